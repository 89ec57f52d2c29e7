/*
 * Tests following a Link to a document served by a local HTTP server, and coming back. serve
 * starts Kit's server and sets jmm.baseurl to its address, and openSecond walks start.jmm's menu
 * to the link. After each test backToStart goes back from any opened document so the next one
 * starts from start.jmm, and the class ends by stopping the server and restoring the start
 * document.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.IOException;

import javax.microedition.lcdui.*;

import org.junit.*;

/** Links to documents served on this machine: the document stack, Previous, resources, Cancel. */
public class LinkTest {
	private static String base;
	private AppController app;

	@BeforeClass
	public static void serve() throws Exception {
		base = Kit.serve();
		System.setProperty("jmm.baseurl", base);
	}

	@AfterClass
	public static void stop() throws Exception {
		Kit.server.stop(0);
		Kit.restore();
	}

	@After
	public void backToStart() throws Exception {
		// Only a count above 1 means a linked document is still showing over start.jmm.
		if (app != null && AppController.getDocumentStackOf(app).getCount() > 1) previous();
	}

	private void previous() {
		synchronized (app) {
			app.handleMenuCommand(app.popupMenu.confirmKey);
			app.isActive = true;
		}
	}

	/** start.jmm's fourth target, s4, whose Link (at 500 ms) names second.jmm. */
	private void openSecond() throws Exception {
		app = Kit.start();
		Kit.key(app, Kit.game(app, Canvas.FIRE));
		for (int i = 0; i < 3; i++) Kit.key(app, Kit.game(app, Canvas.DOWN));
		Kit.key(app, Kit.game(app, Canvas.FIRE));
		assertTrue(Player.showsAt(app, 600, "lt"));
		// The document loads on another thread, so this polls until the confirm key reaches the
		// popup menu.
		assertTrue(Kit.await(() -> Kit.menu(app).contains(app.popupMenu.confirmKey)));
	}

	@Test
	public void documentStackKeepsTheDocumentsUnderTheShowingOne() {
		DocumentStack s = new DocumentStack();
		s.push(0, "/start.jmm");
		// The first push is the showing document and puts nothing under it, so size is 0 and pop
		// gives null. After the second push, pop drops the top and returns the entry now showing,
		// key 0 and /start.jmm.
		assertEquals(0, s.size());
		assertFalse(s.hasPending());
		assertNull(s.pop());
		s.push(2, "http://h/a.jmm");
		assertEquals(1, s.size());
		assertEquals(2, s.getCount());
		assertTrue(s.hasPending());
		assertEquals("http://h/a.jmm", s.top());
		Pair p = s.pop();
		assertEquals(0, p.key);
		assertEquals("/start.jmm", p.text);
		assertEquals("/start.jmm", s.top());
		assertFalse(s.hasPending());
	}

	@Test
	public void linkOpensTheDocumentWithItsResources() throws Exception {
		openSecond();
		assertEquals(base + "second.jmm", AppController.getDocumentStackOf(app).top());
		assertNotNull(app.findExecAction("hello"));
		assertNotNull(Kit.field(app.findExecAction("pic").getScreen(), "image"));
		ResourceLoader loader = AppController.getResourceLoaderOf(app);
		assertNotNull(loader.getBytes(loader.findId("pic.png", false), false));
	}

	@Test
	public void previousBringsBackTheStartDocumentAndGoes() throws Exception {
		openSecond();
		previous();
		assertEquals(1, AppController.getDocumentStackOf(app).getCount());
		assertNotNull(app.rootNode.find("menu"));
		assertNull(app.findExecAction("hello"));
		assertFalse(Kit.menu(app).contains(app.popupMenu.confirmKey));
	}

	@Test
	public void resourceLoaderFetchesByIdFromTheDocumentsFolder() throws Exception {
		ResourceLoader r = new ResourceLoader(base + "second.jmm");
		// Ids follow the order of first request, 1 then 2, and a repeated name keeps its id; id 3
		// was never given, so getBytes returns null for it.
		assertEquals(1, r.findId("pic.png", true));
		assertEquals(2, r.findId("font.jmf", true));
		assertEquals(1, r.findId("pic.png", true));
		// The server answers /pic.png with the classpath's /web/pic.png, so the bytes must match
		// that resource.
		assertArrayEquals(Kit.class.getResourceAsStream("/web/pic.png").readAllBytes(), r.getBytes(1, false));
		assertNull(r.getBytes(3, false));
		assertEquals(base + "a/b.png", r.getUrl("a/b.png"));
		assertEquals("http://h/b.png", r.getUrl("http://h/b.png"));
		try {
			// none.png is on neither path, the server answers 404, and findId throws.
			r.findId("none.png", true);
			fail();
		} catch (IOException e) {
		}
	}

	@Test
	public void cancelStopsTheDownloadAndTheSceneStays() throws Exception {
		// 200 bytes sent one per 50 ms take about 10 s, which keeps the download running while the
		// Form shows and Cancel is sent.
		Kit.pages.put("/slow.jmm", new byte[200]);
		app = Player.play("stay.jmm", "#actors\nText|t|FontFamily:FACE_SYSTEM|Stay\nLink|l|URL:" + base + "slow.jmm\n"
			+ "#actions\nt|0,0,100,20\n#timing\npar|0:indefinite:indefinite|root|\n"
			+ "Text|0:indefinite:indefinite|t|root\nLink|0:indefinite:indefinite|l|root\n");
		assertTrue(Kit.await(() -> app.progressGauge.getValue() > 0));
		Display display = Display.getDisplay(app.midlet);
		Displayable form = display.getCurrent();
		assertTrue(form instanceof Form);
		app.commandAction(new Command("Cancel", Command.STOP, 1), form);
		assertTrue(Kit.await(() -> display.getCurrent() == app.canvas));
		// After Cancel the stack still holds only the first document, and its text keeps showing.
		assertEquals(1, AppController.getDocumentStackOf(app).getCount());
		assertTrue(Player.showsAt(app, 0, "t"));
		assertFalse(Kit.menu(app).contains(app.popupMenu.confirmKey));
	}
}
