/*
 * Builds open Arc2D shapes for debug drawing from radian angles.
 */
package aaa.util;

import java.awt.geom.Arc2D;

import org.jetbrains.annotations.NotNull;

final class DebugGraphics {
	@NotNull
	public static Arc2D arc(double x, double y, double r, double abs, double rel) {
		Arc2D.Double arc = new Arc2D.Double();
		// abs is shifted a quarter turn back before conversion to degrees; rel becomes the arc's
		// extent.
		arc.setArcByCenter(x, y, r, Math.toDegrees(abs - Math.PI / 2), Math.toDegrees(rel), Arc2D.OPEN);
		return arc;
	}
}
