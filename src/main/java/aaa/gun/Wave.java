/*
 * Holds the state captured when a gun wave is fired, each value fixed at construction and read
 * back unchanged through its getter. The values are fire time, origin, heading, power, enemy
 * lateral direction, three escape-angle values, starting distance and a feature array.
 */
package aaa.gun;

final class Wave {
	private final long fireTime;
	private final double sourceX;
	private final double sourceY;
	private final double heading;
	private final double power;
	private final double enemyLatDir;
	private final double traditionalMea;
	private final double meaForward;
	private final double meaReverse;
	private final double initialDistance;
	/**
	 * The array reference is stored as given and is not copied, so a caller that changes it
	 * afterwards changes what getDataPoint returns.
	 */
	private final double[] dataPoint;

	/**
	 * The parameters come in the same order as the fields, so swapping two adjacent doubles here
	 * would compile silently.
	 */
	Wave(
		long fireTime,
		double sourceX,
		double sourceY,
		double heading,
		double power,
		double enemyLatDir,
		double traditionalMea,
		double meaForward,
		double meaReverse,
		double initialDistance,
		double[] dataPoint
	) {
		this.fireTime = fireTime;
		this.sourceX = sourceX;
		this.sourceY = sourceY;
		this.heading = heading;
		this.power = power;
		this.enemyLatDir = enemyLatDir;
		this.traditionalMea = traditionalMea;
		this.meaForward = meaForward;
		this.meaReverse = meaReverse;
		this.initialDistance = initialDistance;
		this.dataPoint = dataPoint;
	}

	long getFireTime() {
		return fireTime;
	}

	double getSourceX() {
		return sourceX;
	}

	double getSourceY() {
		return sourceY;
	}

	double getHeading() {
		return heading;
	}

	double getPower() {
		return power;
	}

	double getEnemyLatDir() {
		return enemyLatDir;
	}

	double getTraditionalMea() {
		return traditionalMea;
	}

	double getMeaForward() {
		return meaForward;
	}

	double getMeaReverse() {
		return meaReverse;
	}

	double getInitialDistance() {
		return initialDistance;
	}

	double[] getDataPoint() {
		return dataPoint;
	}
}
