package com.lanritix.common;

import static org.junit.Assert.*;

import com.lanritix.common.thread.ThreadSubmit;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.ModListService;

/** A dedicated server with no name, and submissions that fail. */
public class NoSubmissionTest extends HostRun {

	@BeforeClass
	public static void start() throws Exception {
		// The config has no serverName, so the mod should warn, turn off live status and send
		// nothing.
		host("server", game.getPath());
	}

	@Test
	public void serverWithoutNameWarnsAndSubmitsNothing() throws Exception {
		assertTrue(log.toString().contains("WARN lanritix You need to set a server name"));
		assertTrue(LanriTix.disableLiveStatus);
		assertTrue(read("config/lanritix.cfg").contains("[serverOnly]"));
		assertEquals(0, service.requests.size());
	}

	@Test
	public void failedSubmissionsAreWarnings() throws Exception {
		// With the service stopped, the connection is refused and the submission is only logged.
		service.server.stop(0);
		new ThreadSubmit(1).run();
		assertTrue(log.toString().contains("WARN lanritix LanriTix submission failed: java.net.ConnectException"));
		// No type 1 submission has succeeded in this class, so the flag is still false.
		assertFalse(LanriTix.successfulInit);

		// A live status for a name that the service holds no list for
		System.setProperty("lanritix.url", new ModListService(0).url());
		new ThreadSubmit(2).run();
		assertTrue(log.toString().contains("WARN lanritix LanriTix submission failed: HTTP 404"));
	}
}
