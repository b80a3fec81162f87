/*
 * Mutable 2D direction whose x is the sine and y the cosine of a heading. A heading of 0 is (0, 1)
 * and headings grow clockwise. Package-private static helpers change vectors in place.
 */
package aaa.util;

import java.awt.geom.Point2D;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"UnusedDeclaration", "WeakerAccess"})
public final class Vec {
	private double x;
	private double y;

	private Vec(double x, double y) {
		this.x = x;
		this.y = y;
	}

	static void set(@NotNull Vec vec, double x, double y) {
		vec.x = x;
		vec.y = y;
	}

	// A zero-length vector divides 0 by 0 and becomes NaN.
	static void normalize(@NotNull Vec vec) {
		final double length = Math.sqrt(vec.x * vec.x + vec.y * vec.y);

		vec.x /= length;
		vec.y /= length;
	}

	@NotNull
	public static Vec fromRadians(double radians) {
		return new Vec(Math.sin(radians), Math.cos(radians));
	}

	public static double toRadians(@NotNull Vec dir) {
		return Math.atan2(dir.x, dir.y);
	}

	static void rotate(@NotNull Vec vec, @NotNull Vec dir) {
		final double cos = dir.y;
		// vec.x is saved because it is overwritten before vec.y is computed.
		final double x = vec.x;

		// Adds dir's heading to vec's, which holds only for unit-length dir: north (0, 1) rotated
		// by east (1, 0) gives (1, 0).
		vec.x = x * cos - vec.y * (-dir.x);
		vec.y = vec.y * cos + x * (-dir.x);
	}

	// Moves point by scale times vec, in place.
	static void project(@NotNull Point2D point, @NotNull Vec vec, double scale) {
		point.setLocation(point.getX() + scale * vec.x, point.getY() + scale * vec.y);
	}
}
