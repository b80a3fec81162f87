package aaa;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import robocode.control.snapshot.BulletState;
import robocode.control.snapshot.IBulletSnapshot;
import robocode.control.snapshot.IRobotSnapshot;
import robocode.control.snapshot.RobotState;
import robocode.util.Utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The jobs through the real engine, with SimpleBot joining Move, Gun and Radar as Robocode runs it.
 */
class SimpleBotTest {
	@Test
	void componentsRunEveryRoundAndWin() {
		final Battle battle = Battle.run("sample.SittingDuck", 3, turn -> { });
		assertEquals(3, battle.bot.getFirsts());
		assertEquals(3, count("onRoundEnded: hit = \\d+, missed = \\d+, hitBullet = \\d+", battle.output));
	}

	@Test
	void radarStaysOnTheEnemy() {
		final int[] ticks = new int[2];
		Battle.run("sample.Walls", 2, turn -> {
			final IRobotSnapshot bot = Battle.bot(turn);
			final IRobotSnapshot enemy = Battle.enemy(turn);
			// A full spin takes 8 ticks, so the enemy has been seen by tick 10.
			if (turn.getTurn() >= 10 && bot.getState() == RobotState.ACTIVE && enemy.getState() == RobotState.ACTIVE) {
				final double bearing = Math.atan2(enemy.getX() - bot.getX(), enemy.getY() - bot.getY());
				ticks[0]++;
				if (Math.abs(Utils.normalRelativeAngle(bot.getRadarHeading() - bearing)) < 0.5) {
					ticks[1]++;
				}
			}
		});
		assertTrue(ticks[1] > 0.9 * ticks[0], ticks[1] + " of " + ticks[0] + " ticks on the enemy");
	}

	@Test
	void gunHitsAMovingEnemy() {
		final Battle battle = Battle.run("sample.Walls", 3, turn -> { });
		// Measured here: about 250 in 3 rounds; aiming head-on instead deals about 1.
		assertTrue(battle.bot.getBulletDamage() > 100, "bullet damage " + battle.bot.getBulletDamage());
		assertEquals(3, count("hit = \\d+, missed = \\d+, hitBullet = \\d+\\s+hitRate = [\\d.]+%", battle.output));
	}

	@Test
	void movementDodgesAnEnemyThatFires() {
		final Set<Integer> shots = new HashSet<>();
		final Set<Integer> hits = new HashSet<>();
		Battle.run("sample.TrackFire", 3, turn -> {
			for (final IBulletSnapshot bullet : turn.getBullets()) {
				if (bullet.getOwnerIndex() == 1) {
					shots.add(turn.getRound() * 10000 + bullet.getBulletId());
					if (bullet.getState() == BulletState.HIT_VICTIM) {
						hits.add(turn.getRound() * 10000 + bullet.getBulletId());
					}
				}
			}
		});
		// TrackFire aims straight at its target: measured here it hits about 1 shot in 30, and a
		// robot that stands still about 3 in 4.
		assertTrue(shots.size() > 10 && hits.size() < 0.3 * shots.size(), hits.size() + " hits of " + shots.size() + " shots");
	}

	private static int count(String regex, CharSequence text) {
		final Matcher matcher = Pattern.compile(regex).matcher(text);
		int count = 0;
		while (matcher.find()) {
			count++;
		}
		return count;
	}
}
