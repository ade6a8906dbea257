// Stand-in for Forge's Loader: the active mod list, which the host fills.
package net.minecraftforge.fml.common;

import java.util.ArrayList;
import java.util.List;

public class Loader {
	private static final Loader INSTANCE = new Loader();
	private final List<ModContainer> activeMods = new ArrayList<>();

	public static Loader instance() {
		return INSTANCE;
	}

	public List<ModContainer> getActiveModList() {
		return activeMods;
	}
}
