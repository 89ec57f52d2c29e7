/*
 * Paints views from a 100x100 layout into in-memory images and checks the pixels. The tests cover
 * text wrapping and alignment, a bitmap-font text, a shared text style, and where shapes and an
 * image land relative to the canvas origin. The rgb and paint helpers are package-visible, and
 * VariableTest reuses paint to compare rendered texts. lines changes a view's text and width, lays
 * it out again, and derives the line count from the height that painting writes back into the box.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ViewTest {
	private static final String DOC = "#layout\n100|100|8|FFFFFF|\n#actors\n"
		+ "Text|l|FontFamily:FACE_SYSTEM;Alignment:left|aaa\nText|c|FontFamily:FACE_SYSTEM;Alignment:center|aaa\n"
		+ "Text|r|FontFamily:FACE_SYSTEM;Alignment:right|aaa\nText|s|FontFamily:FACE_SYSTEM;Alignment:left|bbb\n"
		+ "Rectangle|box|FillColor:FF0000\nEllipse|el|FillColor:0000FF\nImage|im|FileName:web/pic.png\n"
		+ "#actions\nl|0,0,100,0\nc|0,1,100,0\nr|0,2,100,0\ns|0,3,100,0\nbox|10,10,10,10\nel|30,10,10,10\nim|50,10,16,16\n"
		+ "#timing\npar|0:indefinite:indefinite|root|\nRectangle|0:indefinite:indefinite|box|root\n"
		+ "Ellipse|0:indefinite:indefinite|el|root\nImage|0:indefinite:indefinite|im|root\n";

	/** The RGB of each pixel of the image. */
	static int[] rgb(Image image) {
		int w = image.getWidth(), h = image.getHeight(), rgb[] = new int[w * h];
		image.getRGB(rgb, 0, w, 0, 0, w, h);
		// Alpha is masked off so pixels compare directly with 0xRRGGBB constants such as 0xFFFFFF.
		for (int i = 0; i < rgb.length; i++) rgb[i] &= 0xFFFFFF;
		return rgb;
	}

	/** The RGB of each pixel of a w x h image the view paints itself in, at box. */
	static int[] paint(ViewElement v, int[] box, int w, int h) {
		Image image = Image.createImage(w, h);
		v.paint(image.getGraphics(), box);
		return rgb(image);
	}

	/** The line count of this text laid out in the view's box. */
	private static int lines(ViewElement v, String text, int width) {
		v.display.setProperty("TextValue", text);
		// The width is written straight into the sizing bounds array, and reset then layout make
		// the new text and width take effect.
		v.sizing.getBounds()[2] = width;
		v.reset();
		v.layout();
		// The box starts with height 0; after paint, box[3] holds the laid-out height, so dividing
		// by lineHeight gives the line count.
		int[] box = {0, 0, width, 0};
		paint(v, box, 200, 60);
		return box[3] / v.lineHeight;
	}

	private static ViewElement view(AppController app, String id) {
		return (ViewElement) app.findExecAction(id).getScreen();
	}

	@Test
	public void textWrapsAtTheBoxWidthAndAtNewlines() throws Exception {
		ViewElement v = view(Player.play("view.jmm", DOC), "l");
		// With w as the width of "aaa bbb": at 3w all three words fit on one line; at w+2 "ccc"
		// drops to a second line; at w/2 each word gets its own line. An empty line between two
		// newlines counts as a line.
		int w = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).stringWidth("aaa bbb");
		assertEquals(1, lines(v, "aaa bbb ccc", 3 * w));
		assertEquals(2, lines(v, "aaa bbb ccc", w + 2));
		assertEquals(3, lines(v, "aaa bbb ccc", w / 2));
		assertEquals(2, lines(v, "aaa\nbbb", 3 * w));
		assertEquals(3, lines(v, "aaa\n\nbbb", 3 * w));
	}

	/** The leftmost and rightmost columns holding a non-white pixel. */
	private static int[] ink(ViewElement v) {
		// The image is 100 wide, so i % 100 is the column. If nothing but white is found, the
		// result stays {100, -1}.
		int[] rgb = paint(v, new int[] {0, 0, 100, 0}, 100, 20), x = {100, -1};
		for (int i = 0; i < rgb.length; i++)
			if (rgb[i] != 0xFFFFFF) { x[0] = Math.min(x[0], i % 100); x[1] = Math.max(x[1], i % 100); }
		return x;
	}

	@Test
	public void textAlignsInItsBox() throws Exception {
		AppController app = Player.play("view.jmm", DOC);
		int[] l = ink(view(app, "l")), c = ink(view(app, "c")), r = ink(view(app, "r"));
		assertTrue(l[0] <= 2 && l[1] < 50);
		assertTrue(r[0] > 50 && r[1] >= 96);
		// For centered text, the left and right ink columns must sum to about 99, the box's last
		// column, within 3.
		assertTrue(Math.abs(c[0] + c[1] - 99) <= 3);
	}

	@Test
	public void bitmapTextWrapsWithTheJmfFont() throws Exception {
		// The BitmapText actor and its 16-wide box are spliced in just before #actions.
		AppController app = Player.play("bitmap.jmm", DOC.replace("#actions\n", "BitmapText|bt|FontFamily:font|AB\n#actions\nbt|0,4,16,0\n"));
		AppController.parseLoad(new String[][] {{"font"}});
		ViewElement v = view(app, "bt");
		assertEquals(6, v.lineHeight);
		assertEquals(2, lines(v, "ab\ncd", 40));
		assertEquals(1, lines(v, "AB CD", 16));
		assertEquals(2, lines(v, "AB CD EF", 16));
		// "A" is .#. over #.#, "E" of the second line ###
		int[] rgb = paint(v, new int[] {0, 0, 16, 0}, 16, 12);
		// The image is 16 wide, so indices 0 to 2 are row 0, 16 and 17 are row 1, and 96 is row 6,
		// the first row of the second 6-pixel line.
		assertArrayEquals(new int[] {0xFFFFFF, 0, 0xFFFFFF, 0, 0xFFFFFF, 0}, new int[] {rgb[0], rgb[1], rgb[2], rgb[16], rgb[17], rgb[6 * 16]});
		// 130 copies of "ABCDE" at width 16 must give exactly one line per word.
		assertEquals(130, lines(v, String.join(" ", java.util.Collections.nCopies(130, "ABCDE")), 16));
	}

	@Test
	public void textThatNeverLaidOutIsReleasedWithItsDocument() throws Exception {
		Player.play("nobox.jmm", "#actors\nText|t|FontFamily:FACE_SYSTEM|a\n"
			+ "#timing\npar|0:indefinite:indefinite|root|\nText|0:indefinite:indefinite|t|root\n");
		// The first document's text has no box in #actions, so it never lays out. The next
		// document must still play and show box at time 0.
		assertTrue(Player.showsAt(Player.play("view.jmm", DOC), 0, "box"));
	}

	@Test
	public void textWrapperReadsItsSharedStyle() throws Exception {
		AppController app = Player.play("view.jmm", DOC);
		DataElement l = app.findExecAction("l").target, s = app.findExecAction("s").target;
		assertEquals("bbb", s.getProperty("TextValue"));
		assertEquals("left", s.getAttribute("Alignment"));
		assertEquals("FACE_SYSTEM", s.getProperty("FontFamily"));
		assertEquals("", s.getAttribute("FontSize"));
		// l and s share alignment and font, so they share one child. c differs only in alignment
		// and gets its own.
		assertSame(l.child, s.child);
		assertNotSame(l.child, app.findExecAction("c").target.child);
	}

	@Test
	public void shapesAndImagesDrawAtTheirBoxFromTheCanvasOrigin() throws Exception {
		AppController app = Player.play("view.jmm", DOC);
		int x = app.canvas.originX, y = app.canvas.originY, w = app.screenWidth, h = app.screenHeight;
		// The origin centers the 100x100 layout on the screen.
		assertEquals((w - 100) / 2, x);
		assertEquals((h - 100) / 2, y);
		Image image = Image.createImage(w, h);
		app.getLayout().paint(image.getGraphics());
		int[] rgb = rgb(image);
		// Row y+15 passes through the middles of box (10..20) and el (30..40). The image spans
		// columns 50..66, so x+58 reads one of its pixels and x+67 is just past its 16-pixel
		// width.
		int row = (y + 15) * w;
		assertEquals(0xFF0000, rgb[row + x + 15]);
		assertEquals(0x0000FF, rgb[row + x + 35]);
		assertEquals(0xFFFFFF, rgb[(y + 10) * w + x + 30]); // the ellipse's corner
		assertEquals(0xFF8800, rgb[row + x + 58]);
		assertEquals(0xFFFFFF, rgb[row + x + 67]);
		// Screen column 15 without the origin offset must stay white.
		assertEquals(0xFFFFFF, rgb[row + 15]);
	}
}
