/*
 * Tests the menu of catalogue cells that start.jmm builds from data. Each test starts from the
 * start document and opens the catalogue by key presses; the cells' item arrays are private, so
 * they are read by reflection through Kit.field, and the class ends by restoring the start
 * document.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.*;

/** The data-bound menu of start.jmm's s2: three catalogue entries, focused cells in FmediaIDs. */
public class GridTest {
	private AppController app;

	@Before
	public void openCatalogue() throws Exception {
		app = Kit.start();
		// FIRE, then DOWN and FIRE again, reaches s2, the target under which grid shows.
		int fire = Kit.game(app, Canvas.FIRE);
		Kit.key(app, fire);
		Kit.key(app, Kit.game(app, Canvas.DOWN));
		Kit.key(app, fire);
		assertTrue(Player.showsAt(app, 0, "grid"));
	}

	private Object[] cells() {
		return ((MediaGrid) app.findExecAction("grid").getScreen()).cells.toArray();
	}

	private static DataElement item(Object cell, String set) throws Exception {
		// Takes the first ExecAction of the named array field and returns its target element.
		return ((ExecAction[]) Kit.field(cell, set))[0].target;
	}

	@Test
	public void cellItemsAreExpandedForTheirEntries() throws Exception {
		Object[] cells = cells();
		assertEquals(3, cells.length);
		String[] titles = {"One", "Two", "Three"};
		for (int i = 0; i < 3; i++) {
			assertEquals(titles[i], item(cells[i], "plainItems").getProperty("TextValue"));
			assertEquals(titles[i], item(cells[i], "focusedItems").getProperty("TextValue"));
			// Each cell's second plain item is the image with this file name.
			assertEquals("jmm_appFlash.png", ((ExecAction[]) Kit.field(cells[i], "plainItems"))[1].target.getProperty("FileName"));
		}
	}

	@Test
	public void focusSwitchesTheCellToTheFocusedItems() throws Exception {
		Object[] cells = cells();
		assertEquals("CC0000", item(cells[0], "activeItems").getAttribute("LinePaint"));
		// DOWN moves the focus to cell 1: cell 0's active item drops the CC0000 line paint and
		// cell 1's takes it.
		Kit.key(app, Kit.game(app, Canvas.DOWN));
		assertEquals("000000", item(cells[0], "activeItems").getAttribute("LinePaint"));
		assertEquals("One", item(cells[0], "activeItems").getProperty("TextValue"));
		assertEquals("CC0000", item(cells[1], "activeItems").getAttribute("LinePaint"));
		assertEquals("Two", item(cells[1], "activeItems").getProperty("TextValue"));
	}

	@AfterClass
	public static void restore() throws Exception {
		Kit.restore();
	}
}
