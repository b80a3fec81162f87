package aaa;

import org.junit.jupiter.api.Test;

import aaa.move.Move;
import robocode.ScannedRobotEvent;

import static org.junit.jupiter.api.Assertions.assertEquals;

class MoveTest {
	private final FixedRobot robot = new FixedRobot();
	private final Move move = new Move();

	@Test
	void tieKeepsTheLastChosenOrbitDirection() {
		move.onInitRound(robot);
		robot.time = 100;
		// Heading north the two orbit directions tie exactly; tilted, the one whose first tick
		// moves away from the enemy wins (ahead +inf for 1, -inf for -1).
		for (final double tilt : new double[]{-0.3, 0.3}) {
			final double chosen = surf(tilt);
			assertEquals(chosen, surf(0));
		}
	}

	/**
	 * The enemy, 300 to the east, was last seen long ago: the made-up wave from there has passed,
	 * so one tick's move decides.
	 */
	private double surf(double heading) {
		robot.heading = heading;
		final ScannedRobotEvent scan = new ScannedRobotEvent("sample.Walls", 100, Math.PI / 2 - heading, 300, 0, 0, false);
		scan.setTime(1);
		move.onScannedRobot(scan);
		move.onUpdated();
		return robot.ahead;
	}
}
