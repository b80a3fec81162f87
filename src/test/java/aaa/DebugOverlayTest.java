package aaa;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import aaa.gun.Gun;
import aaa.move.Move;
import robocode.ScannedRobotEvent;
import robocode.StatusEvent;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The headless engine never paints, so Move and Gun are driven through their own callbacks by a
 * robot that answers from fixed values.
 */
class DebugOverlayTest {
	private final Move move = new Move();
	private final Gun gun = new Gun();
	private final FixedRobot robot = new FixedRobot();

	@Test
	void keysToggleTheOverlaysAndLabelColours() {
		move.onInitRound(robot);
		gun.onInitRound(robot);
		tick();
		assertEquals(Set.of("label grey"), paint());

		type('m');
		assertEquals(Set.of("label grey", "label magenta", "overlay grey"), paint());

		type('m');
		type('g');
		assertEquals(Set.of("label grey", "label cyan", "overlay cyan"), paint());

		type('g');
		assertEquals(Set.of("label grey"), paint());
	}

	private void type(char key) {
		final KeyEvent event = new KeyEvent(new JPanel(), KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, key);
		move.onKeyTyped(event);
		gun.onKeyTyped(event);
		// Two ticks: the gun aims on one and fires on the next.
		tick();
		tick();
	}

	private void tick() {
		final long time = ++robot.time;
		final StatusEvent status = new StatusEvent(null);
		status.setTime(time);
		move.onStatus(status);
		// The enemy stands 300 to the east.
		final ScannedRobotEvent scan = new ScannedRobotEvent("sample.Walls", 100, Math.PI / 2, 300, 0, 0, false);
		scan.setTime(time);
		move.onScannedRobot(scan);
		gun.onScannedRobot(scan);
		move.onUpdated();
		gun.onUpdated();
	}

	/**
	 * The colours drawn, each said to be on the labels in the top left corner or on the overlay.
	 */
	private Set<String> paint() {
		final BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		final Graphics2D g = image.createGraphics();
		move.onPaint(g);
		gun.onPaint(g);
		g.dispose();
		final Set<String> found = new TreeSet<>();
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				final int rgb = image.getRGB(x, y);
				final int r = rgb >> 16 & 255, gr = rgb >> 8 & 255, b = rgb & 255;
				if (r + gr + b > 0) {
					final String colour = r == gr && gr == b ? "grey" : r == 0 && gr == b ? "cyan" : gr == 0 && r == b ? "magenta" : "other";
					found.add((x >= 28 && x <= 45 && y >= 20 && y <= 47 ? "label " : "overlay ") + colour);
				}
			}
		}
		return found;
	}
}
