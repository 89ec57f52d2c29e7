/*
 * Tests scrolling in layout 30 documents 400 high and in a text whose words run past its box. area
 * builds the document, with * in timing rows standing for the times field; key presses go through
 * Kit.key, and the window's top is read as minus the canvas's originY.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.*;

/** The window of a scroll area (layout 30), and texts that run past their boxes. */
public class ScrollTest {
	/** A layout 30 document, 400 high: texts at y 0 and y under the timing rows. */
	private static String area(int y, String timing) {
		// For example "Text*top|root" becomes "Text|0:indefinite:indefinite|top|root".
		return "#layout\n176|400|30|FFFFFF|\n#actors\nText|top|FontFamily:FACE_SYSTEM|Top\nText|low|FontFamily:FACE_SYSTEM|Low\n"
			+ "#actions\ntop|0,0,176,14\nlow|0," + y + ",176,14\n#timing\npar|0:indefinite:indefinite|root|\n"
			+ timing.replace("*", "|0:indefinite:indefinite|");
	}

	private AppController app;

	private void key(int action, int times) throws Exception {
		for (int i = 0; i < times; i++) Kit.key(app, Kit.game(app, action));
	}

	/** Whether the window shows y to y + h of the area, and not past its bottom. */
	private boolean shows(int y, int h) {
		int top = -app.canvas.originY;
		// The last check keeps the window from running past the area's bottom at 400.
		return top <= y && y + h <= top + app.screenHeight && top + app.screenHeight <= 400;
	}

	@Test
	public void keysAndTheFocusMoveTheWindowOfAScrollArea() throws Exception {
		app = Player.play("area.jmm", area(350, "Text*top|root\nText*low|root\n"));
		// Below 364 = 350 + 14, the low text starts out of view, so it can only be seen by
		// scrolling.
		assertTrue(app.screenHeight < 364);
		key(Canvas.DOWN, 1);
		assertTrue(shows(350, 14));
		key(Canvas.UP, 2);
		assertEquals(0, app.canvas.originY);
		app = Player.play("area.jmm", area(380, "NAV_par*menu|root|0\nText*top|menu\nText*low|menu\n"
			+ "#targets\nmenu|top|top\nmenu|low|low\n"));
		key(Canvas.DOWN, 1);
		assertTrue(shows(380, 14));
		key(Canvas.DOWN, 1);
		// A second DOWN brings the window back to origin 0.
		assertEquals(0, app.canvas.originY);
	}

	@Test
	public void upAndDownScrollATextPastItsBoxAndItsSliderFollows() throws Exception {
		app = Player.play("long.jmm", "#layout\n100|100|8|FFFFFF|\n#actors\n"
			+ "Text|t|FontFamily:FACE_SYSTEM|aaaa bbbb cccc dddd eeee ffff gggg hhhh\n#actions\nt|0,0,30,30\n"
			+ "#timing\npar|0:indefinite:indefinite|root|\nText|0:indefinite:indefinite|t|root\n");
		ViewElement v = (ViewElement) app.findExecAction("t").getScreen();
		int lh = v.lineHeight;
		int[] rgb = ViewTest.paint(v, new int[] {0, 0, 30, 30}, 30, 30);
		// Pixel 29 is the top right corner of the 30 by 30 paint, where the slider's 0x808080
		// shows before scrolling.
		assertEquals(0x808080, rgb[29]);
		key(Canvas.DOWN, 1);
		assertEquals(lh, v.offset);
		key(Canvas.DOWN, 20);
		// Twenty more presses stop at the end: the last of eight lines is inside the 30 high box,
		// and at most seven lie above it.
		assertTrue(v.offset + 30 >= 8 * lh && v.offset <= 7 * lh);
		rgb = ViewTest.paint(v, new int[] {0, 0, 30, 30}, 30, 30);
		assertNotEquals(0x808080, rgb[29]);
		// Pixel 29 * 30 + 29 = 899 is the bottom right corner, where the slider now is.
		assertEquals(0x808080, rgb[29 * 30 + 29]);
		key(Canvas.UP, 20);
		assertEquals(0, v.offset);
	}

	@AfterClass
	public static void restore() throws Exception {
		Kit.restore();
	}
}
