/*
 * Combines many Component objects into one by passing each callback to every added component.
 * Components are held in an ArrayList, so each event reaches them in the order they were added,
 * and a component added twice gets every event twice. With no components, every callback does
 * nothing. Because the class is itself a Component, a collection can be added to another one. Its
 * package-private visibility leaves creating it and calling addComponent to code in aaa.util.
 */
package aaa.util;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.Collection;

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

final class ComponentCollection implements Component {
    /**
     * Insertion order gives dispatch order. Nothing is ever removed, so a component stays for the
     * life of this object.
     */
    private final Collection<Component> components = new ArrayList<>();

    /**
     * There is no null or duplicate check. A null entry makes the next dispatch throw
     * NullPointerException when the loop reaches it, and a duplicate is called once per entry.
     * Adding while one of the loops below is running makes the ArrayList iterator throw
     * ConcurrentModificationException, so add only between events.
     */
    void addComponent(final Component component) {
        this.components.add(component);
    }

    @Override
    public void onInitRound(final AdvancedRobot robot) {
        // If a component throws, the loop stops, and the components after it do not get the robot
        // for this round.
        for (final Component component : components) {
            component.onInitRound(robot);
        }
    }

    @Override
    public void onRoundEnded(final RoundEndedEvent e) {
        for (final Component component : components) {
            component.onRoundEnded(e);
        }
    }

    @Override
    public void onBattleEnded(final BattleEndedEvent e) {
        // Each event starts a fresh loop, so components that come after one that threw earlier
        // still receive this event.
        for (final Component component : components) {
            component.onBattleEnded(e);
        }
    }

    @Override
    public void onWin(final WinEvent e) {
        for (final Component component : components) {
            component.onWin(e);
        }
    }

    @Override
    public void onSkippedTurn(final SkippedTurnEvent e) {
        for (final Component component : components) {
            component.onSkippedTurn(e);
        }
    }

    @Override
    public void onStatus(final StatusEvent e) {
        for (final Component component : components) {
            component.onStatus(e);
        }
    }

    @Override
    public void onRobotDeath(final RobotDeathEvent e) {
        for (final Component component : components) {
            component.onRobotDeath(e);
        }
    }

    @Override
    public void onBulletMissed(final BulletMissedEvent e) {
        for (final Component component : components) {
            component.onBulletMissed(e);
        }
    }

    @Override
    public void onBulletHitBullet(final BulletHitBulletEvent e) {
        for (final Component component : components) {
            component.onBulletHitBullet(e);
        }
    }

    @Override
    public void onBulletHit(final BulletHitEvent e) {
        for (final Component component : components) {
            component.onBulletHit(e);
        }
    }

    @Override
    public void onHitRobot(final HitRobotEvent e) {
        for (final Component component : components) {
            component.onHitRobot(e);
        }
    }

    @Override
    public void onHitWall(final HitWallEvent e) {
        for (final Component component : components) {
            component.onHitWall(e);
        }
    }

    @Override
    public void onHitByBullet(final HitByBulletEvent e) {
        for (final Component component : components) {
            component.onHitByBullet(e);
        }
    }

    @Override
    public void onScannedRobot(final ScannedRobotEvent e) {
        // Every component receives the same event object. With Radar added, this is where its lock
        // turn gets set.
        for (final Component component : components) {
            component.onScannedRobot(e);
        }
    }

    @Override
    public void onDeath(final DeathEvent e) {
        // Each component sees the robot's own death in insertion order.
        for (final Component component : components) {
            component.onDeath(e);
        }
    }

    @Override
    public void onPaint(final Graphics2D g) {
        // Paint order follows insertion order, so a component added later draws over one added
        // earlier on the same graphics.
        for (final Component component : components) {
            component.onPaint(g);
        }
    }

    @Override
    public void onUpdated() {
        // Runs each component's update hook in the same order as every other callback.
        for (final Component component : components) {
            component.onUpdated();
        }
    }

    @Override
    public void onKeyPressed(final KeyEvent e) {
        for (final Component component : components) {
            component.onKeyPressed(e);
        }
    }

    @Override
    public void onKeyReleased(final KeyEvent e) {
        for (final Component component : components) {
            component.onKeyReleased(e);
        }
    }

    @Override
    public void onKeyTyped(final KeyEvent e) {
        for (final Component component : components) {
            component.onKeyTyped(e);
        }
    }

    @Override
    public void onMouseClicked(final MouseEvent e) {
        for (final Component component : components) {
            component.onMouseClicked(e);
        }
    }

    @Override
    public void onMouseEntered(final MouseEvent e) {
        for (final Component component : components) {
            component.onMouseEntered(e);
        }
    }

    @Override
    public void onMouseExited(final MouseEvent e) {
        for (final Component component : components) {
            component.onMouseExited(e);
        }
    }

    @Override
    public void onMousePressed(final MouseEvent e) {
        for (final Component component : components) {
            component.onMousePressed(e);
        }
    }

    @Override
    public void onMouseReleased(final MouseEvent e) {
        for (final Component component : components) {
            component.onMouseReleased(e);
        }
    }

    @Override
    public void onMouseMoved(final MouseEvent e) {
        for (final Component component : components) {
            component.onMouseMoved(e);
        }
    }

    @Override
    public void onMouseDragged(final MouseEvent e) {
        for (final Component component : components) {
            component.onMouseDragged(e);
        }
    }

    @Override
    public void onMouseWheelMoved(final MouseWheelEvent e) {
        // As in every method here, an exception from one component skips the rest for this event.
        for (final Component component : components) {
            component.onMouseWheelMoved(e);
        }
    }
}
