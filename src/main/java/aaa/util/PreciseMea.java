/*
 * Estimates how far a target can swing around a firing point before a bullet of the given power
 * reaches it. Each loop pass is one tick: the orbiter chooses turn and ahead, Predictor advances
 * heading, velocity and position, and the wave radius grows by bullet speed. The result is the
 * absolute angle between the start and end bearings, in [0, π].
 */
package aaa.util;

import java.awt.geom.Point2D;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import robocode.Rules;
import robocode.util.Utils;

public final class PreciseMea {
	public static double preciseMaxEscapeAngle(double power,
	                                           double latDir,
	                                           double sx,
	                                           double sy,
	                                           double tx,
	                                           double ty,
	                                           double th,
	                                           double tv,
	                                           @Nullable Collection<Point2D> debugPaths,
	                                           @NotNull Orbiter orbiter) {
		// Rules.getBulletSpeed is 20 - 3 * power; for power 2 this is 14.
		final double waveSpeed = Rules.getBulletSpeed(power);

		final double startBearing = Math.atan2(tx - sx, ty - sy);

		double turn = 0;
		double ahead = 0;
		double orbitalDistance;
		double orbitalBearing;

		double time = 0;

		do {
			time++;
			final double expectedPassed = waveSpeed * time;

			// The orbit follows the bearing from the source to where the target is now.
			orbitalBearing = Math.atan2(tx - sx, ty - sy);
			// Only the bearing from the source to the current position is given; the orbital
			// distance is passed as NaN.
			orbiter.invoke(tx, ty, th, orbitalBearing, Double.NaN, latDir);

			turn = orbiter.getTurn();
			ahead = orbiter.getAhead();

			th = Predictor.getNewHeading(th, turn, tv);
			tv = Predictor.getNewVelocity(tv, ahead, Rules.MAX_VELOCITY);
			tx = tx + tv * Math.sin(th);
			ty = ty + tv * Math.cos(th);

			final double eps = waveSpeed / 2;
			orbitalDistance = Point2D.distance(tx, ty, sx, sy);
			// When a collection is given, each predicted position is appended to it, one point per
			// tick.
			if (debugPaths != null) {
				debugPaths.add(new Point2D.Double(tx, ty));
			}

			// Stops once the wave radius minus half a tick's travel reaches the target's distance:
			// at speed 14 on tick 10 the radius is 140, so the loop ends when the distance is 133
			// or less.
			if (!(expectedPassed - eps < orbitalDistance)) {
				break;
			}
		} while (true);

		final double endBearing = Math.atan2(tx - sx, ty - sy);

		return Math.abs(Utils.normalRelativeAngle(endBearing - startBearing));
	}
}
