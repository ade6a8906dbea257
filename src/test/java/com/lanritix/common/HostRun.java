/*
 * Builds a temporary game folder per test class with a folder mod and jar mods, each holding an
 * mcmod.info, and points submissions at a local service through lanritix.url. Subclasses call
 * host, then assert on the recorded requests, types, files under game and captured output.
 */
package com.lanritix.common;

import static org.junit.Assert.*;

import com.lanritix.common.config.GuiFactory;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.zip.*;

import net.minecraftforge.fml.client.config.*;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.output.TeeOutputStream;
import org.junit.BeforeClass;

import standin.ExampleHost;
import standin.ModListService;

/** A game folder with mods, the service's stand-in and a run of the example host on them, once a test class. */
public abstract class HostRun {
	static final ByteArrayOutputStream log = new ByteArrayOutputStream();
	static final List<String> types = new ArrayList<>();
	static File game;
	static ModListService service;

	@BeforeClass
	public static void layOut() throws IOException {
		game = Files.createTempDirectory("game").toFile();
		write("mods/alpha/mcmod.info", "[{name:'alpha',version:'2'}]");
		// The § codes are there to be stripped: ServerRunTest expects the name Zeta Mod, version
		// 1.0 and authors Ann, Bo.
		jar("zeta.jar", "[{name:'§aZeta §lMod',version:'§21.0',authorList:['Ann','Bo§'],url:'https://zeta.example'}]");
		jar("minecraft.jar", "[{name:'Minecraft',version:'1.12.2'}]");
		jar("forge-14.23.jar", "[{name:'Forge',version:'14.23'}]");
		jar("hidden.jar", "[{name:'Hidden Mod',version:'1'}]");
		jar("other.jar", "[{name:'Other',version:'1'}]");
		service = new ModListService(0);
		System.setProperty("lanritix.url", service.url());
		// System.out is replaced before host builds the mod's logger on it, so log lines reach
		// both the console and log.
		System.setOut(new PrintStream(new TeeOutputStream(System.out, log), true));
	}

	static void jar(String name, String info) throws IOException {
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(game, "mods/" + name)))) {
			zip.putNextEntry(new ZipEntry("mcmod.info"));
			zip.write(info.getBytes("UTF-8"));
		}
	}

	static void write(String path, String text) throws IOException {
		FileUtils.writeStringToFile(new File(game, path), text, "UTF-8");
	}

	static String read(String path) throws IOException {
		return FileUtils.readFileToString(new File(game, path), "UTF-8");
	}

	static void host(String... args) throws Exception {
		ExampleHost.main(args);
		// Requests are read only after main returns, whose pauses let submission threads finish;
		// types keeps each type in arrival order.
		for (Map<String, String> request : service.requests)
			types.add(request.get("type"));
	}

	/** The config screen's entries are the config file's properties, in the same order, with the same values. */
	static void assertScreenHoldsConfig() throws IOException {
		String entries = "";
		for (IConfigElement entry : ((GuiConfig) new GuiFactory().createConfigGui(null)).configElements)
			entries += entry.getName() + "=" + entry.get() + "\n";
		// The regex drops comment lines, category headers and blank lines: "# General
		// settings.\n[general]\nblacklistedMods=x\n" leaves "blacklistedMods=x\n".
		assertEquals(read("config/lanritix.cfg").replaceAll("(?m)^([#\\[].*)?\n", ""), entries);
	}
}
