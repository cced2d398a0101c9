// Bukkit API stand-in.
package org.bukkit.scheduler;

import org.bukkit.ConsoleServer;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	/**
	 * Ignores the plugin argument.
	 */
	public BukkitTask runTaskLater(Plugin plugin, long delay) { return ConsoleServer.schedule(this, delay); }
}
