/*
 * Holds static no-op defaults for the Component callbacks, each taking the component as its first
 * argument. A Component implementation forwards the callbacks it does not handle to these, as
 * Radar does, so it stays a full implementation without writing empty bodies of its own. Every
 * method here has an empty body and ignores both arguments, so forwarding to one never changes any
 * state.
 */
package aaa.util;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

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

/**
 * Every body is empty and every parameter is unused, so these two inspection warnings are silenced
 * for the whole class.
 */
@SuppressWarnings({"UnusedParameters", "EmptyMethod"})
public class Component$ {
    // Takes the robot rather than an event, matching Component.onInitRound. Implementations that
    // need the robot handle this call themselves instead of forwarding here.
    public static void onInitRound(final Component component, final AdvancedRobot robot) {
    }

    public static void onRoundEnded(final Component component, final RoundEndedEvent e) {
    }

    public static void onBattleEnded(final Component component, final BattleEndedEvent e) {
    }

    public static void onWin(final Component component, final WinEvent e) {
    }

    public static void onSkippedTurn(final Component component, final SkippedTurnEvent e) {
    }

    public static void onStatus(final Component component, final StatusEvent e) {
    }

    public static void onRobotDeath(final Component component, final RobotDeathEvent e) {
    }

    public static void onBulletMissed(final Component component, final BulletMissedEvent e) {
    }

    public static void onBulletHitBullet(final Component component, final BulletHitBulletEvent e) {
    }

    public static void onBulletHit(final Component component, final BulletHitEvent e) {
    }

    public static void onHitRobot(final Component component, final HitRobotEvent e) {
    }

    public static void onHitWall(final Component component, final HitWallEvent e) {
    }

    public static void onHitByBullet(final Component component, final HitByBulletEvent e) {
    }

    // Forwarding here means scans are ignored. Radar overrides this one with its own logic
    // instead.
    public static void onScannedRobot(final Component component, final ScannedRobotEvent e) {
    }

    public static void onDeath(final Component component, final DeathEvent e) {
    }

    // A paint forwarded here draws nothing on the given graphics.
    public static void onPaint(final Component component, final Graphics2D g) {
    }

    // The only default that takes no argument besides the component.
    public static void onUpdated(final Component component) {
    }

    public static void onKeyPressed(final Component component, final KeyEvent e) {
    }

    public static void onKeyReleased(final Component component, final KeyEvent e) {
    }

    public static void onKeyTyped(final Component component, final KeyEvent e) {
    }

    public static void onMouseClicked(final Component component, final MouseEvent e) {
    }

    public static void onMouseEntered(final Component component, final MouseEvent e) {
    }

    public static void onMouseExited(final Component component, final MouseEvent e) {
    }

    public static void onMousePressed(final Component component, final MouseEvent e) {
    }

    public static void onMouseReleased(final Component component, final MouseEvent e) {
    }

    public static void onMouseMoved(final Component component, final MouseEvent e) {
    }

    public static void onMouseDragged(final Component component, final MouseEvent e) {
    }

    public static void onMouseWheelMoved(final Component component, final MouseWheelEvent e) {
    }
}
