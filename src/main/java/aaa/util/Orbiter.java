package aaa.util;

/**
 * PreciseMea calls invoke with NaN as orbitalDistance, so implementations must cope with it.
 */
public interface Orbiter {
	/**
	 * Computes the next turn and ahead for a target at the given position;
	 * the results are read with {@link #getTurn()} and {@link #getAhead()}.
	 *
	 * @param targetX target x coordinate
	 * @param targetY target y coordinate
	 * @param targetHeading target heading
	 * @param orbitalBearing bearing from the orbit center to the target
	 * @param orbitalDistance distance from the orbit center to the target
	 * @param latDir lateral direction
	 */
	void invoke(double targetX, double targetY, double targetHeading, double orbitalBearing, double orbitalDistance, double latDir);
	double getMaxVelocity();
	/**
	 * Valid only after invoke; returns the result of the latest call.
	 */
	double getTurn();
	double getAhead();
}
