// Stand-in for Forge's @Mod and its nested annotations.
package net.minecraftforge.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
	String modid();
	/**
	 * None has a default here, unlike Forge.
	 */
	String name();
	String version();
	String dependencies();
	String acceptedMinecraftVersions();
	String acceptableRemoteVersions();
	String updateJSON();
	String guiFactory();

	@interface Instance {
		String value();
	}

	@interface EventHandler {
	}
}
