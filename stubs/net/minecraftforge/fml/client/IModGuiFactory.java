// Stand-in for Forge's IModGuiFactory: what a mod's guiFactory class implements.
package net.minecraftforge.fml.client;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;

public interface IModGuiFactory {
	void initialize(Minecraft minecraftInstance);

	boolean hasConfigGui();

	GuiScreen createConfigGui(GuiScreen parentScreen);

	Set<RuntimeOptionCategoryElement> runtimeGuiCategories();

	class RuntimeOptionCategoryElement {
	}
}
