// Stand-in for Minecraft's GuiScreen: a screen draws nothing here.
package net.minecraft.client.gui;

public class GuiScreen {
}
