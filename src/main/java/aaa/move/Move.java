/*
 * Wave-surfing movement: estimates when the enemy fires from energy drops between scans, and turns
 * each shot into a wave from the enemy's recorded position. Each tick it simulates reverse, stop
 * and forward orbits against the soonest wave, adds the best result for the next wave, and drives
 * the robot in the lowest-risk choice. When an enemy bullet hits the robot or one of its bullets,
 * the bullet is matched to a recorded fire position and its guess factor is logged into recentGFs
 * and both tree views. The logged factors then re-score every wave in flight. onInitRound must run
 * first, since every handler uses robot, wallSmooth and orbiter; onStatus refreshes own motion and
 * drops passed waves, onScannedRobot records positions and detects shots, and onUpdated moves
 * using the latest scan.
 */
package aaa.move;

import aaa.move.ds.Danger;
import aaa.move.ds.DangerBuffer;
import aaa.move.ds.EnemyScan;
import aaa.move.ds.EnemyWave;
import aaa.move.ds.FirePosition;
import aaa.move.ds.MoveTreeView;
import aaa.move.views.NormalTreeView;
import aaa.move.views.SimpleTreeView;
import aaa.util.BadWallSmooth;
import aaa.util.Component;
import aaa.util.Component$;
import aaa.util.Orbiter;
import aaa.util.PreciseMea;
import aaa.util.Predictor;
import aaa.util.Recent;
import aaa.util.U;
import aaa.util.ds.MaxHeap;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import robocode.AdvancedRobot;
import robocode.BattleEndedEvent;
import robocode.Bullet;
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
import robocode.util.Utils;

public final class Move implements Component {
    private final static boolean ORBIT_FIRE_POSITION = true;
    /**
     * Gates painting of each wave's heading point and its danger guess-factor points on the wave
     * front.
     */
    private final static boolean PAINT_NEXT_WAVE_PATH = true;
    /**
     * Passed to BadWallSmooth as its stick length and painted as a circle of this radius around
     * the robot.
     */
    private final static double WALL_STICK = 150;

    /**
     * Static, so getEnemyLastPower reads it from outside; onInitRound sets it to NaN, meaning no
     * shot detected this round, and onUpdated substitutes maximum power while it is NaN.
     */
    private static double enemyLastPower = Rules.MAX_BULLET_POWER;

    private final MoveTreeView simpleView = new SimpleTreeView();
    private final MoveTreeView normalView = new NormalTreeView();

    /**
     * Guess factors recovered from enemy bullets, created with a size of 20; updateWaveDanger uses
     * only the latest one.
     */
    private final Recent<Double> recentGFs = new Recent<>(20);
    /**
     * Per-tick EnemyScan snapshots looked up by time with when(), so a wave can be tied to the
     * robot's state when the enemy aimed.
     */
    private final Recent.Timed<EnemyScan> robotHistory = new Recent.Timed<>(400);
    /**
     * Enemy positions per scan time; onEnemyFire and matchFirePosition search it for where a
     * bullet left from.
     */
    private final Recent.Timed<FirePosition> firePositions = new Recent.Timed<>(200);
    /**
     * Detected enemy waves still in flight; onStatus removes each one once its front passes the
     * robot.
     */
    private final Collection<EnemyWave> waves = new LinkedList<>();

    /**
     * The three debug collections are cleared in onUpdated, so only the current tick's simulation
     * is painted.
     */
    private final Collection<Point2D> debugPoses = new ArrayList<>();
    private final Collection<Point2D> debugPaths = new ArrayList<>();
    private final Collection<Point2D> debugSticks = new ArrayList<>();

    private AdvancedRobot robot;
    /**
     * Null until the first scan of a round; while null, onUpdated only cools the gun-heat estimate
     * and does not move.
     */
    private @Nullable ScannedRobotEvent lastScannedRobot;

    private Orbiter orbiter;

    private boolean paintEnabled = false;
    /**
     * +1, -1 or a signed zero meaning stop; the zero's sign keeps the last travel direction for
     * getBestLateralDirection.
     */
    private double lastOrbitalDir;
    private double lastRobotX;
    private double lastRobotY;
    private double robotX;
    private double robotY;
    private double robotVelocity;
    private double robotVelDir;
    /**
     * Change in speed along the travel direction: positive when speeding up, negative when
     * braking.
     */
    private double robotAccel;
    private double lastLatDir;
    /**
     * Ticks since robotAccel was last negative.
     */
    private double timeSinceDecel;

    /**
     * Enemy energy estimate, corrected for damage dealt and bullet bonuses so the next scan's drop
     * reflects only firing.
     */
    private double enemyLastEnergy;
    /**
     * Estimated enemy gun heat; a shot is accepted only when it has cooled to exactly 0.
     */
    private double enemyGunHeat;

    private BadWallSmooth wallSmooth;

    /**
     * Returns NaN before the first detected shot of the round.
     */
    public static double getEnemyLastPower() {
        return enemyLastPower;
    }

    @Override
    public void onInitRound(@NotNull AdvancedRobot robot) {
        this.robot = robot;

        // Playable area for the robot's center, inset 19 on each side; an 800x600 field gives a
        // 762x562 rectangle starting at (19,19).
        Rectangle2D rect = new Rectangle2D.Double(19, 19,
                robot.getBattleFieldWidth() - 38,
                robot.getBattleFieldHeight() - 38);
        wallSmooth = new BadWallSmooth(rect, WALL_STICK, debugSticks);
        orbiter = new MoveOrbiter(wallSmooth);

        // Per-round state is reset here, while recentGFs and the two tree views keep their data
        // between rounds.
        robotHistory.clear();
        firePositions.clear();
        waves.clear();
        debugPoses.clear();
        debugPaths.clear();
        debugSticks.clear();
        enemyLastPower = Double.NaN;
        enemyLastEnergy = 100;
        // Matches the gun heat every robot starts a round with, so no drop counts as a shot before
        // it cools.
        enemyGunHeat = 3;
        lastScannedRobot = null;
        // The starting orbit direction is random.
        lastOrbitalDir = (Math.random() > 0.5) ? 1 : -1;
        lastLatDir = 1;
        robotVelocity = 0;
        robotVelDir = 1;
        robotAccel = 0;
        timeSinceDecel = 0;
    }

    @Override
    public void onStatus(@NotNull StatusEvent e) {
        // Keeps the last nonzero sign while stopped, so the acceleration below stays measured
        // along the last travel direction.
        if (robot.getVelocity() != 0) {
            robotVelDir = Math.signum(robot.getVelocity());
        }
        // Example: forward at 6 then 4 gives -2, braking; from 2 to -1 the sign flips to -1 first,
        // giving -1*(-1-2) = 3, counted as speeding up.
        robotAccel = robotVelDir * (robot.getVelocity() - robotVelocity);
        if (robotAccel < 0) {
            timeSinceDecel = 0;
        } else {
            timeSinceDecel++;
        }
        robotVelocity = robot.getVelocity();
        // The previous position is kept for painting the wall-stick circle.
        lastRobotX = robotX;
        lastRobotY = robotY;
        robotX = robot.getX();
        robotY = robot.getY();

        // A wave is dropped once its radius exceeds the distance to the robot's center minus half
        // the robot size, meaning the front has reached the robot.
        for (Iterator<EnemyWave> iterator = waves.iterator(); iterator.hasNext(); ) {
            EnemyWave wave = iterator.next();
            double traveled = (e.getTime() - wave.getTimeFired()) * Rules.getBulletSpeed(wave.getPower());
            double dist = Point2D.distance(wave.getSourceX(), wave.getSourceY(), robotX, robotY);
            if (traveled > dist - Predictor.ROBOT_SIZE / 2) {
                iterator.remove();
            }
        }
    }

    @Override
    public void onBulletHitBullet(@NotNull BulletHitBulletEvent e) {
        // Our bullet was hit, so its heading shows where the enemy aimed.
        recoverFiringAngle(e.getTime(), e.getHitBullet());
    }

    @Override
    public void onBulletHit(@NotNull BulletHitEvent e) {
        // The enemy loses this damage without firing, so it is taken off the estimate before the
        // next scan.
        enemyLastEnergy -= Rules.getBulletDamage(e.getBullet().getPower());
    }

    @Override
    public void onHitRobot(HitRobotEvent e) {
        enemyLastEnergy -= Rules.ROBOT_HIT_DAMAGE;
    }

    @Override
    public void onHitByBullet(@NotNull HitByBulletEvent e) {
        // The enemy gains energy when its bullet hits, which would otherwise hide a later firing
        // drop.
        enemyLastEnergy += Rules.getBulletHitBonus(e.getPower());
        recoverFiringAngle(e.getTime(), e.getBullet());
    }

    @Override
    public void onScannedRobot(@NotNull ScannedRobotEvent e) {
        // Recorded before the shot check, though onEnemyFire reads the position from one tick
        // earlier.
        recordFirePosition(e);

        // Positive when the enemy's energy fell since the last scan.
        double energyDrop = -(e.getEnergy() - enemyLastEnergy);
        // Only drops within bullet-power range, with a small tolerance, count as shots. Example:
        // 100 to 97.5 is a 2.5 shot, adding gun heat 1 + 2.5/5 = 1.5.
        if (0.09 < energyDrop && energyDrop < 3.01 && enemyGunHeat == 0) {
            enemyLastPower = energyDrop;
            onEnemyFire(energyDrop, e);

            enemyGunHeat += Rules.getGunHeat(energyDrop);
        }
        // Updated on every scan, so one drop is never counted twice.
        enemyLastEnergy = e.getEnergy();

        lastScannedRobot = e;
    }

    @Override
    public void onPaint(@NotNull Graphics2D g) {
        // Debug drawing, toggled by the 'm' key.
        if (paintEnabled) {
            g.setColor(new Color(1, 1, 1, 0.5f));
            g.drawString("Hello", 100, 100);

            g.drawRect(
                    (int) (robot.getX() - Predictor.ROBOT_SIZE / 2),
                    (int) (robot.getY() - Predictor.ROBOT_SIZE / 2),
                    (int) (Predictor.ROBOT_SIZE),
                    (int) (Predictor.ROBOT_SIZE));
            // Final positions reached by each simulated option this tick.
            for (Point2D pos : debugPoses) {
                g.drawRect((int) (pos.getX() - Predictor.ROBOT_SIZE / 2),
                        (int) (pos.getY() - Predictor.ROBOT_SIZE / 2),
                        (int) (Predictor.ROBOT_SIZE),
                        (int) (Predictor.ROBOT_SIZE));
            }
            g.setColor(new Color(1, 1, 1, 0.25f));
            // Points along the simulated paths.
            for (Point2D pos : debugPaths) {
                g.drawRect((int) (pos.getX() - 1),
                        (int) (pos.getY() - 1),
                        2,
                        2);
            }
            g.setColor(new Color(1, 1, 1, 0.25f));
            // Points recorded by wall smoothing during the real move.
            for (Point2D pos : debugSticks) {
                g.drawRect((int) (pos.getX() - Predictor.ROBOT_RADIUS / 2),
                        (int) (pos.getY() - Predictor.ROBOT_RADIUS / 2),
                        (int) (Predictor.ROBOT_RADIUS),
                        (int) (Predictor.ROBOT_RADIUS));
            }
            g.setColor(new Color(1, 1, 1, 0.25f));
            g.drawOval((int) (lastRobotX - WALL_STICK),
                    (int) (lastRobotY - WALL_STICK),
                    (int) (WALL_STICK * 2),
                    (int) (WALL_STICK * 2));
            // Field bounds inset by the robot radius.
            g.drawRect((int) (Predictor.ROBOT_RADIUS),
                    (int) (Predictor.ROBOT_RADIUS),
                    (int) (robot.getBattleFieldWidth() - 2 * Predictor.ROBOT_RADIUS),
                    (int) (robot.getBattleFieldHeight() - 2 * Predictor.ROBOT_RADIUS));

            g.setColor(new Color(1, 1, 1, 0.2f));
            // Each wave is drawn as a circle whose radius is the distance its bullet has flown.
            for (EnemyWave wave : waves) {
                double traveled = Rules.getBulletSpeed(wave.getPower()) * (robot.getTime() - wave.getTimeFired());
                g.drawOval((int) Math.round(wave.getSourceX() - traveled),
                        (int) Math.round(wave.getSourceY() - traveled),
                        (int) Math.round(2 * traveled),
                        (int) Math.round(2 * traveled));
            }
            if (PAINT_NEXT_WAVE_PATH) {
                for (EnemyWave wave : waves) {
                    g.setColor(new Color(1, 1, 1, 0.2f));
                    double traveled = Rules.getBulletSpeed(wave.getPower()) * (robot.getTime() - wave.getTimeFired());
                    // Point where a bullet fired along the wave's heading would be now.
                    g.drawRect((int) Math.round(wave.getSourceX() + Math.sin(wave.getHeading()) * traveled - 1),
                            (int) Math.round(wave.getSourceY() + Math.cos(wave.getHeading()) * traveled - 1),
                            2,
                            2);
                    g.setColor(new Color(1f, 0f, 1f, 1f));
                    for (double gf : wave.getDangerBuffer().getDangerGuessFactors()) {
                        // Converts each danger guess factor back to an angle: with power 3 (speed
                        // 11) the escape angle is asin(8/11) ≈ 0.814, so gf 0.5 with latDir -1 is
                        // -0.407 rad from the heading.
                        double fireAngle = gf * wave.getLatDir() * Math.asin(Rules.MAX_VELOCITY / Rules.getBulletSpeed(wave.getPower()));
                        double absBearing = fireAngle + wave.getHeading();
                        g.drawRect((int) Math.round(wave.getSourceX() + Math.sin(absBearing) * traveled - 1),
                                (int) Math.round(wave.getSourceY() + Math.cos(absBearing) * traveled - 1),
                                2,
                                2);
                    }
                }
            }
        }

        // The "M" marker is always drawn, magenta when debug painting is on.
        if (paintEnabled) {
            g.setColor(new Color(1, 0, 1, 0.5f));
        } else {
            g.setColor(new Color(1, 1, 1, 0.5f));
        }
        g.drawString("M", 30, 30);
    }

    @Override
    public void onUpdated() {
        // Enemy gun cools down by 0.1 per turn
        enemyGunHeat -= 0.1;
        // Clamped to 0 because onScannedRobot requires exactly 0 before accepting a shot.
        if (enemyGunHeat < 0) {
            enemyGunHeat = 0;
        }

        debugPoses.clear();
        debugPaths.clear();
        debugSticks.clear();

        if (lastScannedRobot != null) {
            ScannedRobotEvent e = lastScannedRobot;

            // Snapshot robot history
            double enemyBearing = robot.getHeadingRadians() + e.getBearingRadians();
            // Bearing from the enemy to the robot.
            double robotBearing = enemyBearing + Predictor.HALF_TURN;
            // Robot velocity across the line to the enemy; its sign gives the lateral direction
            // used for guess factors.
            double latVel = Math.sin(robot.getHeadingRadians() - robotBearing) * robot.getVelocity();
            double latDir = Math.signum(latVel);
            // At zero lateral speed the previous direction is reused, so latDir is never 0.
            if (latDir == 0) {
                latDir = lastLatDir;
            }
            double enemyVelocity = e.getVelocity();
            double enemyDistance = e.getDistance();

            // Enemy position from the scan bearing and distance.
            double enemyX = robot.getX() + e.getDistance() * Math.sin(enemyBearing);
            double enemyY = robot.getY() + e.getDistance() * Math.cos(enemyBearing);

            // Escape angles are computed for both lateral directions from the current state.
            // Before the first enemy shot of the round they assume the maximum power, as the
            // made-up wave below does.
            double meaPower = Double.isNaN(enemyLastPower) ? Rules.MAX_BULLET_POWER : enemyLastPower;
            // Escape angles are simulated through the orbiter for each lateral direction; their
            // path points are added to debugPaths.
            double forwardMea = PreciseMea.preciseMaxEscapeAngle(
                    meaPower, latDir,
                    enemyX, enemyY,
                    robot.getX(), robot.getY(), robot.getHeadingRadians(), robotVelocity,
                    debugPaths, orbiter);
            double reverseMea = PreciseMea.preciseMaxEscapeAngle(
                    meaPower, -latDir,
                    enemyX, enemyY,
                    robot.getX(), robot.getY(), robot.getHeadingRadians(), robotVelocity,
                    debugPaths, orbiter);

            EnemyScan scan = new EnemyScan(
                    e.getTime(),
                    robot.getX(), robot.getY(),
                    enemyX, enemyY,
                    latVel, latDir,
                    enemyDistance, enemyVelocity,
                    robotAccel,
                    forwardMea, reverseMea, timeSinceDecel);
            // onEnemyFire later reads the snapshot from two ticks before a detected shot.
            robotHistory.add(scan);
            lastLatDir = latDir;

            EnemyWave[] frontWaves = frontWaves();
            // With no real wave, a made-up wave fired now is surfed instead, with a single danger
            // at guess factor 0, so the robot still moves off the direct line.
            if (frontWaves.length == 0) {
                double power = enemyLastPower;
                if (Double.isNaN(power)) {
                    power = Rules.MAX_BULLET_POWER;
                }
                EnemyWave wave = new EnemyWave(
                        e.getTime(),
                        enemyX,
                        enemyY,
                        power,
                        enemyBearing + Predictor.HALF_TURN,
                        1,
                        scan);
                DangerBuffer dangerBuffer = new DangerBuffer();
                dangerBuffer.addDanger(new Danger(0));
                wave.setDangerBuffer(dangerBuffer);
                surfWaves(enemyBearing, enemyDistance, enemyX, enemyY, wave, null);
            } else {
                // The soonest wave is surfed, and the one after it feeds the look-ahead.
                EnemyWave wave = frontWaves[0];
                EnemyWave nextWave = (frontWaves.length > 1) ? frontWaves[1] : null;
                surfWaves(enemyBearing, enemyDistance, enemyX, enemyY, wave, nextWave);
            }
        }
    }

    @Override
    public void onKeyTyped(@NotNull KeyEvent e) {
        // Toggles the debug painting shown by onPaint.
        if (e.getKeyChar() == 'm') {
            paintEnabled = !paintEnabled;
        }
    }

    /**
     * Stores the enemy position for this scan's time, so a later detection can recover where a
     * bullet was fired from.
     */
    private void recordFirePosition(@NotNull ScannedRobotEvent e) {
        double enemyBearing = robot.getHeadingRadians() + e.getBearingRadians();
        double enemyX = robot.getX() + e.getDistance() * Math.sin(enemyBearing);
        double enemyY = robot.getY() + e.getDistance() * Math.cos(enemyBearing);
        FirePosition firePos = new FirePosition(e.getTime(),
                enemyX,
                enemyY);
        firePositions.add(firePos);
    }

    private void onEnemyFire(double power, @NotNull ScannedRobotEvent e) {
        // A drop seen at time t is taken as a shot fired at t-1; its aiming reference is the
        // snapshot from t-2.
        EnemyScan scan = robotHistory.when(e.getTime() - 2);
        if (scan != null) {
            // The wave heading is the bearing from the enemy to the robot in that snapshot, the
            // direct line that guess factors are measured from.
            double waveHeading = Math.atan2(scan.getX() - scan.getEnemyX(), scan.getY() - scan.getEnemyY());
            FirePosition firePos = firePositions.when(e.getTime() - 1);
            if (firePos != null) {
                EnemyWave wave = new EnemyWave(e.getTime() - 1,
                        firePos.getX(),
                        firePos.getY(),
                        power,
                        waveHeading,
                        scan.getLatDir(),
                        scan);
                // Danger is set once at creation and again whenever a new guess factor is logged.
                updateWaveDanger(wave);
                waves.add(wave);
            } else {
                System.out.println("ERROR: FirePosition is null");
            }
        } else {
            System.out.println("WARNING: Cannot match robot history");
        }
    }

    /**
     * Rebuilds the guess factor the enemy used: finds the fire position, takes the robot snapshot
     * one tick before it, and compares the bullet heading with the direct bearing.
     */
    private void recoverFiringAngle(long time, @NotNull Bullet bullet) {

        final FirePosition firePosition = matchFirePosition(time, bullet);
        if (firePosition != null) {
            EnemyScan scan = robotHistory.when(firePosition.getTime() - 1);
            if (scan != null) {
                double absoluteBearing =
                        Math.atan2(scan.getX() - firePosition.getX(), scan.getY() - firePosition.getY());
                double heading = bullet.getHeadingRadians();
                // Firing angle relative to the direct line from the fire position to the robot.
                double firingAngle = Utils.normalRelativeAngle(heading - absoluteBearing);
                double maxEscapeAngle = Math.asin(Rules.MAX_VELOCITY / Rules.getBulletSpeed(bullet.getPower()));
                double latDir = scan.getLatDir();
                // Example: power 2 (speed 14) gives escape angle asin(8/14) ≈ 0.608; an angle of
                // 0.304 with latDir -1 gives gf -0.5.
                double gf = firingAngle / maxEscapeAngle / latDir;

                recentGFs.add(gf);
                simpleView.logGuessFactor(scan, bullet.getPower(), gf);
                normalView.logGuessFactor(scan, bullet.getPower(), gf);

                // Every wave in flight is re-scored, so new data affects current surfing at once.
                for (EnemyWave wave : waves) {
                    updateWaveDanger(wave);
                }
            } else {
                System.out.println("WARNING: Unable to match robotStatus");
            }
        } else {
            System.out.println("WARNING: Unable to match firePosition");
        }
    }

    /**
     * Scores each recorded position by how far, in ticks, the bullet's distance from it differs
     * from its expected travel, plus the angle between the bullet heading and the bearing from it.
     * Returns null only when no positions are recorded.
     */
    private @Nullable FirePosition matchFirePosition(long hitTime, @NotNull Bullet bullet) {
        double bulletSpeed = Rules.getBulletSpeed(bullet.getPower());
        double minDiff = Double.POSITIVE_INFINITY;
        FirePosition match = null;
        // Newest first; a near-zero mismatch ends the search. Example: speed 11, 10 ticks since
        // that time, distance 110 and a matching heading give 0.
        for (Iterator<FirePosition> iterator = firePositions.descendingIterator(); iterator.hasNext(); ) {
            FirePosition firePosition = iterator.next();
            double dist = Point2D.distance(bullet.getX(), bullet.getY(), firePosition.getX(),
                    firePosition.getY());
            double traveled = (hitTime - firePosition.getTime()) * bulletSpeed;
            double heading = bullet.getHeadingRadians();
            double absBearing = Math.atan2(bullet.getX() - firePosition.getX(), bullet.getY() - firePosition.getY());
            double diff = Math.abs(dist - traveled) / bulletSpeed
                    + Math.abs(Utils.normalRelativeAngle(heading - absBearing));
            if (diff < minDiff) {
                minDiff = diff;
                match = firePosition;
                if (diff < 0.00001) {
                    break;
                }
            }
        }
        return match;
    }

    private void updateWaveDanger(@NotNull EnemyWave wave) {
        // With no guess factor logged yet the buffer stays empty, and getRisk then depends only on
        // distance.
        final DangerBuffer dangerBuffer = new DangerBuffer();
        if (!recentGFs.isEmpty()) {
            dangerBuffer.addDanger(new Danger(recentGFs.getLast()));
            dangerBuffer.addDanger(simpleView.getDanger(wave.getScan(), wave.getPower()));
            dangerBuffer.addDanger(normalView.getDanger(wave.getScan(), wave.getPower()));
        }
        wave.setDangerBuffer(dangerBuffer);
    }

    private void surfWaves(
            double enemyBearing,
            double enemyDistance,
            double enemyX,
            double enemyY,
            @NotNull EnemyWave wave,
            EnemyWave nextWave) {
        // Argument order enemyY, enemyX matches the callee's parameter order.
        double orbitalDir = getBestLateralDirection(wave, nextWave, enemyY, enemyX, lastOrbitalDir);
        // Kept, signed zero included, so the next tick's choice starts from this one.
        lastOrbitalDir = orbitalDir;
        moveOrbital(wave, enemyBearing, enemyDistance, orbitalDir);
    }

    /**
     * Orders waves by ticks until their front reaches the robot's center; distance 300, traveled
     * 110 and speed 11 give about 17.3.
     */
    private EnemyWave[] frontWaves() {
        MaxHeap<EnemyWave> heap = new MaxHeap<>(2);
        for (EnemyWave wave : waves) {
            double waveSpeed = Rules.getBulletSpeed(wave.getPower());
            double traveled = (robot.getTime() - wave.getTimeFired()) * waveSpeed;
            double dist = Point2D.distance(wave.getSourceX(), wave.getSourceY(), robot.getX(), robot.getY());
            double timeToArrival = (dist - traveled) / waveSpeed;
            heap.offer(timeToArrival, wave);
        }

        // With two entries, the heap top (the later arrival) is the next wave and the remaining
        // one is the front wave.
        if (heap.getSize() == 2) {
            EnemyWave nextWave = heap.peek();
            heap.pop();
            EnemyWave frontWave = heap.peek();
            heap.pop();
            return new EnemyWave[]{frontWave, nextWave};
        } else if (heap.getSize() == 1) {
            return new EnemyWave[]{heap.peek()};
        } else {
            return new EnemyWave[0];
        }
    }

    private double getBestLateralDirection(@NotNull EnemyWave wave,
                                           @Nullable EnemyWave nextWave,
                                           double enemyY,
                                           double enemyX,
                                           double lateralDirection) {
        // For a signed zero, 1.0/0 gives +Infinity or -Infinity, so signum restores the direction
        // travelled before stopping.
        if (lateralDirection == 0) {
            lateralDirection = Math.signum(1.0 / lateralDirection);
        }
        // All three options are simulated from the same current state.
        double riskReverse = evaluateDirection(wave, nextWave, -lateralDirection,
                robot.getTime(), enemyX, enemyY, robot.getX(), robot.getY(),
                robot.getHeadingRadians(), robot.getVelocity(), paintEnabled);
        double riskStation = evaluateDirection(wave, nextWave, 0,
                robot.getTime(), enemyX, enemyY, robot.getX(), robot.getY(),
                robot.getHeadingRadians(), robot.getVelocity(), paintEnabled);
        double riskForward = evaluateDirection(wave, nextWave, lateralDirection,
                robot.getTime(), enemyX, enemyY, robot.getX(), robot.getY(),
                robot.getHeadingRadians(), robot.getVelocity(), paintEnabled);
        double bestDirection;
        // Stopping wins only if strictly lower than both moves; a tie between the moves goes
        // forward.
        if (riskStation < riskForward && riskStation < riskReverse) {
            // Multiplying by 0 gives a signed zero that keeps the direction for the next tick.
            bestDirection = lateralDirection * 0;
        } else if (riskReverse < riskForward) {
            bestDirection = -lateralDirection;
        } else {
            bestDirection = lateralDirection;
        }
        return bestDirection;
    }

    private void moveOrbital(@NotNull EnemyWave wave,
                             double enemyBearing,
                             double enemyDistance,
                             double lateralDirection) {
        double robotX = robot.getX();
        double robotY = robot.getY();
        // Orbits around the wave's source at the enemy's current distance.
        double orbitalBearing = Math.atan2(robotX - wave.getSourceX(), robotY - wave.getSourceY());
        moveCircular(orbitalBearing, enemyDistance, lateralDirection);
    }

    /**
     * Simulates the robot tick by tick with a fixed lateral direction (0 means ahead and turn of
     * zero) until the wave passes, then scores the guess factor where it is crossed. Once the
     * front nears the robot, it adds the lowest of the three risks for the next wave.
     */
    private double evaluateDirection(@NotNull EnemyWave wave, @Nullable EnemyWave nextWave, double lateralDirection,
                                     long initialTime, double enemyX, double enemyY, double robotX, double robotY,
                                     double robotHeading, double robotVelocity, boolean paintEnabled) {
        double waveSpeed = Rules.getBulletSpeed(wave.getPower());
        double maxEscapeAngle = Math.asin(Rules.MAX_VELOCITY / waveSpeed);
        boolean touched = false;
        double nextWaveRisk = 0;
        int time = 0;
        double waveBearing;
        double waveDistance;
        while (true) {
            waveBearing = Math.atan2(robotX - wave.getSourceX(), robotY - wave.getSourceY());
            waveDistance = Point2D.distance(robotX, robotY, wave.getSourceX(), wave.getSourceY());
            double orbitalBearing = waveBearing;
            // Orbit distance is measured to the enemy's current position, not the wave source.
            double orbitalDistance = Point2D.distance(robotX, robotY, enemyX, enemyY);

            time++;
            double ahead, turn;
            if (lateralDirection != 0) {
                orbiter.invoke(robotX, robotY, robotHeading,
                        orbitalBearing, orbitalDistance, lateralDirection);
                ahead = orbiter.getAhead();
                turn = orbiter.getTurn();
            } else {
                ahead = 0;
                turn = 0;
            }
            double turnRate = Rules.getTurnRateRadians(robotVelocity);
            // Turn is limited by the turn rate at the speed before this tick's velocity change.
            robotHeading += Math.signum(turn) * Math.min(Math.abs(turn), turnRate);
            robotVelocity = Predictor.getNewVelocity(robotVelocity,
                    ahead,
                    orbiter.getMaxVelocity());
            if (paintEnabled) {
                debugPaths.add(new Point2D.Double(robotX, robotY));
            }

            if (robotVelocity != 0) {
                robotX += robotVelocity * Math.sin(robotHeading);
                robotY += robotVelocity * Math.cos(robotHeading);
            }

            double traveled = (initialTime + time - wave.getTimeFired()) * waveSpeed;
            // Caps the simulation at 200 ticks.
            if (time > 200) {
                System.out.println("WARNING: InfiniteLoop");
                break;
            }
            // Triggers once, one tick of travel before the front reaches the robot's near edge;
            // the next wave is simulated from there with nextWave null, which limits the recursion
            // to one level.
            if (!touched && traveled - waveSpeed > waveDistance - Predictor.ROBOT_SIZE / 2) {
                touched = true;
                if (nextWave != null) {
                    double riskReverse = evaluateDirection(nextWave, null,
                            -lateralDirection, initialTime + time, enemyX, enemyY, robotX, robotY,
                            robotHeading, robotVelocity, paintEnabled);
                    double riskStation = evaluateDirection(nextWave, null,
                            0, initialTime + time, enemyX, enemyY, robotX, robotY,
                            robotHeading, robotVelocity, paintEnabled);
                    double riskForward = evaluateDirection(nextWave, null,
                            lateralDirection, initialTime + time, enemyX, enemyY, robotX, robotY,
                            robotHeading, robotVelocity, paintEnabled);
                    nextWaveRisk = U.min(riskReverse, riskStation, riskForward);
                }
            }
            // The simulation ends when the front is within half a tick of the robot's center.
            if (traveled - waveSpeed / 2 >= waveDistance) {
                break;
            }
        }
        if (paintEnabled) {
            debugPoses.add(new Point2D.Double(robotX, robotY));
        }
        double intersectDist = Point2D.distance(robotX, robotY, wave.getSourceX(), wave.getSourceY());
        // waveBearing and waveDistance come from the start of the final iteration, before its
        // move.
        double intersectAngle = Utils.normalRelativeAngle(waveBearing - wave.getHeading());
        double intersectGF = intersectAngle / maxEscapeAngle / wave.getLatDir();
        // Half the robot's width seen from the wave source, in guess-factor units.
        double botWidthGFRange =
                Math.atan(Predictor.ROBOT_RADIUS / waveDistance) / maxEscapeAngle;

        // Weighted by the bullet's damage, so stronger waves count more.
        return Rules.getBulletDamage(wave.getPower()) * (getRisk(wave, intersectDist, intersectGF,
                botWidthGFRange)) + nextWaveRisk;
    }

    private void moveCircular(double orbitalBearing, double orbitalDistance, double lateralDirection) {
        // Wall-smoothing painting is enabled only during the real move, so simulated moves add no
        // stick points.
        wallSmooth.setPaintEnabled(paintEnabled);
        orbiter.invoke(robot.getX(), robot.getY(), robot.getHeadingRadians(),
                orbitalBearing, orbitalDistance, lateralDirection);
        wallSmooth.setPaintEnabled(false);
        robot.setTurnRightRadians(orbiter.getTurn());
        robot.setAhead(orbiter.getAhead());
        // The maximum velocity is given as a magnitude.
        robot.setMaxVelocity(Math.abs(orbiter.getMaxVelocity()));
    }

    /**
     * Starts at 1 and adds 1 for each danger factor within the robot's width, else 1/diff.
     * Example: intersect 0.3, danger 0.1, width 0.1 gives diff 2 and adds 0.5. The total is then
     * scaled by 1/(1 + distance/500), halved at 500.
     */
    private double getRisk(@NotNull EnemyWave wave, double intersectDist, double intersectGF, double botWidthGFRange) {
        double risk = 1;
        double[] gfs = wave.getDangerBuffer().getDangerGuessFactors();
        for (double gf : gfs) {
            double diff = Math.abs((intersectGF - gf) / botWidthGFRange);
            if (diff <= 1.0) {
                risk += 1;
            } else {
                risk += 1 / Math.abs(diff);
            }
        }
        risk *= 1.0 / (1.0 + intersectDist / 500);

        return risk;
    }

    @Override
    public void onMouseClicked(MouseEvent event) {
        // The remaining handlers pass the event to Component$'s static versions, with this
        // instance.
        Component$.onMouseClicked(this, event);
    }

    @Override
    public void onMousePressed(MouseEvent event) {
        Component$.onMousePressed(this, event);
    }

    @Override
    public void onBattleEnded(BattleEndedEvent event) {
        Component$.onBattleEnded(this, event);
    }

    @Override
    public void onMouseEntered(MouseEvent event) {
        Component$.onMouseEntered(this, event);
    }

    @Override
    public void onHitWall(HitWallEvent event) {
        Component$.onHitWall(this, event);
    }

    @Override
    public void onBulletMissed(BulletMissedEvent event) {
        Component$.onBulletMissed(this, event);
    }

    @Override
    public void onKeyReleased(KeyEvent event) {
        Component$.onKeyReleased(this, event);
    }

    @Override
    public void onRoundEnded(RoundEndedEvent event) {
        Component$.onRoundEnded(this, event);
    }

    @Override
    public void onDeath(DeathEvent event) {
        Component$.onDeath(this, event);
    }

    @Override
    public void onMouseReleased(MouseEvent event) {
        Component$.onMouseReleased(this, event);
    }

    @Override
    public void onSkippedTurn(SkippedTurnEvent event) {
        Component$.onSkippedTurn(this, event);
    }

    @Override
    public void onMouseExited(MouseEvent event) {
        Component$.onMouseExited(this, event);
    }

    @Override
    public void onMouseDragged(MouseEvent event) {
        Component$.onMouseDragged(this, event);
    }

    @Override
    public void onKeyPressed(KeyEvent event) {
        Component$.onKeyPressed(this, event);
    }

    @Override
    public void onRobotDeath(RobotDeathEvent event) {
        Component$.onRobotDeath(this, event);
    }

    @Override
    public void onWin(WinEvent event) {
        Component$.onWin(this, event);
    }

    @Override
    public void onMouseWheelMoved(MouseWheelEvent event) {
        Component$.onMouseWheelMoved(this, event);
    }

    @Override
    public void onMouseMoved(MouseEvent event) {
        Component$.onMouseMoved(this, event);
    }
}
