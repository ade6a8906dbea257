/*
 * Runs the example host once as a client for player Steve, passing packName=Changed Pack for the
 * host to enter on the config screen, then checks what was submitted and written.
 */
package com.lanritix.common;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** A client whose player changes a setting on the config screen. */
public class ClientRunTest extends HostRun {

	@BeforeClass
	public static void start() throws Exception {
		host("client", game.getPath(), "Steve", "packName=Changed Pack");
	}

	@Test
	public void submissionFromClient() {
		assertTrue(LanriTix.successfulInit);
		assertEquals("Steve", service.requests.get(0).get("name"));
		assertNotNull(service.requests.get(0).get("uuid"));
		// No blacklist is set on this client, so both mods appear, Hidden Mod before Other in the
		// sorted list.
		assertTrue(service.lists.get("Steve").get("mods").matches(".*Hidden Mod.*Other.*"));
		assertFalse(new File(game, "LanriTix.json").exists());
	}

	@Test
	public void liveStatusAndQuitFromMainMenu() {
		assertEquals(Arrays.asList("1", "2", "1", "3"), types);
	}

	@Test
	public void configScreenHoldsEveryEntry() throws Exception {
		assertScreenHoldsConfig();
		assertFalse(read("config/lanritix.cfg").contains("serverName"));
	}

	@Test
	public void configChangeIsSavedAndSubmitted() throws Exception {
		assertEquals("Changed Pack", LanriTix.packName);
		assertTrue(read("config/lanritix.cfg").contains("\npackName=Changed Pack\n"));
		// Request 0 came before the change and carries the empty default pack name; request 2 is
		// the type 1 sent after Done.
		assertEquals("", service.requests.get(0).get("packName"));
		assertEquals("Changed Pack", service.requests.get(2).get("packName"));
	}
}
