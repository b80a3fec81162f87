/*
 * Aims and fires at a single scanned enemy, using guess factors learned from waves. On each tick
 * with a fresh scan, onScannedRobot updates the enemy state and retires waves that have passed the
 * enemy. Each retired wave's feature vector is stored in a KD-tree together with the guess factor
 * observed for it. onUpdated then picks a bullet power, builds a new wave from the gun's next-tick
 * position, and calls aim. Aiming is split across ticks: one tick turns the gun to the densest
 * guess factor among nearby tree entries, and a later tick fires once the gun is cool and the turn
 * has finished.
 */
package aaa.gun;

import aaa.move.Move;
import aaa.util.BadWallSmooth;
import aaa.util.Component;
import aaa.util.Component$;
import aaa.util.Orbiter;
import aaa.util.PreciseMea;
import aaa.util.Predictor;
import aaa.util.U;
import aaa.util.ds.KDTree;
import aaa.util.ds.MaxHeap;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import robocode.AdvancedRobot;
import robocode.BattleEndedEvent;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.DeathEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.RobotDeathEvent;
import robocode.RoundEndedEvent;
import robocode.Rules;
import robocode.ScannedRobotEvent;
import robocode.SkippedTurnEvent;
import robocode.StatusEvent;
import robocode.WinEvent;

import static java.lang.Math.abs;
import static java.lang.Math.asin;
import static java.lang.Math.atan;
import static java.lang.Math.atan2;
import static java.lang.Math.ceil;
import static java.lang.Math.cos;
import static java.lang.Math.min;
import static java.lang.Math.round;
import static java.lang.Math.signum;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static robocode.Rules.MAX_VELOCITY;
import static robocode.util.Utils.normalRelativeAngle;

public final class Gun implements Component {

	// Test configurations.
	private static final boolean TC = false;

	// Whether to use acceleration direction instead of latVel direction.
	private static final boolean USE_ACC_DIR = true;

	private static final boolean SCALE_GF_WITH_PRECISE_MEA = false;

	private static final boolean CUT_GF_WITH_PRECISE_MEA = false;

	/**
	 * These three powers are the fixed candidates returned by getBestPower and getKillerPower.
	 */
	private static final double POWER_MAX_DP_TICK = 2.63787;
	private static final double POWER_MAX_DP_ENERGY = 0.1;
	private static final double POWER_HIGH_DP_ENERGY = 1.43275;

	private static final int DATA_POINT_DIMENSION = 7;
	/**
	 * Each key is a weighted seven-feature wave vector, and its value is the guess factor at which
	 * the enemy was later found.
	 */
	private final KDTree<Double> tree = new KDTree.Manhattan<>(DATA_POINT_DIMENSION);

	/**
	 * Holds every wave created on a scanned tick, whether or not a bullet was fired with it, until
	 * the enemy is crossed. All of them train the tree.
	 */
	private final Collection<Wave> waves = new LinkedList<>();

	private final Collection<Point2D> debugPaths = new ArrayList<>();

	/**
	 * Holds only the waves actually fired, and is used just for painting. Each wave is removed
	 * when it is retired from waves.
	 */
	private final Collection<Wave> firingWaves = new HashSet<>();
	private boolean paintEnabled = false;

	private AdvancedRobot robot;
	private Orbiter orbiter;

	private double enemyDistance;
	private double enemyBearing;
	private double enemyX;
	private double enemyY;
	private double enemyLatDir;
	private double enemyHeading;
	private double enemyVelocity;
	private double enemyAccel;
	private double enemyLatVel;
	private double enemyEnergy;
	private double enemyTimeSinceDecel;

	/**
	 * The guess factor of the most recently retired wave, which becomes the last feature of new
	 * data points.
	 */
	private double enemyCurrentGf;

	private double enemyLastLatVelDir;

	/**
	 * The wave whose firing angle the gun was turned to on an earlier tick; it is fired by aim
	 * once the gun is ready.
	 */
	@Nullable private Wave aimedWave;
	private boolean scanned;

	private int bulletHitCount;
	private int bulletMissedCount;
	private int bulletHitBulletCount;

	private double enemyLastAccelSignum;
	private double enemyLastAccel;

	@Override
	public void onInitRound(@NotNull AdvancedRobot robot) {
		// Every field is reset here, so nothing about the enemy carries over between rounds except
		// the learned tree.
		this.robot = robot;

		// The field rectangle is inset by the robot radius on every side, so it spans only the
		// positions a robot centre can reach.
		final Rectangle2D.Double rect = new Rectangle2D.Double(Predictor.ROBOT_RADIUS, Predictor.ROBOT_RADIUS,
				robot.getBattleFieldWidth() - Predictor.ROBOT_SIZE,
				robot.getBattleFieldHeight() - Predictor.ROBOT_SIZE);
		orbiter = new GunOrbiter(new BadWallSmooth(rect, 120, null));

		enemyLastLatVelDir = 1;
		enemyLastAccelSignum = 1;

		waves.clear();
		debugPaths.clear();

		// NaN marks the enemy state as unknown until the first scan, and the first scan's
		// acceleration turns into NaN and is then replaced by 0.
		enemyDistance = Double.NaN;
		enemyBearing = Double.NaN;
		enemyX = Double.NaN;
		enemyY = Double.NaN;
		enemyLatVel = Double.NaN;
		enemyLatDir = Double.NaN;
		enemyHeading = Double.NaN;
		enemyVelocity = Double.NaN;
		enemyAccel = Double.NaN;
		enemyTimeSinceDecel = 0;

		enemyLastAccel = Double.NaN;

		enemyCurrentGf = 0;
		aimedWave = null;
		scanned = false;

		firingWaves.clear();
		bulletHitCount = 0;
		bulletMissedCount = 0;
		bulletHitBulletCount = 0;
	}

	@Override
	public void onRoundEnded(RoundEndedEvent e) {
		System.out.printf("onRoundEnded: ");
		showHitStats();
	}

	private void showHitStats() {
		System.out.printf("hit = %d, missed = %d, hitBullet = %d\n",
				bulletHitCount, bulletMissedCount, bulletHitBulletCount);
		System.out.printf("hitRate = %g%%\n", 100 * getHitRate());
	}

	private double getHitRate() {
		// With no shots counted this is 0/0, which is NaN. Every comparison against NaN is false,
		// so the max-power branch of getBestPower is skipped.
		return 1.0 * bulletHitCount / (bulletHitCount + bulletMissedCount + bulletHitBulletCount);
	}

	@Override
	public void onBulletMissed(BulletMissedEvent e) {
		bulletMissedCount++;
	}

	@Override
	public void onBulletHitBullet(BulletHitBulletEvent e) {
		bulletHitBulletCount++;
	}

	@Override
	public void onBulletHit(BulletHitEvent e) {
		bulletHitCount++;
	}

	@Override
	public void onScannedRobot(@NotNull ScannedRobotEvent e) {
		scanned = true;

		// The velocity change is signed by the direction of travel, so positive means speeding up
		// and negative means braking, in either direction. For example, a velocity going from -8
		// to -6 gives -1·2 = -2.
		enemyAccel = Math.signum(e.getVelocity()) * (e.getVelocity() - enemyVelocity);
		if (Double.isNaN(enemyAccel)) {
			enemyAccel = 0;
		}
		// The counter resets only on the first tick of a braking spell, which is when accel falls
		// below -0.4 after not having been below it.
		if (!(enemyLastAccel < -0.4) && enemyAccel < -0.4) {
			enemyTimeSinceDecel = 0;
		} else {
			enemyTimeSinceDecel++;
		}
		enemyLastAccel = enemyAccel;

		enemyEnergy = e.getEnergy();
		enemyHeading = e.getHeadingRadians();
		enemyVelocity = e.getVelocity();
		enemyBearing = robot.getHeadingRadians() + e.getBearingRadians();
		final double enemyLat = sin(enemyHeading - enemyBearing);
		enemyLatVel = enemyLat * enemyVelocity;

		double enemyLatVelDir;
		// When the lateral velocity is zero, the previous direction is kept, so the direction is
		// always ±1.
		if (enemyLatVel != 0) {
			enemyLatVelDir = signum(enemyLatVel);
			enemyLastLatVelDir = enemyLatVelDir;
		} else {
			enemyLatVelDir = enemyLastLatVelDir;
		}
		double enemyLatAccelDir = enemyLatVelDir;

		// Multiplying by the last significant acceleration sign flips the direction while the
		// enemy brakes. Small accelerations keep the earlier sign.
		if (abs(enemyAccel) > 0.4) {
			enemyLastAccelSignum = signum(enemyAccel);
			enemyLatAccelDir *= enemyLastAccelSignum;
		} else {
			enemyLatAccelDir *= enemyLastAccelSignum;
		}

		enemyLatDir = enemyLatAccelDir;

		enemyDistance = e.getDistance();
		enemyX = robot.getX() + enemyDistance * sin(enemyBearing);
		enemyY = robot.getY() + enemyDistance * cos(enemyBearing);

		for (final var i = waves.iterator(); i.hasNext(); ) {
			final Wave wave = i.next();

			final double dist = Point2D.distance(
					wave.getSourceX(), wave.getSourceY(), enemyX, enemyY);
			// The half tick subtracted from the elapsed time makes a wave count as passing
			// slightly later. A wave is retired once this radius exceeds its distance from the
			// source to the enemy's current position.
			final double traveled = Rules.getBulletSpeed(wave.getPower()) *
					(robot.getTime() - wave.getFireTime() - 0.5);

			if (traveled > dist) {
				final double absoluteBearing = atan2(
						enemyX - wave.getSourceX(),
						enemyY - wave.getSourceY());
				final double firingAngle = normalRelativeAngle(
						absoluteBearing - wave.getHeading());

				// The wave is logged before it is removed, so each wave teaches the tree exactly
				// once.
				final double gf = getGuessFactor(wave, firingAngle);
				enemyCurrentGf = gf;
				logGuessFactor(wave, gf);

				i.remove();
				firingWaves.remove(wave);
			}
		}
	}

	@Override
	public void onDeath(DeathEvent e) {
		// Stats are printed only if more than one other robot survives.
		if (robot.getOthers() > 1) {
			System.out.printf("onDeath: ");
			showHitStats();
		} else {
			System.out.println("onDeath");
		}
	}

	@Override
	public void onPaint(@NotNull Graphics2D g) {
		if (paintEnabled) {
			g.setColor(new Color(0f, 1f, 1f, 0.5f));
			for (final Point2D pos : debugPaths) {
				g.drawRect((int) (pos.getX() - 1), (int) (pos.getY() - 1), 2, 2);
			}

			g.setColor(new Color(0f, 1f, 1f, 0.2f));
			// The radius drawn here uses the full elapsed time, without the half-tick offset that
			// is used when retiring waves.
			for (final Wave wave : firingWaves) {
				double traveled = Rules.getBulletSpeed(wave.getPower())
						* (robot.getTime() - wave.getFireTime());
				g.drawRect((int) (wave.getSourceX() - 1), (int) (wave.getSourceY() - 1), 2, 2);
				g.drawOval((int) round(wave.getSourceX() - traveled),
						(int) round(wave.getSourceY() - traveled),
						(int) round(traveled * 2),
						(int) round(traveled * 2));
			}
		}

		if (paintEnabled) {
			g.setColor(new Color(0f, 1f, 1f, 0.5f));
		} else {
			g.setColor(new Color(1f, 1f, 1f, 0.5f));
		}
		g.drawString("G", 30, 45);
	}

	@Override
	public void onUpdated() {
		// The debug path list is refilled on each tick by the PreciseMea calls, but only while
		// painting is enabled.
		debugPaths.clear();

		double power = getBestPower(enemyDistance, Move.getEnemyLastPower(),
				robot.getEnergy(), enemyEnergy);

		// A power of 0 comes from getViablePower when energy is too low to fire. The gun then just
		// faces the enemy.
		if (power == 0) {
			aimIdle(enemyBearing);
		} else if (power < Rules.MIN_BULLET_POWER || power > Rules.MAX_BULLET_POWER) {
			System.out.println("GUN WARNING: invalid power");
			aimIdle(enemyBearing);
		} else {
			// A new wave is built only on ticks with a fresh scan. This flag is cleared at the end
			// of the method.
			if (scanned) {
				// A bullet set now leaves on the next tick, so the source is projected one tick
				// ahead using the predicted heading and velocity.
				final long fireTime = robot.getTime() + 1;
				final double robotNextHeading = Predictor.getNewHeading(
						robot.getHeadingRadians(), robot.getTurnRemainingRadians(),
						robot.getVelocity());
				final double robotNextVelocity = Predictor.getNewVelocity(
						robot.getVelocity(), robot.getDistanceRemaining(), MAX_VELOCITY);
				final double sourceX = robot.getX() + robotNextVelocity * sin(robotNextHeading);
				final double sourceY = robot.getY() + robotNextVelocity * cos(robotNextHeading);

				final double referenceBearing = atan2(enemyX - sourceX, enemyY - sourceY);

				final double meaForward = PreciseMea.preciseMaxEscapeAngle(
						power, 1 * enemyLatDir, sourceX, sourceY, enemyX, enemyY,
						enemyHeading, enemyVelocity, paintEnabled ? debugPaths : null, orbiter);
				final double meaReverse = PreciseMea.preciseMaxEscapeAngle(
						power, -1 * enemyLatDir, sourceX, sourceY, enemyX, enemyY,
						enemyHeading, enemyVelocity, paintEnabled ? debugPaths : null, orbiter);

				final double bulletSpeed = Rules.getBulletSpeed(power);

				// Worked example: at distance 400 with power 2, the bullet speed is 20 - 3·2 = 14,
				// so bft is about 28.6 ticks and the escape angle is asin(8/14), about 0.608 rad.
				final double bft = enemyDistance / bulletSpeed;
				final double mea = asin(MAX_VELOCITY / bulletSpeed);

				final double[] weights = new double[]{7, 2, 2, 3, 3, 4, 1 / 10.0};
				// Each feature is scaled to about 0–1 before weighting. The acceleration feature
				// takes only the values 0, 0.5 or 1. Time since braking is measured relative to
				// 1.5 times the flight time and capped at 1. The last guess factor is mapped from
				// -1..1 to 0..1. In the example above, the first feature is 28.6/95 ≈ 0.30, which
				// becomes 2.1 after the weight of 7.
				final double[] dataPoint = new double[]{
						bft / 95,
						abs(enemyLatVel) / MAX_VELOCITY,
						(1 + ((abs(enemyAccel) > 0.4) ? signum(enemyAccel) : 0)) / 2,
						meaForward / mea,
						meaReverse / mea,
						min(1, enemyTimeSinceDecel / (1.5 * bft)),
						(enemyCurrentGf + 1.0) / 2
				};

				// This guards the hard-coded array against the tree's dimension.
				if (dataPoint.length != DATA_POINT_DIMENSION) {
					throw new IllegalStateException();
				}

				for (int i = 0; i < DATA_POINT_DIMENSION; ++i) {
					dataPoint[i] *= weights[i];
				}


				final double traditionalMea = traditionalMaxEscapeAngle(power);

				final Wave wave = new Wave(
						fireTime, sourceX, sourceY,
						referenceBearing, power,
						enemyLatDir, traditionalMea,
						meaForward, meaReverse, enemyDistance,
						dataPoint
				);

				waves.add(wave);
				aim(wave);
			}
		}

		scanned = false;
	}

	@Override
	public void onKeyTyped(@NotNull KeyEvent e) {
		if (e.getKeyChar() == 'g') {
			paintEnabled = !paintEnabled;
		}
	}

	private double getBestPower(double enemyDistance,
								double enemyLastPower,
								double myEnergy,
								double enemyEnergy) {
		if (Double.isNaN(enemyLastPower)) {
			enemyLastPower = POWER_HIGH_DP_ENERGY;
		}

		double power;
		// The margin 1/(total-1) makes high power wait for a sample large enough to trust. With 10
		// shots the margin is 1/9, so more than about 45% must have hit.
		if (getHitRate() - getHitRateDelta() > 1 / 3.0) {
			power = Rules.MAX_BULLET_POWER;
		} else if (myEnergy > 10) {
			// At close range, and against enemies firing above this power, this power is used.
			// Weaker enemy fire between 0.99 and POWER_HIGH_DP_ENERGY is answered with
			// POWER_HIGH_DP_ENERGY, and other levels are roughly matched.
			if (enemyDistance < 75) {
				power = POWER_MAX_DP_TICK;
			}
			else if (enemyLastPower > POWER_MAX_DP_TICK) {
				power = POWER_MAX_DP_TICK;
			}
			else if (enemyLastPower > 0.99
					&& enemyLastPower < POWER_HIGH_DP_ENERGY) {
				power = POWER_HIGH_DP_ENERGY;
			}
			else {
				power = matchPower(enemyLastPower);
			}

			// Clamping comes after the kill check, and the energy check comes last, so the energy
			// limit always wins.
			power = getKillerPower(power, enemyEnergy);
		} else {
			power = POWER_MAX_DP_ENERGY;
		}

		power = getPermittedPower(power);
		power = getViablePower(power);

		return power;
	}

	private void aimIdle(double enemyBearing) {
		turnTo(enemyBearing);
	}

	private double traditionalMaxEscapeAngle(final double power) {
		return asin(MAX_VELOCITY / Rules.getBulletSpeed(power));
	}

	private double getGuessFactor(@NotNull Wave wave, final double firingAngle) {
		// This divides the angle off the reference bearing by the lateral direction and the escape
		// angle, so ±1 means the edge of the escape angle on the enemy's moving or opposite side.
		// For example, with power 2 an angle of 0.3 and a direction of -1 give about -0.49.
		// getFiringAngle is the inverse.
		return firingAngle / wave.getEnemyLatDir() / wave.getTraditionalMea();
	}

	// Margin subtracted from the hit rate; shrinks as more shots are counted.
	private double getHitRateDelta() {
		// This returns 1 while one or no shots have been counted, so the hit rate minus the delta
		// cannot exceed 1/3 yet.
		final int total = bulletHitCount + bulletMissedCount + bulletHitBulletCount;
		if (total > 1) {
			return 1.0 / (total - 1);
		}
		return 1;
	}

	private double matchPower(final double enemyLastPower) {
		// This adds a random offset of up to ±0.1, shrunk near the power limits. An enemy power of
		// 2.0 gives 1.9 to 2.1, and an enemy power of 0.15 gives 0.10 to 0.20.
		return enemyLastPower +
				(2.0 * Math.random() - 1.0) *
				min(0.1, min(
						abs(enemyLastPower - Rules.MIN_BULLET_POWER),
						abs(Rules.MAX_BULLET_POWER - enemyLastPower)));
	}

	private double getKillerPower(final double power, final double enemyEnergy) {
		// When the bullet would overkill (damage above 101% of the enemy's energy), this returns
		// the lowest candidate power that still kills. For example, at 3 enemy energy, power 0.1
		// deals 0.4, which is too little, while 0.95 deals 3.8, so 0.95 is returned.
		if (Rules.getBulletDamage(power) > enemyEnergy * 1.01) {
			if (Rules.getBulletDamage(POWER_MAX_DP_ENERGY) > enemyEnergy * 1.01) {
				return POWER_MAX_DP_ENERGY;
			}

			if (Rules.getBulletDamage(0.95) > enemyEnergy * 1.01) {
				return 0.95;
			}

			if (Rules.getBulletDamage(POWER_HIGH_DP_ENERGY) > enemyEnergy * 1.01) {
				return POWER_HIGH_DP_ENERGY;
			}

			if (power > POWER_MAX_DP_TICK) {
				if (Rules.getBulletDamage(POWER_MAX_DP_TICK) > enemyEnergy * 1.01) {
					return POWER_MAX_DP_TICK;
				}

				return power;
			}

			return power;
		}

		return power;
	}

	private double getPermittedPower(final double power) {
		if (power > Rules.MAX_BULLET_POWER) {
			return Rules.MAX_BULLET_POWER;
		} else if (power < Rules.MIN_BULLET_POWER) {
			return Rules.MIN_BULLET_POWER;
		} else {
			return power;
		}
	}

	private double getViablePower(double power) {
		// A reserve of 0.01 energy is always left. If what remains is below the minimum power, 0
		// is returned and onUpdated skips firing. For example, 0.08 energy gives 0.07, so the
		// result is 0.
		if (power > robot.getEnergy() - 0.01) {
			power = robot.getEnergy() - 0.01;

			if (power < Rules.MIN_BULLET_POWER) {
				return 0;
			} else {
				return power;
			}
		}

		return power;
	}

	private void turnTo(double absoluteBearing) {
		robot.setTurnGunRightRadians(normalRelativeAngle(absoluteBearing - robot.getGunHeadingRadians()));
	}

	private void logGuessFactor(@NotNull Wave wave, final double gf) {
		tree.add(getPoint(wave), gf);
	}

	private double[] getPoint(@NotNull Wave wave) {
		return wave.getDataPoint();
	}

	private void aim(@NotNull Wave wave) {
		// The gun fires the wave aimed on an earlier tick, not the one passed in, because the gun
		// turn toward that wave has now finished.
		if (aimedWave != null &&
				robot.getGunHeat() == 0 &&
				abs(robot.getGunTurnRemainingRadians()) < 0.00001) {
			robot.setFire(aimedWave.getPower());
			firingWaves.add(aimedWave);
			aimedWave = null;

			// After firing, the gun faces the enemy until the next aiming turn.
			aimIdle(wave.getHeading());
		} else {
			// Aiming starts only when the heat is nearly gone. Otherwise the gun tracks the
			// reference bearing, so the final turn stays short.
			if (robot.getGunHeat() < 0.11) {
				final double gf = getBestGuessFactor(wave);
				final double firingAngle = getFiringAngle(wave, gf);

				turnTo(wave.getHeading() + firingAngle);

				aimedWave = wave;
			} else {
				aimIdle(wave.getHeading());
			}
		}
	}

	private double getBestGuessFactor(@NotNull Wave wave) {
		final double result;
		if (tree.size() > 0) {
			// The number of neighbours grows with the square root of the tree size, so 100 entries
			// give 10 neighbours.
			final MaxHeap<Double> heap = tree.search(getPoint(wave), (int) ceil(sqrt(tree.size())));

			final double[] distances = heap.getKeys();

			final Double[] values = heap.getValues(new Double[0]);

			final int size = values.length;
			final double[] gfs = new double[size];
			final double[] weights = new double[size];

			double distanceSum = 0;
			for (int i = 0; i < size; i++) {
				gfs[i] = values[i];
			}

			for (int i = 0; i < size; i++) {
				distanceSum += distances[i];
			}
			final double averageDistance = distanceSum / size;

			for (int i = 0; i < size; i++) {
				// Each neighbour gets a Gaussian weight with a width of 1.5 times the mean
				// neighbour distance, so a neighbour at the mean distance weighs
				// e^(-0.5·(1/1.5)²), about 0.80.
				weights[i] = U.pow(Math.E, -0.5 * U.sq(distances[i] / (averageDistance * 1.5)));
			}

			// This is the robot's half-width seen from the wave source, expressed in guess-factor
			// units.
			final double botWidthGf = atan(Predictor.ROBOT_RADIUS / wave.getInitialDistance()) / (MAX_VELOCITY / Rules.getBulletSpeed(wave.getPower()));

			final Edge[] edges = new Edge[size * 2];

			for (int i = 0; i < size; i++) {
				// Each neighbour becomes a window of ±botWidthGf around its guess factor: a rising
				// edge of its weight at the left and a falling edge at the right.
				edges[2 * i] = new Edge(weights[i], gfs[i] - botWidthGf);
				edges[2 * i + 1] = new Edge(-weights[i], gfs[i] + botWidthGf);
			}

			Arrays.sort(edges);

			// Sweep the window edges to find the guess factor range with the highest summed weight.
			double maxHeight = 0;
			double height = 0;
			double gfA = 0;
			double gfB = 0;

			for (final Edge edge : edges) {
				double gf = edge.gf;

				// gfB records the next edge reached while still at the best height, closing the
				// span that starts at gfA. A later span of only the same height keeps the first.
				if (height == maxHeight && gfB <= gfA) {
					gfB = gf;
				}

				height += edge.height;

				if (height > maxHeight) {
					maxHeight = height;
					gfA = gf;
				}
			}

			// The result is the middle of the best span. For example, guess factors 0.2 and 0.3
			// with a weight of 1 and a half-width of 0.1 give edges at 0.1, 0.2, 0.3 and 0.4. The
			// height peaks at 2 from 0.2 to 0.3, so the result is 0.25.
			result = (gfA + gfB) / 2;
		} else {
			result = 0;
		}

		return result;
	}

	private double getFiringAngle(@NotNull Wave wave, double gf) {
		return gf * wave.getTraditionalMea() * wave.getEnemyLatDir();
	}

	private static class Edge implements Comparable<Edge> {
		private final double height;
		private final double gf;

		private Edge(final double height, final double gf) {
			this.height = height;
			this.gf = gf;
		}

		@Override
		public int compareTo(@NotNull Edge o) {
			// Edges are ordered by guess factor alone, so edges at the same guess factor keep
			// their insertion order under Arrays.sort.
			final double diff = gf - o.gf;

			if (diff > 0) {
				return 1;
			} else if (diff < 0) {
				return -1;
			}

			return 0;
		}
	}

	// Events the gun does not handle fall through to the Component$ defaults.
	@Override
	public void onBattleEnded(BattleEndedEvent event) {
		Component$.onBattleEnded(this, event);
	}

	@Override
	public void onWin(WinEvent event) {
		Component$.onWin(this, event);
	}

	@Override
	public void onSkippedTurn(SkippedTurnEvent event) {
		Component$.onSkippedTurn(this, event);
	}

	@Override
	public void onStatus(StatusEvent event) {
		Component$.onStatus(this, event);
	}

	@Override
	public void onRobotDeath(RobotDeathEvent event) {
		Component$.onRobotDeath(this, event);
	}

	@Override
	public void onHitRobot(HitRobotEvent event) {
		Component$.onHitRobot(this, event);
	}

	@Override
	public void onHitWall(HitWallEvent event) {
		Component$.onHitWall(this, event);
	}

	@Override
	public void onHitByBullet(HitByBulletEvent event) {
		Component$.onHitByBullet(this, event);
	}

	@Override
	public void onKeyPressed(KeyEvent event) {
		Component$.onKeyPressed(this, event);
	}

	@Override
	public void onKeyReleased(KeyEvent event) {
		Component$.onKeyReleased(this, event);
	}

	@Override
	public void onMouseClicked(MouseEvent event) {
		Component$.onMouseClicked(this, event);
	}

	@Override
	public void onMouseEntered(MouseEvent event) {
		Component$.onMouseEntered(this, event);
	}

	@Override
	public void onMouseExited(MouseEvent event) {
		Component$.onMouseExited(this, event);
	}

	@Override
	public void onMousePressed(MouseEvent event) {
		Component$.onMousePressed(this, event);
	}

	@Override
	public void onMouseReleased(MouseEvent event) {
		Component$.onMouseReleased(this, event);
	}

	@Override
	public void onMouseMoved(MouseEvent event) {
		Component$.onMouseMoved(this, event);
	}

	@Override
	public void onMouseDragged(MouseEvent event) {
		Component$.onMouseDragged(this, event);
	}

	@Override
	public void onMouseWheelMoved(MouseWheelEvent event) {
		Component$.onMouseWheelMoved(this, event);
	}
}
