package aaa.gun;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import aaa.util.BadWallSmooth;
import aaa.util.PreciseMea;

import static org.junit.jupiter.api.Assertions.assertEquals;

class EscapePathTest {
	@Test
	void escapePathOrbitsTheWaveSource() {
		// The orbiter as Gun builds it on an 800x600 field; the enemy, 200 north of the source in
		// the middle of the field, already drives east at full speed.
		final GunOrbiter orbiter = new GunOrbiter(new BadWallSmooth(new Rectangle2D.Double(18, 18, 764, 564), 120, null));
		final List<Point2D> path = new ArrayList<>();
		PreciseMea.preciseMaxEscapeAngle(3, 1, 400, 200, 400, 400, Math.PI / 2, 8, path, orbiter);
		for (final Point2D point : path) {
			assertEquals(200, point.distance(400, 200), 10, "path point " + point);
		}
	}
}
