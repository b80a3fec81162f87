/*
 * Declares the callbacks a robot part receives: round setup with the robot, the robocode battle
 * events, painting, an update hook, and keyboard and mouse input. ComponentCollection implements
 * it to pass each call on to many parts. Implementations can forward any callback they do not use
 * to the empty defaults in Component$.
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

public interface Component {
    /**
     * Receives the robot itself, so an implementation can keep it for issuing commands from later
     * callbacks, as Radar does.
     */
    void onInitRound(AdvancedRobot robot);

    void onRoundEnded(RoundEndedEvent e);

    void onBattleEnded(BattleEndedEvent e);

    void onWin(WinEvent e);

    void onSkippedTurn(SkippedTurnEvent e);

    void onStatus(StatusEvent e);

    void onRobotDeath(RobotDeathEvent e);

    void onBulletMissed(BulletMissedEvent e);

    void onBulletHitBullet(BulletHitBulletEvent e);

    void onBulletHit(BulletHitEvent e);

    void onHitRobot(HitRobotEvent e);

    void onHitWall(HitWallEvent e);

    void onHitByBullet(HitByBulletEvent e);

    void onScannedRobot(ScannedRobotEvent e);

    void onDeath(DeathEvent e);

    void onPaint(Graphics2D g);

    /**
     * Has no event argument, and its timing rests with whoever drives the components.
     */
    void onUpdated();

    void onKeyPressed(KeyEvent e);

    void onKeyReleased(KeyEvent e);

    void onKeyTyped(KeyEvent e);

    void onMouseClicked(MouseEvent e);

    void onMouseEntered(MouseEvent e);

    void onMouseExited(MouseEvent e);

    void onMousePressed(MouseEvent e);

    void onMouseReleased(MouseEvent e);

    void onMouseMoved(MouseEvent e);

    void onMouseDragged(MouseEvent e);

    void onMouseWheelMoved(MouseWheelEvent e);
}
