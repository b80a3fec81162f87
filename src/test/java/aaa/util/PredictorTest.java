/*
 * Checks Predictor's one-tick heading and velocity steps against the values of Robocode's own
 * Rules, using infinite distances to mean "keep going this way".
 */
package aaa.util;

import org.junit.jupiter.api.Test;

import robocode.Rules;

import static org.junit.jupiter.api.Assertions.assertEquals;

class PredictorTest {
	@Test
	void headingTurnsAtMostTheTurnRate() {
		assertEquals(1 + Rules.getTurnRateRadians(8), Predictor.getNewHeading(1, 2, 8), 1e-12);
		assertEquals(1 - Rules.getTurnRateRadians(0), Predictor.getNewHeading(1, -2, 0), 1e-12);
		// A turn of 0.01 is under the turn rate at any velocity, so it is taken whole.
		assertEquals(1.01, Predictor.getNewHeading(1, 0.01, 8), 1e-12);
	}

	@Test
	void velocityFollowsRobocodeRules() {
		assertEquals(1, Predictor.getNewVelocity(0, Double.POSITIVE_INFINITY, 8));
		assertEquals(-4, Predictor.getNewVelocity(-3, Double.NEGATIVE_INFINITY, 8));
		// Accelerating gives 7.5 + 1 = 8.5, which the limit cuts back to 8.
		assertEquals(8, Predictor.getNewVelocity(7.5, Double.POSITIVE_INFINITY, 8));
		// Braking: against the wanted direction, or with nothing left to go, and never past 0.
		assertEquals(4, Predictor.getNewVelocity(6, Double.NEGATIVE_INFINITY, 8));
		assertEquals(-4, Predictor.getNewVelocity(-6, 0, 8));
		assertEquals(0, Predictor.getNewVelocity(1, 0, 8), 0);
		// The distance is positive, so direction is 1 and the velocity -1.5 runs against it: the
		// speed becomes max(0, 1.5 - 2) = 0.
		assertEquals(0, Predictor.getNewVelocity(-1.5, 5, 8), 0);
	}
}
