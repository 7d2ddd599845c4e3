package garbebex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SpambotTest extends ServerTest {
	@BeforeAll
	static void startWithTheBundledConfig() throws Exception {
		start(null);
	}

	// The bundled config asks for a captcha, and hides join and leave messages, once more than 50 players joined in a minute
	@Test
	@Order(1)
	void captchaAndHiddenMessagesOnlyWhenSpammed() throws Exception {
		String out = run("join p1", "chat p1 hello");
		assertTrue(out.contains("[broadcast] p1 joined the game"));
		assertTrue(out.contains("[broadcast] <p1> hello"));
		for (int i = 2; i <= 50; ++i) {
			run("join p" + i);
		}
		out = run("join eve", "chat eve hello");
		assertFalse(out.contains("eve joined the game"));
		assertFalse(out.contains("<eve> hello"));
		Matcher code = Pattern.compile("\\[to eve\\] \u00a7aType (\\d{3}) in the chat to play!").matcher(out);
		assertTrue(code.find());
		out = run("move eve 5.5 64 5.5 0 0", "cmd eve /spawn " + (code.group(1).equals("000") ? "111" : "000"));
		assertTrue(out.contains("[at] eve 0.00 64.00 0.00"));
		assertFalse(out.contains("Authenticated!"));
		out = run("cmd eve /login " + code.group(1), "chat eve hi", "quit eve");
		assertTrue(out.contains("[to eve] \u00a7aAuthenticated!"));
		assertTrue(out.contains("<eve> hi"));
		assertFalse(out.contains("eve left the game"));
	}

	// Joins are counted a minute at a time: after the busy first minute and a quiet one, a wave of 51 is spam again
	@Test
	@Order(2)
	void joinsAreCountedPerMinute() throws Exception {
		run("wait 2400");
		for (int i = 1; i <= 50; ++i) {
			run("join q" + i);
		}
		assertTrue(run("join last", "chat last hello").contains("[to last] \u00a7aType "));
	}
}
