// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.block.*;
import org.bukkit.util.Vector;

public class Location {

	double[] look = {0, 0, 1};
	Material ground = Material.STONE;

	public Vector getDirection() { return new Vector(look[0], look[1], look[2]); }
	public Block getBlock() { return new Spot(Material.AIR, ground); }

	private record Spot(Material type, Material below) implements Block {
		/**
		 * Any face gives the block below, unlike Bukkit.
		 */
		public Block getRelative(BlockFace face) { return new Spot(below, null); }
		public Material getType() { return type; }
	}
}
