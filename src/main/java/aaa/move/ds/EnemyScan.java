/*
 * Records one enemy scan as fixed values: its time, two coordinate pairs, lateral velocity and
 * direction, distance, velocity, acceleration, two escape-angle values and the time since
 * deceleration. The time is exposed through the Timestamped interface. The tree views read these
 * values to build the feature points used for logging and looking up guess factors.
 */
package aaa.move.ds;

import aaa.util.Timestamped;

public final class EnemyScan implements Timestamped {
	private final long time;
	private final double x;
	private final double y;
	private final double enemyX;
	private final double enemyY;
	private final double latVel;
	private final double latDir;
	/**
	 * The tree views divide this by bullet speed to get the flight time in ticks.
	 */
	private final double distance;
	private final double velocity;
	/**
	 * NormalTreeView buckets this by sign only when its magnitude exceeds 0.4.
	 */
	private final double accel;
	/**
	 * NormalTreeView divides this and reverseMea by the asin(MAX_VELOCITY / bullet speed) angle,
	 * so both become fractions of that angle.
	 */
	private final double forwardMea;
	private final double reverseMea;
	/**
	 * SimpleTreeView scales this by 1.5 times the bullet flight time.
	 */
	private final double timeSinceDecel;

	public EnemyScan(
		long time,
		double x,
		double y,
		double enemyX,
		double enemyY,
		double latVel,
		double latDir,
		double distance,
		double velocity,
		double accel,
		double forwardMea,
		double reverseMea,
		double timeSinceDecel
	) {
		this.time = time;
		this.x = x;
		this.y = y;
		this.enemyX = enemyX;
		this.enemyY = enemyY;
		this.latVel = latVel;
		this.latDir = latDir;
		this.distance = distance;
		this.velocity = velocity;
		this.accel = accel;
		this.forwardMea = forwardMea;
		this.reverseMea = reverseMea;
		this.timeSinceDecel = timeSinceDecel;
	}

	@Override
	public long getTime() {
		return time;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	/**
	 * The tree views use only the magnitude of this value, so its sign has no effect there.
	 */
	public double getLatVel() {
		return latVel;
	}

	public double getLatDir() {
		return latDir;
	}

	public double getEnemyX() {
		return enemyX;
	}

	public double getEnemyY() {
		return enemyY;
	}

	public double getDistance() {
		return distance;
	}

	public double getVelocity() {
		return velocity;
	}

	public double getAccel() {
		return accel;
	}

	public double getForwardMea() {
		return forwardMea;
	}

	public double getReverseMea() {
		return reverseMea;
	}

	public double getTimeSinceDecel() {
		return timeSinceDecel;
	}
}
