// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public interface Player extends CommandSender {
	UUID getUniqueId();
	World getWorld();
	Location getLocation();
	void setAllowFlight(boolean allow);
	void setFlying(boolean flying);
	void setVelocity(Vector velocity);
	void playSound(Location location, Sound sound, float volume, float pitch);
	void setExp(float exp);
	void setLevel(int level);
}
