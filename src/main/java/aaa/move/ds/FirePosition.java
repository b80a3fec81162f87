package aaa.move.ds;

import aaa.util.Timestamped;

/**
 * Where the enemy stood at a tick, for matching its bullets and waves to a fire position.
 */
public final class FirePosition implements Timestamped {
	private final long time;
	private final double x;
	private final double y;

	public FirePosition(long time, double x, double y) {
		this.time = time;
		this.x = x;
		this.y = y;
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
}
