// Stand-in for Forge's GuiConfig: a config screen's entries; Done (button 2000) posts OnConfigChangedEvent.
package net.minecraftforge.fml.client.config;

import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;

public class GuiConfig extends GuiScreen {
	public final GuiScreen parentScreen;
	public final List<IConfigElement> configElements;
	public final String modID, title;

	public GuiConfig(GuiScreen parentScreen, List<IConfigElement> configElements, String modID, boolean allRequireWorldRestart, boolean allRequireMcRestart, String title) {
		this.parentScreen = parentScreen;
		this.configElements = configElements;
		this.modID = modID;
		this.title = title;
	}

	/**
	 * Forge shortens the path to start at the game folder; this stub returns it unchanged.
	 */
	public static String getAbridgedConfigPath(String path) {
		return path;
	}

	public void actionPerformed(GuiButton button) {
		if (button.field_146127_k == 2000)
			MinecraftForge.EVENT_BUS.post(new ConfigChangedEvent.OnConfigChangedEvent(modID));
	}
}
