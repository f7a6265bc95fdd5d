// Stand-in for the maker's logging server, which can't be had: an HTTP server on localhost that
// appends each posted entry to a file, one a line, and answers with the entry it received.
// Usage: LoggingServer <port> <file>
package com.jalsabex.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public class LoggingServer {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static void main(String[] args) throws IOException {
		Path file = Path.of(args[1]);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			if (!"POST".equals(exchange.getRequestMethod())) {
				exchange.sendResponseHeaders(405, -1);
				exchange.close();
				return;
			}
			JsonNode entry = MAPPER.readTree(exchange.getRequestBody());
			Files.writeString(file, MAPPER.writeValueAsString(entry) + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			ObjectNode response = MAPPER.createObjectNode().put("status", "success")
					.put("responseTime", System.currentTimeMillis()).put("message", "Logging stored");
			response.set("request", entry);
			byte[] body = MAPPER.writeValueAsBytes(response);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("Logging server on http://localhost:" + server.getAddress().getPort() + "/ storing to " + file);
	}
}
