/*
 * Tests LoggingHandler directly for an unknown level, then runs LoggingExample in a child JVM. Its
 * logging.json is placed first on the classpath and points at a localhost port. In one run
 * LoggingServer listens on that port and stores each entry in a file; in the other nothing
 * listens.
 */
package com.jalsabex.logging.handler;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalsabex.logging.LogFile;
import com.jalsabex.logging.contract.LoggingRequest;
import com.jalsabex.logging.example.LoggingExample;
import com.jalsabex.server.LoggingServer;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class LoggingHandlerTest {

	@Test
	void anUnknownLevelIsLoggedByItsName() throws Exception {
		long from = LogFile.size();
		// The random suffix makes the level unknown and its output line unique to this run.
		String level = "FATAL-" + UUID.randomUUID();
		new LoggingHandler().postRequest(new LoggingRequest(new Date(), level, LoggingHandlerTest.class.getName(), "dropped"));
		LogFile.awaitEntries(from, "INFO  " + LoggingHandlerTest.class.getName() + " - No have Level Type " + level + "\n");
	}

	@Test
	void outsideDevTheExampleEntriesArePostedToTheServer(@TempDir Path dir) throws Exception {
		int port = freePort();
		Path entries = dir.resolve("entries.log");
		// main starts the HTTP server and returns; the server keeps serving in this JVM while the
		// child posts.
		LoggingServer.main(new String[] { String.valueOf(port), entries.toString() });
		// runExample waits for the child to exit, so every entry has been posted before the file
		// is read.
		runExample(dir, port);
		String stored = Files.readString(entries);
		// "test" comes from the clientName in the logging.json that runExample writes.
		assertTrue(stored.contains("\"clientName\":\"test\""), stored);
		String cls = "\"className\":\"" + LoggingExample.class.getName() + "\",";
		for (String entry : new String[] { "\"level\":\"INFO\"," + cls + "\"message\":\"[INFO] example started\"",
				"\"level\":\"DEBUG\"," + cls + "\"message\":\"[DEBUG] a value\"", "\"level\":\"ERROR\"," + cls + "\"message\":\"[ERROR] a failure\"",
				"\"level\":\"TRACE\"," + cls + "\"message\":\"[TRACE] example traced\"",
				"\"level\":\"INFO\"," + cls + "\"message\":\"[INFO] end execute method public java.lang.String " }) {
			assertTrue(stored.contains(entry), entry + " not in:\n" + stored);
		}
	}

	@Test
	void withNoServerListeningTheFailureIsPrinted(@TempDir Path dir) throws Exception {
		// A port just released, with no server on it, makes every post from the child fail.
		String output = runExample(dir, freePort());
		assertTrue(output.contains("LoggingException: upps someting went wrong"), output);
		assertTrue(output.contains("\"status\" : \"Failed\""), output);
	}

	private static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/**
	 * Runs the README example in a child JVM whose own logging.json, ahead of the library's, posts
	 * to the given port on localhost; returns what the child printed.
	 */
	private static String runExample(Path dir, int port) throws Exception {
		// The "enviroment" key is spelled as the library reads it; "server" rather than dev turns
		// on posting.
		Files.writeString(dir.resolve("logging.json"),
				"{\"enviroment\": \"server\", \"clientName\": \"test\", \"logging-server\": \"http://localhost:" + port + "/logging\"}");
		File output = dir.resolve("output.txt").toFile();
		// Same java binary as this JVM, with dir ahead of the test classpath so this logging.json
		// is found first.
		Process child = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				dir + File.pathSeparator + System.getProperty("java.class.path"), LoggingExample.class.getName())
				.redirectErrorStream(true).redirectOutput(output).start();
		// waitFor returns false if the child has not ended within 60 seconds, failing the test.
		assertTrue(child.waitFor(60, TimeUnit.SECONDS), "the example did not end");
		return Files.readString(output.toPath());
	}
}
