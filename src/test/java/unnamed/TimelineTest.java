/*
 * Plays one fixed document with a red rectangle a and texts b and c, each with a box, under a par
 * root. Each test supplies its own timing rows, then seeks the controller to chosen times and
 * reads which of a, b, c are running. As the tests use them, a row's fields are
 * kind|begin:duration:end[:sync id]|id|parent. The tests cover par, seq and excl containers,
 * seeking backwards, DEPENDENT rows, sync ids, and durations that are indefinite or not a number.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class TimelineTest {
	/** Plays the timing rows (split at ';', '*' for indefinite) under a par root. */
	private static AppController play(String timing) throws Exception {
		return Player.play("timeline.jmm", "#actors\nRectangle|a|FillColor:FF0000\n"
			+ "Text|b|FontFamily:FACE_SYSTEM|one\nText|c|FontFamily:FACE_SYSTEM|two\n"
			+ "#actions\na|0,0,9,9\nb|0,10,50,12\nc|0,30,50,12\n#timing\n"
			+ "par|0:indefinite:indefinite|root|\n" + timing.replace(';', '\n').replace("*", "indefinite"));
	}

	/** The ids of a, b, c that show after one seek to t. */
	private static String at(AppController app, int t) {
		app.seekAnimations(t);
		String s = "";
		// Ids are appended in the fixed order a, b, c, so expected strings such as "ac" depend on
		// that order.
		for (String id : new String[] {"a", "b", "c"}) s += app.findExecAction(id).getScreen().isRunning() ? id : "";
		return s;
	}

	/**
	 * a runs indefinitely beside seq s, which plays b from 0 to 2000 and then c from 2000 to 4000.
	 * That gives "ab" at 1000, "ac" at 3000 and only "a" at 4500.
	 */
	private static final String SEQ = "Rectangle|0:*:*|a|root;seq|0:*:*|s|root;"
		+ "Text|0:2000:*|b|s;Text|0:2000:*|c|s";

	@Test
	public void parPlaysTogetherSeqOneAfterAnother() throws Exception {
		AppController app = play(SEQ);
		assertEquals("ab", at(app, 1000));
		assertEquals("ac", at(app, 3000));
		assertEquals("a", at(app, 4500));
	}

	@Test
	public void seekBackToAnEarlierTime() throws Exception {
		// Seeking from 3000 back to 1000 must stop c and restart b.
		AppController app = play(SEQ);
		assertEquals("ac", at(app, 3000));
		assertEquals("ab", at(app, 1000));
		assertEquals("ab", at(app, 0));
	}

	@Test
	public void exclChildrenNeverShowTogether() throws Exception {
		// a starts at 0 and b starts at 1000 for 1000 ms. c's begin is indefinite, so it starts
		// only when activated. At 1500, b has displaced a; at 2500, b has ended and a does not
		// come back.
		AppController app = play("excl|0:*:*|x|root;Rectangle|0:*:*|a|x;"
			+ "Text|1000:1000:*|b|x;Text|*:*:*|c|x");
		assertEquals("a", at(app, 500));
		assertEquals("b", at(app, 1500));
		assertEquals("", at(app, 2500));
		((TimingContainer) app.rootNode.find("x")).activate((TimeNode) app.rootNode.find("c"));
		assertEquals("c", at(app, 3000));
		// After c's activation, a sweep every 250 ms from 0 to 4000 must never show two children
		// at once.
		for (int t = 0; t <= 4000; t += 250) assertTrue(t + " " + at(app, t), at(app, t).length() <= 1);
	}

	@Test
	public void dependentRowSetsTheContainerKind() throws Exception {
		// the root becomes an excl, p a seq
		AppController app = play("excl|DEPENDENT||;Rectangle|0:*:*|a|root;"
			+ "par|2000:*:*|p|root;Text|0:1000:*|b|p;Text|0:1000:*|c|p;seq|DEPENDENT||p");
		assertEquals("excl", app.rootNode.name);
		assertEquals("a", at(app, 1000));
		// p starts at 2000 and, as a seq, plays b for 1000 ms and then c, so 2500 shows b and 3500
		// shows c.
		assertEquals("b", at(app, 2500));
		assertEquals("c", at(app, 3500));
	}

	@Test
	public void syncIdBeginsWithTheNamedNode() throws Exception {
		// c begins 500 ms after b, which begins at 1500
		AppController app = play("Text|500:1000:*:b|c|root;seq|0:*:*|s|root;"
			+ "Rectangle|0:1500:*|a|s;Text|0:1000:*|b|s");
		// a runs from 0 to 1500 and b from 1500 to 2500, so c runs from 2000 to 3000. That gives c
		// alone at 2800, b with c at 2200, and nothing at 3200.
		assertEquals("c", at(app, 2800));
		assertEquals("bc", at(app, 2200));
		assertEquals("a", at(app, 1000));
		assertEquals("b", at(app, 1800));
		assertEquals("", at(app, 3200));
	}

	@Test
	public void durationsIndefiniteOrNotANumberNeverEnd() throws Exception {
		// c's end of 1500 cuts its indefinite duration, so at 2000 only a and b remain. b's
		// non-numeric duration never ends, so b still shows at 600000.
		AppController app = play("Rectangle|0:*:*|a|root;Text|0:abc:*|b|root;Text|0:*:1500|c|root");
		assertEquals("abc", at(app, 1000));
		assertEquals("ab", at(app, 2000));
		assertEquals("ab", at(app, 600000));
	}
}
