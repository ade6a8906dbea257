/*
 * Builds a sorted list of the loaded mods, with MD5 hashes of their jar files, and optionally
 * writes it to LanriTix.json beside the config directory. preInit sets the logger, root folder and
 * Configuration, then syncConfig copies the settings into shared static fields that the other
 * handlers read. postInit filters the active mods against two blacklists, builds ModInfo entries
 * and may start a ThreadSubmit. IMC messages add to the runtime blacklist, config changes rerun
 * syncConfig and may start another ThreadSubmit once postInit has run, and server stopping can
 * start a ThreadSubmit with a different argument.
 */
package com.lanritix.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.lanritix.common.core.EventHandler;
import com.lanritix.common.reference.Reference;
import com.lanritix.common.thread.ThreadSubmit;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.translation.I18n;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.ModContainer;
import net.minecraftforge.fml.common.event.FMLInterModComms;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.Logger;

@Mod(modid = Reference.MODID, name = Reference.NAME, version = Reference.VERSION, dependencies = "required-after:forge@[14.21.0.2320,)", acceptedMinecraftVersions = "[1.12,1.13)", acceptableRemoteVersions = "*", updateJSON = "https://updates.example/lanritix/versions.json", guiFactory = "com.lanritix.common.config.GuiFactory")
public class LanriTix 
{
    /**
     * Immutable record for one mod, ordered case-insensitively by name so that, for example,
     * "alpha" sorts before "Beta"; the one-letter serialized names keep the Gson output short, and
     * a null name would throw in compareTo.
     */
    public static class ModInfo implements Comparable<ModInfo> {
        @SerializedName("n") public final String name;
        @SerializedName("v") public final String version;
        @SerializedName("f") public final String fileName;
        @SerializedName("a") public final String authors;
        @SerializedName("u") public final String url;
        @SerializedName("m") public final String md5;

        public ModInfo(String name, String version, String fileName, String authors, String url, String md5) {
            this.name = name;
            this.version = version;
            this.fileName = fileName;
            this.authors = authors;
            this.url = url;
            this.md5 = md5;
        }

        @Override
        public int compareTo(ModInfo info) {
            return name.toLowerCase().compareTo(info.name.toLowerCase());
        }
    }
    
    /**
     * Name and URL of one configured social link, ordered case-insensitively by name like ModInfo.
     */
    public static class SocialLinkInfo implements Comparable<SocialLinkInfo> {
		@SerializedName("n") public final String name;
		@SerializedName("u") public final String url;
		
		public SocialLinkInfo(String name, String url) {
			this.name = name;
			this.url = url;
		}
		
		@Override
        public int compareTo(SocialLinkInfo info) {
            return name.toLowerCase().compareTo(info.name.toLowerCase());
        }
	}
    
	@Mod.Instance(Reference.MODID)
	public static LanriTix instance;
	
	public static Logger logger;

	public static Configuration config;
	
	public static String serverName;
	
	// Social Settings
	public static HashMap<String, String> socialLinkTypes = new HashMap<String, String>() 
	{
		{
			put("website", "");
			put("donate", "");
			put("patreon", "");
			put("youtube", "");
			put("twitter", "");
			put("facebook", "");
			put("twitch", "");
			put("hitbox", "");
			put("beam", "");
			put("playerme", "");
			put("instagram", "");
			put("curse", "");
		}
	};
    
    public static String[] blacklistedMods;
    public static boolean createJsonList;
    public static boolean isModEnabled;
    public static boolean disableLiveStatus;
    public static String authKey;

    public static String packName;
    public static String packVersion;
    public static String packURL;
    public static boolean packIsPrivate;
    public static boolean packDelete;
    public static String packComments;

    /**
     * Mod names received over IMC; postInit checks them alongside the configured blacklistedMods.
     */
    public static ArrayList<String> blacklistedModsList = new ArrayList<>();

    public static String hash = "aHR0cHM6Ly9tb2RsaXN0ZXIuY29tL3Bvc3Q=";
    public static String hash1 = "d2h5YXJleW91ZG9pbmd0aGlzPw==";
    public static String hashRef = "b21namFrZXBscw==";
    
    public static File rootFolder;
    
    /**
     * Filled by postInit and sorted before the JSON is written; it is never cleared in this class.
     */
    public static ArrayList<ModInfo> modInfos = new ArrayList<>();
	public static ArrayList<SocialLinkInfo> socialLinks = new ArrayList<>();
    
    /**
     * Shared flags: hasPostInit makes config changes start a submission only after postInit, and
     * hasRegisteredEventHandler keeps the EventHandler from being registered more than once.
     */
    public static boolean successfulInit;
    public static boolean unsuccessfulFirstTry;
    public static boolean hasPostInit;
    public static boolean hasRegisteredEventHandler;
    
	@Mod.EventHandler
	public void preInit(FMLPreInitializationEvent event) 
	{
		// logger must be set before syncConfig, because syncConfig warns through it when the
		// server name is empty.
		logger = event.getModLog();
		
		// This is the parent of the config directory; LanriTix.json is written there.
		rootFolder = event.getModConfigurationDirectory().getParentFile();

		// config must exist before syncConfig runs, since every setting is read through it.
		config = new Configuration(event.getSuggestedConfigurationFile());
		syncConfig();
		
		// Registers this instance so onConfigChanged receives ConfigChangedEvent.
		MinecraftForge.EVENT_BUS.register(this);
	}
	
	@Mod.EventHandler
	public void postInit(FMLPostInitializationEvent event) {
		for (ModContainer mod : Loader.instance().getActiveModList()) {
			boolean allowed = true;

			// Both blacklists are matched case-insensitively against the mod's display name, so
			// "JEI" in either list also excludes "jei".
			for (String name : blacklistedMods) {
				if (name.equalsIgnoreCase(mod.getName())) {
					allowed = false;
					break;
				}
			}
			
			for (String name : blacklistedModsList) {
				if (name.equalsIgnoreCase(mod.getName())) {
					allowed = false;
					break;
				}
			}

			if (allowed) {
				// Generate the mod hash now since it isn't blacklisted
				String md5 = "";
				
				// Directories and jars named minecraft.jar or starting with "forge-" keep an empty
				// hash; getMD5Checksum returns null on a read failure, so md5 can be "", null or
				// 32 hex digits.
				if (!mod.getSource().isDirectory() && (!mod.getSource().getName().equalsIgnoreCase("minecraft.jar") && !mod.getSource().getName().startsWith("forge-"))) {
					md5 = getMD5Checksum(mod.getSource());
				}

				modInfos.add(new ModInfo(stripColourCodes(mod.getName()), stripColourCodes(mod.getVersion()), stripColourCodes(mod.getSource().getName()), stripColourCodes(mod.getMetadata().getAuthorList()), stripColourCodes(mod.getMetadata().url), md5));
			}
		}

		// Sorting here keeps the JSON file in case-insensitive name order regardless of the
		// loader's order.
		Collections.sort(modInfos);
		
		if (createJsonList) {
			Gson gson = new GsonBuilder().setPrettyPrinting().create();
		
			try {
				File jsonPath = new File(rootFolder, "LanriTix.json");
				
				// An existing file is deleted first; if deletion fails nothing is written and only
				// a warning is logged.
				if (!jsonPath.exists() || jsonPath.delete())
					FileUtils.writeStringToFile(jsonPath, gson.toJson(modInfos));
				else 
					logger.warn("Error outputting JSON file. Previous file may be uneditable.");
			} catch (IOException e) {
				logger.warn("Error outputting JSON file.");
				e.printStackTrace();
			}
		}

		// On a non-server effective side serverName is not read, because syncConfig only assigns
		// it on the server and the short-circuit skips isEmpty.
		if (!FMLCommonHandler.instance().getEffectiveSide().isServer() || !serverName.isEmpty()) {
			if (isModEnabled) {
				new ThreadSubmit(1).start();
			}
		}
		
		// Set last so onConfigChanged starts a submission only after the mod list is complete.
		hasPostInit = true;
	}
	
	@Mod.EventHandler
	public void onServerStopping(FMLServerStoppingEvent event) {
		if (!disableLiveStatus) {
			// The stop-time submission happens only when successfulInit is set and only on the server side.
			if (successfulInit) {
				if (FMLCommonHandler.instance().getSide().isServer()) {
					new ThreadSubmit(3).start();
				}
			}
		}
	}
	
	@Mod.EventHandler
	public void onIMCMessage(FMLInterModComms.IMCEvent event) {
		for (FMLInterModComms.IMCMessage message : event.getMessages()) {
			// Only string messages whose key matches "blacklist" in any case are taken, and a name
			// already in the list is not added twice.
			if (message.key.equalsIgnoreCase("blacklist") && message.isStringMessage() && !blacklistedModsList.contains(message.getStringValue())) {
				blacklistedModsList.add(message.getStringValue());
				logger.info("Adding mod to LanriTix blacklist: " + message.getStringValue());
			}
		}
	}
	
	@SubscribeEvent
	public void onConfigChanged(ConfigChangedEvent.OnConfigChangedEvent event) {
		// Config screens for other mods fire the same event, so only this mod's ID triggers a
		// resync.
		if (event.getModID().equals(Reference.MODID)) {
			syncConfig();
			if (hasPostInit) {
				if (isModEnabled) {
					new ThreadSubmit(1).start();
				}
			}
		}
	}
    
    public static void syncConfig() {
		//Set the config category and its comment
		String cat = "general";
		
        // Category and property comments come from I18n lookups of "lanritix.config..." keys.
        config.setCategoryComment(cat, I18n.func_74838_a("lanritix.config.cat."+cat+".comment"));

        blacklistedMods = config.getStringList("blacklistedMods", cat, new String[]{}, I18n.func_74838_a("lanritix.config.prop.blacklistedMods.comment"));
        createJsonList = config.getBoolean("createJsonList", cat, false, I18n.func_74838_a("lanritix.config.prop.createJsonList.comment"));
        isModEnabled = config.getBoolean("isModEnabled", cat, true, I18n.func_74838_a("lanritix.config.prop.isModEnabled.comment"));
        // The default disables live status on a non-server side when getSnooperSetting is false;
        // on the server the short-circuit skips that client-only call and the default is false.
        disableLiveStatus = config.getBoolean("disableLiveStatus", cat, !FMLCommonHandler.instance().getEffectiveSide().isServer() && !getSnooperSetting(), I18n.func_74838_a("lanritix.config.prop.disableLiveStatus.comment"));
		authKey = config.getString("authKey", cat, "", I18n.func_74838_a("lanritix.config.prop.authKey.comment"));
		
		//Set the config category and its comment
		cat = "social";
		
        config.setCategoryComment(cat, I18n.func_74838_a("lanritix.config.cat."+cat+".comment"));
		
		// The list is rebuilt on every sync, so removing a URL from the config drops that link.
		socialLinks.clear();
		
		for (Map.Entry<String, String> e : socialLinkTypes.entrySet()) {
			String type = e.getKey();
			
			String value = config.getString(type + "URL", cat, "", I18n.func_74837_a("lanritix.config.prop.socialURL.comment", I18n.func_74838_a("lanritix.config.prop.social." + type)));

			if (!value.isEmpty()) {
				socialLinks.add(new SocialLinkInfo(type, value));
			}
		}

		// HashMap iteration order is unspecified, so sorting gives a stable name order.
		Collections.sort(socialLinks);
		
		//Set the config category and its comment
		cat = "pack";
		
		config.setCategoryComment(cat, I18n.func_74838_a("lanritix.config.cat."+cat+".comment"));
		
		packName = config.getString("packName", cat, "", I18n.func_74838_a("lanritix.config.prop.packName.comment"));
		packVersion = config.getString("packVersion", cat, "", I18n.func_74838_a("lanritix.config.prop.packVersion.comment"));
		packURL = config.getString("packURL", cat, "", I18n.func_74838_a("lanritix.config.prop.packURL.comment"));
		packIsPrivate = config.getBoolean("packIsPrivate", cat, false, I18n.func_74838_a("lanritix.config.prop.packIsPrivate.comment"));
		packDelete = config.getBoolean("packDelete", cat, false, I18n.func_74838_a("lanritix.config.prop.packDelete.comment"));
		packComments = config.getString("packComments", cat, "", I18n.func_74838_a("lanritix.config.prop.packComments.comment"));

		// The serverOnly category is created only when the effective side is the server, so
		// clients never read or save serverName.
		if (FMLCommonHandler.instance().getEffectiveSide().isServer()) {
			//Set the config category and its comment
			cat = "serverOnly";

			config.setCategoryComment(cat, I18n.func_74838_a("lanritix.config.cat."+cat+".comment"));
			
			serverName = config.getString("serverName", cat, "", I18n.func_74838_a("lanritix.config.prop.serverName.comment"));
			
			if (serverName.isEmpty()) {
				// An empty server name forces live status off in memory only; the stored setting
				// is left unchanged.
				disableLiveStatus = true;
				logger.warn("You need to set a server name to push to LanriTix!");
			}
		}

		try {
			// hash1 becomes the hex MD5 of the Base64 text of subName interleaved with the decoded
			// hashRef characters; for "abc" and "XY" the loop yields "aXbYc", and the longer
			// string's leftover characters are appended in order.
			String subName = getSubmissionName();
			String hashName = new String(Base64.decodeBase64(hashRef), "UTF-8");
			String interleaved = "";

			// Interleave the submission name with the reference characters
			for (int index = 0; index < subName.length() || index < hashName.length(); index++) {
				if (index < subName.length()) {
					interleaved += subName.substring(index, index+1);
				}
				if (index < hashName.length()) { 
					interleaved += hashName.substring(index, index+1);
				}
			}

			MessageDigest md = MessageDigest.getInstance("MD5");
			// interleaved.getBytes() uses the platform default charset, so names with non-ASCII
			// characters can hash differently across systems.
			byte[] hashByte = md.digest(Base64.encodeBase64String(interleaved.getBytes()).getBytes());
			hash1 = getHexString(hashByte);
		} 
		catch (Exception e) {
			// On failure hash1 keeps its previous value
		}
		
		// Disabling the mod also forces live status off, after the per-setting values have been
		// read.
		if (!isModEnabled) {
			disableLiveStatus = true;
		}

		// Saving only on change avoids rewriting the file on every sync.
		if (config.hasChanged()) {
			config.save();
		}
		
		// Registration happens at most once per run; turning live status off later does not
		// unregister the handler.
		if (!disableLiveStatus && !hasRegisteredEventHandler) {
			hasRegisteredEventHandler = true;
			MinecraftForge.EVENT_BUS.register(new EventHandler());
		}
	}
    
    public static String getSubmissionName() {
    	// The physical side decides: a dedicated server submits under serverName, which can be
    	// null if syncConfig ran with a non-server effective side, and any other side uses the
    	// client's name.
    	return (FMLCommonHandler.instance().getSide().isServer()) ? serverName : getMinecraftUsername();
    }
	
	@SideOnly(Side.CLIENT)
	public static String getMinecraftUsername() {
		return Minecraft.func_71410_x().func_110432_I().func_111285_a();
	}
	
	@SideOnly(Side.CLIENT)
	public static String getMinecraftUUID() {
		return Minecraft.func_71410_x().func_110432_I().func_148255_b();
	}
	
	@SideOnly(Side.CLIENT)
	public static boolean getSnooperSetting() {
		return Minecraft.func_71410_x().func_70002_Q();
	}

	/**
	 * Removes colour codes from strings
	 * 
	 * @param s String to strip colour codes from
	 */
	public static String stripColourCodes(String s) {
		/* Each section sign is removed together with the character
		 * following it */

		while (s.contains("§")) {
			// Each pass removes the first section sign and the character after it, so "§aHi§r"
			// becomes "Hi" in two passes, and a trailing "§" is removed alone because afterCode
			// then exceeds the length; s must be non-null.
			String preStrip = s.substring(0, s.indexOf("§"));
			int afterCode = s.indexOf("§") + 2;
			String postStrip = (s.length() > afterCode) ? s.substring(afterCode, s.length()) : "";
			s = preStrip + postStrip;
		}

		return s;
	}
    
    /**
     * Lowercase hex digits indexed by a 4-bit value from 0 to 15.
     */
    final static byte[] HEX_CHAR_TABLE = {
        '0', '1', '2', '3',
        '4', '5', '6', '7',
        '8', '9', 'a', 'b',
        'c', 'd', 'e', 'f'
    };
     
    private static byte[] createChecksum(File file) throws Exception {
        // try-with-resources closes the stream even when reading throws.
        try (InputStream fis = new FileInputStream(file)) {

            byte[] buffer = new byte[1024];
            MessageDigest complete = MessageDigest.getInstance("MD5");
            int numRead;
         
            do {
                numRead = fis.read(buffer);
                // Reads of zero bytes are skipped, and the loop ends only on -1 (end of file).
                if (numRead > 0) {
                    complete.update(buffer, 0, numRead);
                }
            } while (numRead != -1);

            return complete.digest();
        }
    }

    /**
     * Every failure, including a missing file or I/O error, is logged and turned into a null
     * result instead of an exception.
     */
    public static String getMD5Checksum(File file) {
    	try {
	        return getHexString(createChecksum(file));
    	} catch (Exception e) {
            logger.warn("Failed to generate MD5 checksum for " + file.getName());
    		return null;
    	}
    }
	
	public static String getHexString(byte[] raw) throws UnsupportedEncodingException {
		// Each byte becomes two characters, so a 16-byte MD5 digest gives a 32-character string
		// and an empty array gives "".
		byte[] hex = new byte[2 * raw.length];
		int index = 0;
		 
		for (byte b : raw) {
			// Masking with 0xFF turns a negative byte into 0 to 255; for example -1 becomes 255,
			// whose high and low nibbles are both 15, giving "ff".
			int v = b & 0xFF;
			hex[index++] = HEX_CHAR_TABLE[v >>> 4];
			hex[index++] = HEX_CHAR_TABLE[v & 0xF];
		}
	
		return new String(hex, "ASCII");
	}
}
