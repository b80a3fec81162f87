/*
 * Builds the robot from separate movement, gun and radar components, registered in its
 * battle-initialization hook.
 */
package aaa;

import aaa.gun.Gun;
import aaa.move.Move;
import aaa.radar.Radar;
import aaa.util.ComponentRobot;

import robocode.AdvancedRobot;

public final class SimpleBot extends ComponentRobot {

    @Override
    protected void onInitBattle(AdvancedRobot robot) {
        addComponent(new Move());
        addComponent(new Gun());
        addComponent(new Radar());
    }

}
