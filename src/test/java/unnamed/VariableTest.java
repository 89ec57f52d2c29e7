/*
 * Plays a document that declares int variables a to e and has Variable actors, each writing an
 * expression's result into a named variable at its begin time. The tests seek past those times and
 * check the values through VariableEntry.valueOf. A text containing "{c}" is compared by text and
 * by pixels with a fixed "c = 13" text. Separate tests cover a logical expression, an expression
 * that reads an earlier result, and a division by zero that must not stop the clock.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class VariableTest {
	private static AppController play() throws Exception {
		// Traced values: v1 at 1000 sets c = 3*4+1 = 13; v2 at 1000 sets d from 1 to 0; v3 at 2000
		// sets e = 13*2-3 = 23, which works only because v1 already wrote c.
		return Player.play("vars.jmm", "#variables\nvar|a|int|3\nvar|b|int|4\nvar|c|int|0\nvar|d|int|1\nvar|e|int|0\n"
			+ "#actors\nVariable|v1|a*b+1||c\nVariable|v2|1and0||d\nVariable|v3|c * 2 - a||e\n"
			+ "Text|t|FontFamily:FACE_SYSTEM|c = {c}\nText|ref|FontFamily:FACE_SYSTEM|c = 13\n"
			+ "#actions\nt|0,0,100,14\nref|0,20,100,14\n#timing\npar|0:indefinite:indefinite|root|\n"
			+ "Text|0:indefinite:indefinite|t|root\nVariable|1000:indefinite:indefinite|v1|root\n"
			+ "Variable|1000:indefinite:indefinite|v2|root\nVariable|2000:indefinite:indefinite|v3|root\n");
	}

	private static int[] pixels(AppController app, String id) {
		// Both texts are painted into the same 100x14 box, so equal pixel arrays mean equal
		// rendered text.
		return ViewTest.paint((ViewElement) app.findExecAction(id).getScreen(), new int[] {0, 0, 100, 14}, 100, 14);
	}

	@Test
	public void actionSetsTheVariableAndTextsShowIt() throws Exception {
		AppController app = play();
		TextLabel t = (TextLabel) app.findExecAction("t").getScreen();
		app.seekAnimations(500);
		assertEquals("0", VariableEntry.valueOf("c"));
		assertEquals("c = 0", t.getText());
		// At 500, v1 has not run, so t still reads "c = 0" and must differ from ref's fixed "c =
		// 13".
		assertFalse(java.util.Arrays.equals(pixels(app, "ref"), pixels(app, "t")));
		app.seekAnimations(1500);
		assertEquals("13", VariableEntry.valueOf("c"));
		assertEquals("c = 13", t.getText());
		assertEquals("13", t.display.expandText("{c}", t, null));
		assertArrayEquals(pixels(app, "ref"), pixels(app, "t"));
	}

	@Test
	public void clockGoesOnPastAFailingExpression() throws Exception {
		AppController app = Player.play("div.jmm", "#variables\nvar|q|int|9\n#actors\nVariable|div|q/0||q\n"
			+ "Rectangle|later|FillColor:FF0000\n#actions\nlater|0,0,9,9\n#timing\npar|0:indefinite:indefinite|root|\n"
			+ "Variable|100:indefinite:indefinite|div|root\nRectangle|300:indefinite:indefinite|later|root\n");
		synchronized (app) { app.isActive = false; }
		try {
			assertTrue(Kit.await(() -> app.findExecAction("later").getScreen().isRunning()));
		} finally {
			synchronized (app) { app.isActive = true; }
		}
		// div at 100 ms divides by zero. The later rectangle still starting at 300 ms shows the
		// clock went on, and q keeps its declared 9.
		assertEquals("9", VariableEntry.valueOf("q"));
	}

	@Test
	public void logicalAction() throws Exception {
		AppController app = play();
		app.seekAnimations(500);
		assertEquals("1", VariableEntry.valueOf("d"));
		app.seekAnimations(1500);
		assertEquals("0", VariableEntry.valueOf("d"));
	}

	@Test
	public void expressionsReadVariablesSetByEarlierActions() throws Exception {
		AppController app = play();
		app.seekAnimations(1500);
		assertEquals("0", VariableEntry.valueOf("e"));
		app.seekAnimations(2500);
		assertEquals("23", VariableEntry.valueOf("e"));
	}
}
