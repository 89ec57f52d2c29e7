/*
 * Reads the controller that Player.controller() returns and checks the document it holds: a par
 * root, a "menu" container with five data entries, the m1 action's bounds, an inactive state and
 * "Exit" as the popup menu's exit key.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
	@Test
	public void startDocumentIsReadIntoTheController() throws Exception {
		AppController app = Player.controller();
		assertEquals("par", app.rootNode.name);
		assertNotNull(app.rootNode.find("menu"));
		assertEquals(5, ((TimingContainer) app.rootNode.find("menu")).data.length);
		assertArrayEquals(new int[] {2, 26, 70, 14}, app.findExecAction("m1").source.getBounds());
		assertFalse(app.isActive);
		assertEquals("Exit", app.popupMenu.exitKey);
	}
}
