package com.lanritix.common.config;

import com.lanritix.common.LanriTix;
import com.lanritix.common.reference.Reference;

import java.util.ArrayList;

import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.common.config.ConfigElement;
import net.minecraftforge.fml.client.config.GuiConfig;
import net.minecraftforge.fml.client.config.IConfigElement;

public class LanriTixConfigGui extends GuiConfig {

    public LanriTixConfigGui(GuiScreen parentScreen) {
        // Flattens every category of the shared config into one list, so the screen shows all
        // entries without category subpages. LanriTix.config must already be loaded when this
        // screen opens.
        super(parentScreen, new ArrayList<IConfigElement>() {{
            for (String category : LanriTix.config.getCategoryNames())
                addAll(new ConfigElement(LanriTix.config.getCategory(category)).getChildElements());
        }}, Reference.MODID, false, false, GuiConfig.getAbridgedConfigPath(LanriTix.config.toString()));
    }
}
