package com.zoho.dashboard.host;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the host stand-ins: reads the records of the stand-in data file host-rows.json (in the
 * stubs jar), one entry per list source or board form.
 */
final class HostRows {

	private HostRows() {
	}

	/** A new copy of the entry for the name ({"data": [rows], ...}); no rows for an unknown name. */
	static JSONObject get(String name) {
		try (InputStream in = HostRows.class.getClassLoader().getResourceAsStream("host-rows.json")) {
			JSONObject entry = new JSONObject(IOUtils.toString(in, StandardCharsets.UTF_8)).optJSONObject(name);
			return entry == null ? new JSONObject().put("data", new JSONArray()) : entry;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
