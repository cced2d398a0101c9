// Bukkit API stand-in.
package org.bukkit;

import java.util.*;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	static ConsoleServer server;

	public static PluginManager getPluginManager() { return server; }
	public static PluginCommand getPluginCommand(String name) { return server.commands.get(name); }
	public static Collection<? extends Player> getOnlinePlayers() { return server.players.values(); }

	public static List<Player> matchPlayer(String name) {
		List<Player> found = new ArrayList<>();
		for (Player player : getOnlinePlayers()) {
			if (player.getName().equalsIgnoreCase(name))
				return List.of(player);
			// Matches name prefixes only; Bukkit servers match any name containing the text.
			if (player.getName().toLowerCase().startsWith(name.toLowerCase()))
				found.add(player);
		}
		return found;
	}
}
