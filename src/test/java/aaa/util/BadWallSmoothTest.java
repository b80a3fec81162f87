package aaa.util;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BadWallSmoothTest {
	private static final Rectangle2D FIELD = new Rectangle2D.Double(18, 18, 764, 564);
	private static final double STICK = 120;

	private static Vec smooth(double x, double y, double heading, double latDir) {
		final Vec vec = Vec.fromRadians(heading);
		new BadWallSmooth(FIELD, STICK, null).smooth(new Point2D.Double(x, y), vec, latDir);
		return vec;
	}

	@Test
	void probeStaysInsideTheFieldEvenInCorners() {
		for (final double[] pos : new double[][]{{400, 300}, {60, 300}, {40, 40}, {25, 570}, {760, 560}, {770, 30}}) {
			for (final double latDir : new double[]{1, -1}) {
				for (int i = 0; i < 72; i++) {
					final Point2D probe = new Point2D.Double(pos[0], pos[1]);
					Vec.project(probe, smooth(pos[0], pos[1], i * Math.PI / 36, latDir), STICK);
					assertTrue(FIELD.contains(probe), "probe " + probe + " from " + pos[0] + ", " + pos[1]);
				}
			}
		}
	}

	@Test
	void latDirPicksTheWayAlongTheWall() {
		// Far from the walls the heading is kept.
		assertEquals(1.0, Vec.toRadians(smooth(400, 300, 1.0, 1)), 1e-9);
		// Heading straight into the west wall: latDir 1 runs north (+y), -1 south.
		assertTrue(Math.cos(Vec.toRadians(smooth(60, 300, -Math.PI / 2, 1))) > 0.5);
		assertTrue(Math.cos(Vec.toRadians(smooth(60, 300, -Math.PI / 2, -1))) < -0.5);
		// At the south wall latDir 1 runs west (-x), the same way round the field.
		assertTrue(Math.sin(Vec.toRadians(smooth(400, 60, Math.PI, 1))) < -0.5);
	}
}
