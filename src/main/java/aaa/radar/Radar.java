/*
 * Keeps the radar on one scanned enemy through the robocode event callbacks. onInitRound stores
 * the robot and starts an endless clockwise radar spin. Once a robot is scanned, onScannedRobot
 * replaces that spin with a turn toward the enemy that overshoots it, so the next sweep crosses it
 * again. The robot field is shared by both methods and is null until onInitRound runs, so that
 * call must come first. All other callbacks forward to the empty defaults in Component$ and have
 * no effect.
 */
package aaa.radar;

import aaa.util.Component;
import aaa.util.Component$;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import org.jetbrains.annotations.NotNull;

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
import robocode.ScannedRobotEvent;
import robocode.SkippedTurnEvent;
import robocode.StatusEvent;
import robocode.WinEvent;
import robocode.util.Utils;

/**
 * Radar perfectly locks on enemy.
 */
public final class Radar implements Component {
    /**
     * Set once per round by onInitRound and read by onScannedRobot for the body and radar
     * headings.
     */
    private AdvancedRobot robot;

    @Override
    public void onInitRound(final @NotNull AdvancedRobot robot) {
        this.robot = robot;
        // An infinite turn keeps the radar sweeping until a scan finds a target. onScannedRobot
        // then sets a finite turn that replaces this one.
        robot.setTurnRadarRightRadians(Double.POSITIVE_INFINITY);
    }

    /**
     * Runs when the radar sweep covers a robot. Each scan resets the radar turn, and that keeps
     * the lock.
     */
    @Override
    public void onScannedRobot(final @NotNull ScannedRobotEvent e) {
        // Absolute bearing of the enemy: the body heading plus the bearing measured from the body.
        final double enemyBearing = robot.getHeadingRadians() + e.getBearingRadians();
        // normalRelativeAngle maps the gap to the range -pi to pi, so the radar turns the shorter
        // way, and the factor 1.9 overshoots the enemy. Example: the radar is at 1.0 rad and the
        // enemy at 1.2 rad, so the gap is 0.2 and the turn is 0.38. The radar ends at 1.38, past
        // the enemy, which stays inside the swept arc even if it moves a little.
        robot.setTurnRadarRightRadians(1.9 * Utils.normalRelativeAngle(enemyBearing - robot.getRadarHeadingRadians()));
    }

    @Override
    public void onPaint(final Graphics2D g) {
        Component$.onPaint(this, g);
    }

    @Override
    public void onMouseClicked(final MouseEvent e) {
        Component$.onMouseClicked(this, e);
    }

    @Override
    public void onMousePressed(final MouseEvent e) {
        Component$.onMousePressed(this, e);
    }

    @Override
    public void onBattleEnded(final BattleEndedEvent e) {
        Component$.onBattleEnded(this, e);
    }

    @Override
    public void onKeyTyped(final KeyEvent e) {
        Component$.onKeyTyped(this, e);
    }

    @Override
    public void onMouseEntered(final MouseEvent e) {
        Component$.onMouseEntered(this, e);
    }

    @Override
    public void onHitRobot(final HitRobotEvent e) {
        Component$.onHitRobot(this, e);
    }

    @Override
    public void onHitWall(final HitWallEvent e) {
        Component$.onHitWall(this, e);
    }

    @Override
    public void onBulletMissed(final BulletMissedEvent e) {
        Component$.onBulletMissed(this, e);
    }

    @Override
    public void onKeyReleased(final KeyEvent e) {
        Component$.onKeyReleased(this, e);
    }

    @Override
    public void onHitByBullet(final HitByBulletEvent e) {
        Component$.onHitByBullet(this, e);
    }

    @Override
    public void onRoundEnded(final RoundEndedEvent e) {
        Component$.onRoundEnded(this, e);
    }

    @Override
    public void onDeath(final DeathEvent e) {
        Component$.onDeath(this, e);
    }

    @Override
    public void onMouseReleased(final MouseEvent e) {
        Component$.onMouseReleased(this, e);
    }

    @Override
    public void onBulletHit(final BulletHitEvent e) {
        Component$.onBulletHit(this, e);
    }

    @Override
    public void onSkippedTurn(final SkippedTurnEvent e) {
        Component$.onSkippedTurn(this, e);
    }

    @Override
    public void onMouseExited(final MouseEvent e) {
        Component$.onMouseExited(this, e);
    }

    @Override
    public void onMouseDragged(final MouseEvent e) {
        Component$.onMouseDragged(this, e);
    }

    @Override
    public void onKeyPressed(final KeyEvent e) {
        Component$.onKeyPressed(this, e);
    }

    @Override
    public void onBulletHitBullet(final BulletHitBulletEvent e) {
        Component$.onBulletHitBullet(this, e);
    }

    @Override
    public void onStatus(final StatusEvent e) {
        Component$.onStatus(this, e);
    }

    @Override
    public void onRobotDeath(final RobotDeathEvent e) {
        Component$.onRobotDeath(this, e);
    }

    @Override
    public void onWin(final WinEvent e) {
        Component$.onWin(this, e);
    }

    @Override
    public void onUpdated() {
        Component$.onUpdated(this);
    }

    @Override
    public void onMouseWheelMoved(final MouseWheelEvent e) {
        Component$.onMouseWheelMoved(this, e);
    }

    @Override
    public void onMouseMoved(final MouseEvent e) {
        Component$.onMouseMoved(this, e);
    }
}
