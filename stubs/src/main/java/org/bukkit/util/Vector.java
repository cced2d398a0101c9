// Bukkit API stand-in.
package org.bukkit.util;

import java.util.Locale;

public class Vector {

	private double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector multiply(double m) {
		x *= m;
		y *= m;
		z *= m;
		return this;
	}

	public double getY() { return y; }

	public Vector setY(double y) {
		this.y = y;
		return this;
	}

	/**
	 * Bukkit prints unrounded "x,y,z" instead.
	 */
	public String toString() { return String.format(Locale.ROOT, "(%.2f, %.2f, %.2f)", x, y, z); }
}
