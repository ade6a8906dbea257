// Stand-in for Forge's ModContainer: a loaded mod's metadata and the jar or folder it came from.
package net.minecraftforge.fml.common;

import java.io.File;

public class ModContainer {
	private final ModMetadata metadata;
	private final File source;

	public ModContainer(ModMetadata metadata, File source) {
		this.metadata = metadata;
		this.source = source;
	}

	public String getName() {
		return metadata.name;
	}

	public String getVersion() {
		return metadata.version;
	}

	public File getSource() {
		return source;
	}

	public ModMetadata getMetadata() {
		return metadata;
	}
}
