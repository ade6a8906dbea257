// Stand-in for Forge's SideOnly: all sides' code is loaded here.
package net.minecraftforge.fml.relauncher;

/**
 * This has no runtime retention, unlike Forge's, so reflection never sees it.
 */
public @interface SideOnly {
	Side value();
}
