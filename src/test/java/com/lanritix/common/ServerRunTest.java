/*
 * Runs the example host once as a named dedicated server over a prepared config and an existing
 * LanriTix.json, with OTHER given as a blacklist message, then checks the rewritten config, the
 * JSON list, the submitted fields and the tick-driven live status.
 */
package com.lanritix.common;

import static org.junit.Assert.*;

import com.google.gson.JsonParser;
import com.lanritix.common.core.EventHandler;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/** A dedicated server with a name, a config of its own and an IMC blacklist. */
public class ServerRunTest extends HostRun {

	@BeforeClass
	public static void start() throws Exception {
		// blacklistedMods names Hidden Mod in another case and the list still leaves it out, so
		// matching ignores case; createJsonList=true makes LanriTix.json be written.
		write("config/lanritix.cfg", "[general]\nblacklistedMods=hidden MOD\ncreateJsonList=true\n[social]\ntwitterURL=https://t.example/t\n[pack]\npackName=Test Pack\n[serverOnly]\nserverName=Test Server\n");
		write("LanriTix.json", "an older list");
		host("server", game.getPath(), "OTHER");
	}

	@Test
	public void loadAndConfig() throws Exception {
		String config = read("config/lanritix.cfg");
		assertTrue(config.contains("# General settings.\n[general]") && config.contains("# Link to your Twitter page.\ntwitterURL=https://t.example/t\n"));
		// The I18n stub returns a key it cannot translate, so lanritix.config text here would be
		// an untranslated comment.
		assertFalse(config.contains("lanritix.config"));
		assertTrue(LanriTix.hash1.matches("[0-9a-f]{32}"));
		assertEquals(LanriTix.hash1, service.requests.get(0).get("key"));
		assertScreenHoldsConfig();
	}

	@Test
	public void modListLeavesOutBlacklistAndSortsIgnoringCase() throws Exception {
		String md5 = DigestUtils.md5Hex(new FileInputStream(new File(game, "mods/zeta.jar")));
		// Expected: sorted ignoring case (alpha before Forge), § codes removed, Hidden Mod and
		// Other left out, and an MD5 in m only for zeta.jar.
		assertEquals(new JsonParser().parse("[{n:alpha,v:'2',f:alpha,a:'',u:'',m:''}, {n:Forge,v:'14.23',f:'forge-14.23.jar',a:'',u:'',m:''},"
				+ "{n:Minecraft,v:'1.12.2',f:'minecraft.jar',a:'',u:'',m:''}, {n:'Zeta Mod',v:'1.0',f:'zeta.jar',a:'Ann, Bo',u:'https://zeta.example',m:" + md5 + "}]"),
				new JsonParser().parse(read("LanriTix.json")));
	}

	@Test
	public void blacklistByImc() {
		assertTrue(log.toString().contains("INFO lanritix Adding mod to LanriTix blacklist: OTHER"));
		assertFalse(service.lists.get("Test Server").get("mods").contains("Other"));
	}

	@Test
	public void submission() throws Exception {
		assertTrue(LanriTix.successfulInit);
		assertEquals(new JsonParser().parse(read("LanriTix.json")), new JsonParser().parse(service.lists.get("Test Server").get("mods")));
		assertEquals("[{\"n\":\"twitter\",\"u\":\"https://t.example/t\"}]", service.lists.get("Test Server").get("social"));
		assertEquals("Test Pack", service.lists.get("Test Server").get("packName"));
		assertFalse(service.requests.get(0).containsKey("uuid"));
	}

	@Test
	public void liveStatusEvery6002EndTicks() throws Exception {
		int sent = service.requests.size();
		EventHandler handler = new EventHandler();
		// 6001 end ticks must send nothing and the next one a type 2; each sleep lets the
		// submission thread reach the service.
		for (int tick = 0; tick < 6001; tick++)
			handler.tick();
		Thread.sleep(500);
		assertEquals(sent, service.requests.size());
		handler.tick();
		Thread.sleep(500);
		assertEquals("2", service.requests.get(sent).get("type"));
	}

	@Test
	public void liveStatusThenOfflineWhenServerStops() {
		// types is filled only by host, so the type 2 sent by liveStatusEvery6002EndTicks never
		// appears here.
		assertEquals(Arrays.asList("1", "2", "3"), types);
	}
}
