package aaa.util;

import robocode.Rules;

/**
 * One tick of Robocode's movement rules, for simulating a robot ahead of time.
 */
public final class Predictor {
	public static final double ROBOT_SIZE = 36;
	public static final double ROBOT_RADIUS = ROBOT_SIZE / 2;
	public static final double HALF_TURN = Math.PI;

	/**
	 * Turns toward turn by at most the turn rate allowed at this velocity.
	 */
	public static double getNewHeading(double heading, double turn, double velocity) {
		return heading + Math.signum(turn) * Math.min(Math.abs(turn), Rules.getTurnRateRadians(velocity));
	}

	/**
	 * Speeds up toward the sign of distance and brakes when moving against it or when distance is
	 * 0; braking stops at 0 rather than passing it.
	 */
	public static double getNewVelocity(double velocity, double distance, double maxVelocity) {
		final double direction = Math.signum(distance);
		final double newVelocity;
		if (direction == 0 || velocity * direction < 0) {
			final double speed = Math.max(0, Math.abs(velocity) - Rules.DECELERATION);
			newVelocity = Math.signum(velocity) * speed;
		} else {
			newVelocity = velocity + direction * Rules.ACCELERATION;
		}
		return U.limit(-maxVelocity, newVelocity, maxVelocity);
	}
}
