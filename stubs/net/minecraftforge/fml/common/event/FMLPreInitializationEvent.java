// Stand-in for Forge's FMLPreInitializationEvent: the mod's log, printed to standard output, and its config folder.
package net.minecraftforge.fml.common.event;

import java.io.File;
import java.util.Properties;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.simple.SimpleLogger;
import org.apache.logging.log4j.util.PropertiesUtil;

public class FMLPreInitializationEvent {
	private final String modId;
	private final File configDir;
	private final Logger log;

	public FMLPreInitializationEvent(String modId, File configDir) {
		this.modId = modId;
		this.configDir = configDir;
		log = new SimpleLogger(modId, Level.INFO, true, false, false, false, null, null, new PropertiesUtil(new Properties()), System.out);
	}

	public Logger getModLog() {
		return log;
	}

	public File getModConfigurationDirectory() {
		return configDir;
	}

	public File getSuggestedConfigurationFile() {
		return new File(configDir, modId + ".cfg");
	}
}
