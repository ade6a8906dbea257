// Stand-in for Forge's GuiScreenEvent: a button pressed on a screen.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.common.eventhandler.Event;

public class GuiScreenEvent extends Event {
	private final GuiScreen gui;

	public GuiScreenEvent(GuiScreen gui) {
		this.gui = gui;
	}

	public GuiScreen getGui() {
		return gui;
	}

	/**
	 * Forge's also carries the screen's button list, and its Pre is cancelable.
	 */
	public static class ActionPerformedEvent extends GuiScreenEvent {
		private final GuiButton button;

		public ActionPerformedEvent(GuiScreen gui, GuiButton button) {
			super(gui);
			this.button = button;
		}

		public GuiButton getButton() {
			return button;
		}

		public static class Pre extends ActionPerformedEvent {
			public Pre(GuiScreen gui, GuiButton button) {
				super(gui, button);
			}
		}
	}
}
