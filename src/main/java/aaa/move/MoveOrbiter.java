/*
 * Turns an orbital bearing and distance into a driving command. It picks an attack angle off the
 * bearing that grows with distance, runs the heading through the wall smoother, and then stores a
 * turn of at most ±PI/2 plus an infinite forward or backward distance. The results are read
 * through the getters after each invoke.
 */
package aaa.move;

import aaa.util.BadWallSmooth;
import aaa.util.Orbiter;
import aaa.util.Vec;

import java.awt.geom.Point2D;

import robocode.Rules;
import robocode.util.Utils;

final class MoveOrbiter implements Orbiter {
	private static final double MAX_ATTACK_ANGLE = Math.PI / 4;
	private final BadWallSmooth wallSmooth;

	private double maxVelocity;

	private double turn;
	private double ahead;

	MoveOrbiter(BadWallSmooth wallSmooth) {
		this.wallSmooth = wallSmooth;
	}

	public void invoke(double x, double y, double heading, double orbitalBearing, double orbitalDistance, double latDir) {
		// A zero latDir means no orbit direction, so the robot holds still and maxVelocity keeps
		// whatever value it last had.
		if (latDir == 0) {
			turn = 0;
			ahead = 0;
			return;
		}
		double attackAngle;
		// A NaN distance falls back to a plain right-angle heading.
		if (!Double.isNaN(orbitalDistance)) {
			// attack angle grows with distance, clamped to [PI/4, 3*PI/4]
			attackAngle = Math.PI / 2 * (orbitalDistance / 500);
			// Worked example: distance 100 gives PI/10, raised to PI/4; distance 250 gives exactly
			// PI/4; distance 1000 gives PI, lowered to 3PI/4.
			if (attackAngle < MAX_ATTACK_ANGLE) {
				attackAngle = MAX_ATTACK_ANGLE;
			} else if (attackAngle > Math.PI - MAX_ATTACK_ANGLE) {
				attackAngle = Math.PI - MAX_ATTACK_ANGLE;
			}
		} else {
			attackAngle = Math.PI / 2;
		}
		double toHeading = orbitalBearing + latDir * attackAngle;
		maxVelocity = Rules.MAX_VELOCITY;
		Vec toHeadingVec = Vec.fromRadians(toHeading);
		wallSmooth.smooth(new Point2D.Double(x, y), toHeadingVec, latDir);
		toHeading = Vec.toRadians(toHeadingVec);
		turn = Utils.normalRelativeAngle(toHeading - heading);
		ahead = Double.POSITIVE_INFINITY;
		// When the target heading is more than a quarter turn away, reversing needs less turning;
		// for example, a turn of -2.0 becomes about 1.14 rad, with ahead set to minus infinity.
		if (Math.abs(turn) > Math.PI / 2) {
			turn = Utils.normalRelativeAngle(turn + Math.PI);
			ahead = -ahead;
		}
	}

	@Override
	public double getMaxVelocity() {
		return maxVelocity;
	}

	public double getTurn() {
		return turn;
	}

	public double getAhead() {
		return ahead;
	}
}
