// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Object root;

	public FileConfiguration(File file) {
		try (Reader in = new FileReader(file)) {
			root = new Yaml().load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\."))
			value = value instanceof Map<?, ?> map ? map.get(key) : null;
		return value;
	}

	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }
	public double getDouble(String path, double def) { return get(path) instanceof Number number ? number.doubleValue() : def; }
	public String getString(String path, String def) { return Objects.toString(get(path), def); }

	/**
	 * The list comes back unconverted; Bukkit turns numbers and booleans in it into strings.
	 */
	@SuppressWarnings("unchecked")
	public List<String> getStringList(String path) { return get(path) instanceof List list ? list : new ArrayList<>(); }
}
