/*
 * Checks how animation actors move, resize or recolor red rectangles as the paused clock is sought
 * to chosen times. The play helper writes the whole document as text and plays it through
 * Player.play, and box seeks and reads a rectangle's bounds back, so each assertion depends only
 * on the time it gives.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class AnimationTest {
	/** Plays rectangles r0, r1, ... in these boxes and animations ("kind|id|attributes|times") on them. */
	private static AppController play(String[] boxes, String... animations) throws Exception {
		String actors = "", actions = "", timing = "par|0:indefinite:indefinite|root|\n";
		for (int i = 0; i < boxes.length; i++) {
			actors += "Rectangle|r" + i + "|FillColor:FF0000\n";
			actions += "r" + i + "|" + boxes[i] + "\n";
			timing += "Rectangle|0:indefinite:indefinite|r" + i + "|root\n";
		}
		for (String a : animations) {
			// An animation "kind|id|attributes|times" yields the actor row kind|id|attributes and
			// the timing row kind|times|id|root, the same row order the rectangles use.
			String[] c = a.split("\\|");
			actors += c[0] + "|" + c[1] + "|" + c[2] + "\n";
			timing += c[0] + "|" + c[3] + "|" + c[1] + "|root\n";
		}
		return Player.play("anim.jmm", "#actors\n" + actors + "#actions\n" + actions + "#timing\n" + timing);
	}

	/** The box of rectangle r<i> at time t. */
	private static int[] box(AppController app, int t, int i) {
		app.seekAnimations(t);
		// The clone keeps this moment's values whatever a later seek does to the source's array.
		return app.findExecAction("r" + i).source.getBounds().clone();
	}

	@Test
	public void valuesAndFromToInterpolateOverTheDuration() throws Exception {
		AppController app = play(new String[] {"0,0,10,10", "0,20,10,10"},
			"Animate|a|attributeName:Width;values:0,100,0;targetElement:r0|0:2000:indefinite",
			"Animate|b|attributeName:X;from:10;to:30;targetElement:r1|0:2000:indefinite");
		// Three values over 2000 ms give two 1000 ms segments: 500 ms is halfway from 0 to 100,
		// and 1500 ms is halfway back.
		assertEquals(50, box(app, 500, 0)[2]);
		assertEquals(100, box(app, 1000, 0)[2]);
		assertEquals(50, box(app, 1500, 0)[2]);
		assertEquals(20, box(app, 1000, 1)[0]);
		assertEquals(30, box(app, 3000, 1)[0]);
	}

	@Test
	public void additiveSumAddsToTheTargetsValue() throws Exception {
		AppController app = play(new String[] {"0,0,20,10"},
			"Animate|a|attributeName:Width;from:0;to:40;additive:sum;targetElement:r0|0:2000:indefinite");
		// Sum adds to the rectangle's own width 20, giving 20 + 20 at the midpoint and 20 + 40
		// after the end.
		assertEquals(40, box(app, 1000, 0)[2]);
		assertEquals(60, box(app, 3000, 0)[2]);
	}

	@Test
	public void fillRemoveRestoresTheValueOnReset() throws Exception {
		AppController app = play(new String[] {"0,0,30,10"},
			"Animate|a|attributeName:Width;from:20;to:90;fill:remove;targetElement:r0|0:2000:indefinite");
		assertEquals(55, box(app, 1000, 0)[2]);
		// After the end, fill remove brings back the own width 30, not the last value 90.
		assertEquals(30, box(app, 3000, 0)[2]);
	}

	@Test
	public void animateColorMixesEachChannel() throws Exception {
		AppController app = play(new String[] {"0,0,10,10"},
			"AnimateColor|a|values:FF0000,0000FF;targetElement:r0|0:2000:indefinite");
		app.seekAnimations(1000);
		// Pixel 55 is row 5, column 5 of the 10 by 10 paint; midway, red and blue are each about
		// 0x80, within 1 for rounding.
		int rgb = ViewTest.paint((ViewElement) app.findExecAction("r0").getScreen(), new int[] {0, 0, 10, 10}, 10, 10)[55];
		assertEquals(0x80, rgb >> 16, 1);
		assertEquals(0, rgb >> 8 & 0xFF);
		assertEquals(0x80, rgb & 0xFF, 1);
	}

	@Test
	public void setHoldsItsValue() throws Exception {
		AppController app = play(new String[] {"0,0,10,10"},
			"Set|s|attributeName:X;to:140;targetElement:r0|1000:500:indefinite");
		assertEquals(0, box(app, 500, 0)[0]);
		assertEquals(140, box(app, 1200, 0)[0]);
		assertEquals(140, box(app, 5000, 0)[0]);
	}

	@Test
	public void animateMotionMovesItsTarget() throws Exception {
		AppController app = play(new String[] {"0,0,10,10", "1,1,10,10"},
			"AnimateMotion|m|values:10 20,110 60;targetElement:r0|0:2000:indefinite");
		assertArrayEquals(new int[] {60, 40, 10, 10}, box(app, 1000, 0));
		assertArrayEquals(new int[] {110, 60, 10, 10}, box(app, 3000, 0));
		assertArrayEquals(new int[] {1, 1, 10, 10}, box(app, 3000, 1));
	}
}
