package com.hkst.babaxiong;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** Test access to the stand-in server: starts it, and reads what it has received. */
public final class StandIn {
	private StandIn() {
	}

	public static void start() throws Exception {
		StandInServer.ensureStarted();
	}

	/** The recorded requests, one JSON line each, oldest first. */
	public static List<String> requests() throws Exception {
		List<String> lines = new ArrayList<>();
		// The whole list is fetched again on every call.
		try (InputStream in = new URL("http://standin.example/_standin/requests").openStream()) {
			// Blank lines, such as a trailing one, are dropped.
			for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n"))
				if (!line.isEmpty())
					lines.add(line);
		}
		return lines;
	}

	/** The recorded requests whose line contains every given part. */
	public static List<String> requests(String... parts) throws Exception {
		List<String> out = new ArrayList<>();
		for (String line : requests()) {
			boolean all = true;
			// With no parts, every line matches.
			for (String p : parts)
				all &= line.contains(p);
			if (all)
				out.add(line);
		}
		return out;
	}
}
