/*
 * Tests key-driven navigation of start.jmm: beginning targets with FIRE, the Back command, the
 * alert when there is nothing to go back to, the nodes an excl keeps out, and the PopupMenu's
 * order and key handling. Each test restarts the start document with the clock paused, and the
 * class ends by restoring it.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.*;

import org.junit.*;

/** The navigation menu of start.jmm, Back, and the popup menu's keys. */
public class NavigationTest {
	private AppController app;

	@Before
	public void start() throws Exception {
		app = Kit.start();
	}

	private void fire() throws Exception {
		Kit.key(app, Kit.game(app, Canvas.FIRE));
	}

	private boolean running(String id) {
		return app.findExecAction(id).getScreen().isRunning();
	}

	@Test
	public void fireOnATargetBeginsItAndAddsBack() throws Exception {
		assertFalse(Kit.menu(app).contains(app.popupMenu.backKey));
		// Back is absent until the two FIRE presses have begun r1.
		fire();
		fire();
		assertTrue(Kit.menu(app).contains(app.popupMenu.backKey));
		assertTrue(Player.showsAt(app, 0, "r1"));
		Kit.key(app, Kit.game(app, Canvas.DOWN));
		fire();
		assertTrue(Player.showsAt(app, 0, "grid"));
		assertFalse(running("r1"));
	}

	@Test
	public void backReturnsToTheContainersBeginAndRemovesBack() throws Exception {
		fire();
		fire();
		assertTrue(Player.showsAt(app, 3000, "r1"));
		synchronized (app) {
			app.handleMenuCommand(app.popupMenu.backKey);
			app.isActive = true;
		}
		// Back seeks the layout to 0, where the container m1 runs and r1 no longer does.
		assertEquals(0, app.getLayout().time);
		assertFalse(running("r1"));
		assertTrue(running("m1"));
		assertFalse(Kit.menu(app).contains(app.popupMenu.backKey));
	}

	@Test
	public void backOnAnEmptyStackShowsTheAlert() throws Exception {
		Kit.key(app, Canvas.KEY_STAR);
		assertTrue(Display.getDisplay(app.midlet).getCurrent() instanceof Alert);
		// Returns to the canvas and lets the display settle, so the next test does not start under
		// the alert.
		app.showCanvas();
		Emulator.settle(app.midlet);
	}

	@Test
	public void collectExclusiveTakesTheNodesUnderAnExcl() throws Exception {
		app.collectExclusive((TimeNode) app.rootNode.find("r1"));
		// For r1 the collected nodes are just s1; for m1 the list ends up empty.
		assertArrayEquals(new Object[] {app.rootNode.find("s1")}, app.excludedNodes.toArray());
		app.collectExclusive((TimeNode) app.rootNode.find("m1"));
		assertEquals(0, app.excludedNodes.size());
	}

	@Test
	public void popupMenuKeysWrapAndConfirmGoesBeforeTheLastItem() throws Exception {
		PopupMenu p = new PopupMenu();
		p.attach(app);
		p.addItem(p.exitKey);
		p.addItem(p.backKey);
		p.addItem(p.confirmKey);
		// Added exit, back, confirm, the items read back, confirm, exit: confirm goes in before
		// the last item.
		assertArrayEquals(new Object[] {p.backKey, p.confirmKey, p.exitKey}, ((java.util.Vector<?>) Kit.field(p, "items")).toArray());
		assertFalse(p.handleKey(0, Canvas.UP));
		assertTrue(p.handleKey(-6, 0));
		p.handleKey(0, Canvas.UP);
		// After handleKey(-6, 0) returns true, UP from index 0 wraps to 2 and DOWN from 2 wraps to
		// 0; after code -7, DOWN is refused and the index stays.
		assertEquals(2, Kit.field(p, "selectedIndex"));
		p.handleKey(0, Canvas.DOWN);
		assertEquals(0, Kit.field(p, "selectedIndex"));
		assertTrue(p.handleKey(-7, 0));
		assertFalse(p.handleKey(0, Canvas.DOWN));
		assertEquals(0, Kit.field(p, "selectedIndex"));
	}

	@AfterClass
	public static void restore() throws Exception {
		Kit.restore();
	}
}
