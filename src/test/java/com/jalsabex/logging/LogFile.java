package com.jalsabex.logging;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/**
 * Reads what log4j2 wrote to logs/logging.log; entries are written later by the queue's workers.
 */
public class LogFile {

	/**
	 * Relative path, so the tests must run from the directory where log4j2 writes
	 * logs/logging.log.
	 */
	private static final Path FILE = Path.of("logs/logging.log");

	public static long size() throws IOException {
		// A missing file counts as size 0, so the first test in a fresh run reads from the very
		// beginning.
		return Files.exists(FILE) ? Files.size(FILE) : 0;
	}

	/**
	 * Polls for at most ten seconds until every text stands in what was written after the given
	 * size.
	 */
	public static String awaitEntries(long from, String... texts) throws Exception {
		long deadline = System.currentTimeMillis() + 10_000;
		String written = "";
		while (System.currentTimeMillis() < deadline) {
			byte[] all = Files.exists(FILE) ? Files.readAllBytes(FILE) : new byte[0];
			// The byte offset from size() is the end of an earlier write, so slicing there does
			// not split a UTF-8 character.
			written = new String(all, (int) from, all.length - (int) from, UTF_8);
			if (Arrays.stream(texts).allMatch(written::contains)) {
				return written;
			}
			Thread.sleep(50);
		}
		// fail always throws; its generic return type only lets this method compile as returning
		// String.
		return fail("not all of " + Arrays.toString(texts) + " in:\n" + written);
	}
}
