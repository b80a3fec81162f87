/*
 * Steers a robot sideways around a point: it aims at right angles to the orbital bearing, lets the
 * wall smoother bend that heading, and turns the result into a turn angle and an unbounded ahead
 * distance that callers read after each invoke.
 */
package aaa.gun;

import aaa.util.BadWallSmooth;
import aaa.util.Orbiter;
import aaa.util.Vec;

import java.awt.geom.Point2D;

import robocode.Rules;
import robocode.util.Utils;

final class GunOrbiter implements Orbiter {
    private static final double maxVelocity = Rules.MAX_VELOCITY;
    private final BadWallSmooth wallSmooth;

    private double turn;
    private double ahead;

    GunOrbiter(BadWallSmooth wallSmooth) {
        this.wallSmooth = wallSmooth;
    }

    public void invoke(double x, double y, double heading, double orbitalBearing, double orbitalDistance, double latDir) {
        // The sign of latDir picks which side of the bearing the quarter turn goes to.
        double toHeading = orbitalBearing + latDir * Math.PI / 2;
        Vec toHeadingVec = Vec.fromRadians(toHeading);
        wallSmooth.smooth(new Point2D.Double(x, y), toHeadingVec, latDir);
        toHeading = Vec.toRadians(toHeadingVec);
        turn = Utils.normalRelativeAngle(toHeading - heading);
        ahead = Double.POSITIVE_INFINITY;
        // The turn is kept within ±PI/2 by driving backwards when needed; for example, a turn of
        // 2.5 rad becomes 2.5 + PI normalised to about -0.64 rad, with ahead set to minus
        // infinity.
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
