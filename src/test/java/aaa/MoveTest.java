package aaa;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import aaa.move.Move;
import aaa.move.ds.EnemyScan;
import aaa.util.Recent;
import robocode.ScannedRobotEvent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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

	@Test
	@SuppressWarnings("unchecked")
	void escapeAnglesBeforeTheFirstEnemyShotAreFull() throws ReflectiveOperationException {
		move.onInitRound(robot);
		robot.time = 1;
		surf(0);
		// No shot seen yet: the scan's escape angles still take a bullet's flight, about 0.65 at
		// 300 away from a standstill, not a single tick's.
		final Field history = Move.class.getDeclaredField("robotHistory");
		history.setAccessible(true);
		final EnemyScan scan = ((Recent.Timed<EnemyScan>) history.get(move)).when(1);
		assertTrue(scan.getForwardMea() > 0.3 && scan.getReverseMea() > 0.3, scan.getForwardMea() + ", " + scan.getReverseMea());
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
