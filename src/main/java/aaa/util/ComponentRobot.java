/*
 * Robocode robot base that hands each engine callback it overrides to one static
 * ComponentCollection, so behaviour lives in components rather than in subclasses. Each round, run
 * decouples the gun and radar from body turns, calls onInitBattle only on its first run, then
 * calls onInitRound and loops on onUpdated followed by scan. The handlers are final, so subclasses
 * only supply onInitBattle and register components through addComponent.
 */
package aaa.util;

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

/**
 * ComponentRobot which designed to work with {@link Component}s.
 */
public abstract class ComponentRobot extends AdvancedRobot {
	/**
	 * Static, so registered components stay registered from one round to the next and are shared
	 * by all ComponentRobot instances.
	 */
	@NotNull
	private static final ComponentCollection components = new ComponentCollection();
	/**
	 * Static like the collection, so once set it stays true in later rounds and onInitBattle is
	 * not called again.
	 */
	private static boolean initialized = false;

	protected final void addComponent(@NotNull Component component) {
		components.addComponent(component);
	}

	@Override
	public final void run() {
		// Without these two calls, turning the body would also turn the gun, and turning the gun
		// would turn the radar.
		setAdjustRadarForGunTurn(true);
		setAdjustGunForRobotTurn(true);

		if (!initialized) {
			initialized = true;
			onInitBattle(this);
		}

		// Comes after onInitBattle, so components added there already receive the first round's
		// onInitRound.
		components.onInitRound(this);

		while (true) {
			components.onUpdated();
			// scan ends the robot's turn and waits for the next one, so onUpdated runs once per
			// tick; scan results arrive through onScannedRobot.
			scan();
		}
	}

	@Override
	public final void onBulletHit(BulletHitEvent e) {
		components.onBulletHit(e);
	}

	@Override
	public final void onBulletHitBullet(BulletHitBulletEvent e) {
		components.onBulletHitBullet(e);
	}

	@Override
	public final void onBulletMissed(BulletMissedEvent e) {
		components.onBulletMissed(e);
	}

	@Override
	public final void onHitByBullet(HitByBulletEvent e) {
		components.onHitByBullet(e);
	}

	@Override
	public final void onHitRobot(HitRobotEvent e) {
		components.onHitRobot(e);
	}

	@Override
	public final void onHitWall(HitWallEvent e) {
		components.onHitWall(e);
	}

	@Override
	public final void onRobotDeath(RobotDeathEvent e) {
		components.onRobotDeath(e);
	}

	@Override
	public final void onScannedRobot(ScannedRobotEvent e) {
		components.onScannedRobot(e);
	}

	@Override
	public final void onWin(WinEvent e) {
		components.onWin(e);
	}

	@Override
	public final void onRoundEnded(RoundEndedEvent e) {
		components.onRoundEnded(e);
	}

	@Override
	public final void onBattleEnded(BattleEndedEvent e) {
		components.onBattleEnded(e);
	}

	@Override
	public final void onPaint(Graphics2D g) {
		components.onPaint(g);
	}

	@Override
	public final void onKeyPressed(KeyEvent e) {
		components.onKeyPressed(e);
	}

	@Override
	public final void onKeyReleased(KeyEvent e) {
		components.onKeyReleased(e);
	}

	@Override
	public final void onKeyTyped(KeyEvent e) {
		components.onKeyTyped(e);
	}

	@Override
	public final void onMouseClicked(MouseEvent e) {
		components.onMouseClicked(e);
	}

	@Override
	public final void onMouseEntered(MouseEvent e) {
		components.onMouseEntered(e);
	}

	@Override
	public final void onMouseExited(MouseEvent e) {
		components.onMouseExited(e);
	}

	@Override
	public final void onMousePressed(MouseEvent e) {
		components.onMousePressed(e);
	}

	@Override
	public final void onMouseReleased(MouseEvent e) {
		components.onMouseReleased(e);
	}

	@Override
	public final void onMouseMoved(MouseEvent e) {
		components.onMouseMoved(e);
	}

	@Override
	public final void onMouseDragged(MouseEvent e) {
		components.onMouseDragged(e);
	}

	@Override
	public final void onMouseWheelMoved(MouseWheelEvent e) {
		components.onMouseWheelMoved(e);
	}

	@Override
	public final void onStatus(StatusEvent e) {
		components.onStatus(e);
	}

	/**
	 * Called with this robot once, before the first onInitRound; components added here through
	 * addComponent take part from the first round on.
	 */
	protected abstract void onInitBattle(AdvancedRobot robot);

	@Override
	public final void onDeath(DeathEvent e) {
		components.onDeath(e);
	}

	@Override
	public final void onSkippedTurn(SkippedTurnEvent e) {
		components.onSkippedTurn(e);
	}
}
