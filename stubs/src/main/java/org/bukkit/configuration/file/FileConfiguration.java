// Stand-in for the Bukkit API: a plain replacement that lets the plugin build and run, not the real server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Top-level keys and their values; a number read under a missing key is 0. */
public abstract class FileConfiguration {
	protected final Map<String, Object> values = new LinkedHashMap<>();

	public void set(String path, Object value) {
		values.put(path, value);
	}

	private Number number(String path) {
		Object value = values.get(path);
		return value instanceof Number ? (Number) value : 0;
	}

	public int getInt(String path) {
		return number(path).intValue();
	}

	public long getLong(String path) {
		return number(path).longValue();
	}

	public double getDouble(String path) {
		return number(path).doubleValue();
	}

	public abstract void load(File file) throws IOException;

	public abstract void save(File file) throws IOException;
}
