package aaa;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.function.Consumer;

import robocode.BattleResults;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.TurnEndedEvent;
import robocode.control.snapshot.IRobotSnapshot;
import robocode.control.snapshot.ITurnSnapshot;

/**
 * Runs aaa.SimpleBot against one sample robot in the real Robocode engine, headless, from the home
 * the build stages under target/robocode.
 */
final class Battle extends BattleAdaptor {
	private static RobocodeEngine engine;

	/** SimpleBot's console text over the whole battle. */
	final StringBuilder output = new StringBuilder();
	BattleResults bot;
	private final Consumer<ITurnSnapshot> onTurn;

	private Battle(Consumer<ITurnSnapshot> onTurn) {
		this.onTurn = onTurn;
	}

	static Battle run(String enemyName, int rounds, Consumer<ITurnSnapshot> onTurn) {
		if (engine == null) {
			final File home = new File(System.getProperty("robocode.home"));
			// 50 ms a turn: a cold or busy JVM would skip turns at the limit Robocode measures, and
			// the tests are of the jobs, not of the machine.
			try {
				Files.createDirectories(home.toPath().resolve("config"));
				Files.writeString(home.toPath().resolve("config/robocode.properties"), "robocode.cpu.constant=50000000\n");
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			engine = new RobocodeEngine(home);
		}
		final Battle battle = new Battle(onTurn);
		engine.addBattleListener(battle);
		try {
			engine.runBattle(new BattleSpecification(rounds, new BattlefieldSpecification(800, 600),
					engine.getLocalRepository("aaa.SimpleBot*," + enemyName)), true);
		} finally {
			engine.removeBattleListener(battle);
		}
		return battle;
	}

	/**
	 * SimpleBot is named first, so it stands first in snapshots and results.
	 */
	static IRobotSnapshot bot(ITurnSnapshot turn) {
		return turn.getRobots()[0];
	}

	static IRobotSnapshot enemy(ITurnSnapshot turn) {
		return turn.getRobots()[1];
	}

	@Override
	public void onTurnEnded(TurnEndedEvent event) {
		output.append(bot(event.getTurnSnapshot()).getOutputStreamSnapshot());
		onTurn.accept(event.getTurnSnapshot());
	}

	@Override
	public void onBattleCompleted(BattleCompletedEvent event) {
		bot = event.getIndexedResults()[0];
	}
}
