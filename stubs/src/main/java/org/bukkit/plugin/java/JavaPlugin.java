// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.net.URL;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private File config;
	private URL jar;
	private FileConfiguration loaded;

	// Called by the stand-in server before onEnable
	public final void init(File dataFolder, URL pluginYml) {
		config = new File(dataFolder, "config.yml");
		jar = pluginYml;
	}

	public void onEnable() {}
	/**
	 * Throws when the file is missing; Bukkit falls back to the jar's defaults.
	 */
	public FileConfiguration getConfig() { return loaded == null ? loaded = new FileConfiguration(config) : loaded; }

	public void saveDefaultConfig() {
		if (config.exists())
			return;
		config.getParentFile().mkdirs();
		try (InputStream in = new URL(jar, "config.yml").openStream()) {
			Files.copy(in, config.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
