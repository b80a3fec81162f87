/*
 * Describes an enemy wave: its fire time, origin, power, heading and lateral direction, plus the
 * scan it was built from. It also has a DangerBuffer slot, the only field that can change after
 * construction.
 */
package aaa.move.ds;

public final class EnemyWave {
	/**
	 * Stored as a double, unlike the long fire time used in the gun package's Wave.
	 */
	private final double timeFired;
	private final double sourceX;
	private final double sourceY;
	private final double power;
	private final double heading;
	private final double latDir;
	private final EnemyScan scan;
	/**
	 * This stays null until setDangerBuffer is called, so getDangerBuffer can return null before
	 * then.
	 */
	private DangerBuffer dangerBuffer;

	public EnemyWave(
		double timeFired,
		double sourceX,
		double sourceY,
		double power,
		double heading,
		double latDir,
		EnemyScan scan
	) {
		this.timeFired = timeFired;
		this.sourceX = sourceX;
		this.sourceY = sourceY;
		this.power = power;
		this.heading = heading;
		this.latDir = latDir;
		this.scan = scan;
	}

	public double getTimeFired() {
		return timeFired;
	}

	public double getSourceX() {
		return sourceX;
	}

	public double getSourceY() {
		return sourceY;
	}

	public double getPower() {
		return power;
	}

	public double getHeading() {
		return heading;
	}

	public double getLatDir() {
		return latDir;
	}

	public EnemyScan getScan() {
		return scan;
	}

	public DangerBuffer getDangerBuffer() {
		return dangerBuffer;
	}

	public void setDangerBuffer(DangerBuffer dangerBuffer) {
		this.dangerBuffer = dangerBuffer;
	}
}
