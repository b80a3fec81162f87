package aaa;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SimpleBotTest {
	@Test
	void componentsRunEveryRoundAndWin() {
		final Battle battle = Battle.run("sample.SittingDuck", 3, turn -> { });
		
		
		assertEquals(3, battle.bot.getFirsts());
		final Matcher matcher = Pattern.compile("onRoundEnded: hit = \\d+, missed = \\d+, hitBullet = \\d+").matcher(battle.output);
		int count = 0;
		while (matcher.find()) {
			count++;
		}
		assertEquals(3, count);
	}
}
