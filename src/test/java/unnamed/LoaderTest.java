/*
 * Tests XmlData sources: one fetched over HTTP and turned into menu cells when it arrives, inline
 * ones and which of them freeMemory drops, and one fetched through the probe connection, which
 * must close it. The first test stops its server in finally, so a failing assertion does not leave
 * it running.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.*;
import org.microemu.cldc.probe.Connection;

public class LoaderTest {
	@Test
	public void remoteXmlDataFillsTheMenuOnArrivalAndOnlyFreeDataIsFreed() throws Exception {
		String base = Kit.serve();
		try {
			// Kit delays any path holding "late" by 1 s, so the grid's cells start out null.
			Kit.pages.put("/late.xml", "<c><i t='One'/><i t='Two'/></c>".getBytes("UTF-8"));
			AppController app = Player.play("remote.jmm", "#actors\nXmlData|remote|src:" + base + "late.xml\n"
				+ "XmlData|kept|xml:<c/>\nXmlData|spare|xml:<c/>;memoryManager:free\n"
				+ "DynamicMenu|grid|source:remote;path://i;mediaIDs:gt;FmediaIDs:gt;cellWidth:100;cellHeight:20\n"
				+ "Text|gt|FontFamily:FACE_SYSTEM|{@t}\n#actions\ngrid|0,0,100,100\ngt|0,0,90,14\n"
				+ "#timing\npar|0:indefinite:indefinite|root|\nDynamicMenu|0:indefinite:indefinite|grid|root\n");
			MediaGrid grid = (MediaGrid) app.findExecAction("grid").getScreen();
			assertNull(grid.cells);
			assertTrue(Kit.await(() -> grid.cells.size() == 2 && Kit.field(grid.cells.get(1), "plainItems") != null));
			Vector<?> cells = grid.cells;
			for (int i = 0; i < 2; i++)
				assertEquals(i == 0 ? "One" : "Two", ((ExecAction[]) Kit.field(cells.get(i), "plainItems"))[0].target.getProperty("TextValue"));
			Resource remote = (Resource) app.dataSets.get("remote"), kept = (Resource) app.dataSets.get("kept"),
				spare = (Resource) app.dataSets.get("spare");
			assertNotNull(kept.getDocument(null));
			assertNotNull(spare.getDocument(null));
			// Only spare is marked memoryManager:free; freeMemory clears its data and leaves
			// kept's and remote's.
			app.freeMemory();
			assertNull(spare.data);
			assertNotNull(kept.data);
			assertNotNull(remote.data);
		} finally {
			Kit.server.stop(0);
		}
	}

	@Test
	public void fetchedXmlDataClosesItsConnection() throws Exception {
		AppController app = Player.play("probe.jmm", "#actors\nXmlData|p|src:probe://<c><i/></c>\n#timing\npar|0:indefinite:indefinite|root|\n");
		Resource p = (Resource) app.dataSets.get("p");
		// Right after play the data has not arrived, so getDocument(null) gives null.
		assertNull(p.getDocument(null));
		// Connection.open rises on each connection and stream and falls on each close, so 0 means
		// both were closed.
		assertTrue(Kit.await(() -> p.data != null && Connection.open == 0));
	}

	@AfterClass
	public static void restore() throws Exception {
		Kit.restore();
	}
}
