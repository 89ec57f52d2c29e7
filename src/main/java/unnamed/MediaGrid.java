/*
 * Grid container that, on load, computes a cell origin and resolves two comma-separated lists of
 * action ids (mediaIDs and FmediaIDs) into action arrays whose nodes are placed relative to that
 * origin. MediaGridPainter reads these arrays through the package fields. update forwards each
 * tick to every painter in cells, and release drops both arrays.
 */
package unnamed;

import java.util.Vector;

public final class MediaGrid extends ParentElement {
	protected ExecAction[] mediaItems;
	protected ExecAction[] fmediaItems;

	public MediaGrid(ExecAction view) {
		super(view);
	}

	protected final void load() {
		originX = getIntAttribute("cellLeft");
		// Scales from content to screen units with integer division: cellLeft 10, screenWidth 240
		// and contentWidth 176 give 2400/176 = 13, before the view's x is added.
		originX = originX * display.app.screenWidth / display.app.contentWidth;
		originY = getIntAttribute("cellTop");
		originY = originY * display.app.screenHeight / display.app.contentHeight;
		int[] view_xywh = owner.getAnimationNode().getBounds();
		originX += view_xywh[0];
		originY += view_xywh[1];
		
		mediaItems = parseItems(display.getAttribute("mediaIDs"));
		fmediaItems = parseItems(display.getAttribute("FmediaIDs"));
	}

	private ExecAction[] parseItems(String ids) {
		String id = null;
		Vector mediaIds = new Vector();
		int pos;
		// Splits on commas, so "a,b,c" gives a, b and c. The text after the last comma is always
		// added, so an empty string still gives one empty id.
		while ((pos = ids.indexOf(',')) != -1) {
			id = ids.substring(0, pos);
			mediaIds.addElement(id);
			ids = ids.substring(pos + 1);
		}
		mediaIds.addElement(ids);
		int ncells = 0;
		ExecAction[] mediaItems = null;
		if ((ncells = mediaIds.size()) > 0) {
			mediaItems = new ExecAction[ncells];
			for (int i = 0; i < ncells; i++) {
				id = (String) mediaIds.elementAt(i);
				mediaItems[i] = display.app.findExecAction(id);
				DataSource mediaItemExecObj = mediaItems[i].getAnimationNode();
				// A node not yet relative has the origin subtracted. Unless keepHorizontal or
				// keepVertical is set, it is scaled back from screen to content units, and it is
				// then marked relative. Nodes already marked relative are left unchanged.
				if (!mediaItemExecObj.isRelative()) {
					int[] cell_wh = mediaItemExecObj.getBounds();
					cell_wh[0] -= originX;
					cell_wh[1] -= originY;
					if (keepHorizontal == false) {
						cell_wh[0] = cell_wh[0] * display.app.contentWidth / display.app.screenWidth;
						cell_wh[2] = cell_wh[2] * display.app.contentWidth / display.app.screenWidth;
					}
					if (keepVertical == false) {
						cell_wh[1] = cell_wh[1] * display.app.contentHeight / display.app.screenHeight;
						cell_wh[3] = cell_wh[3] * display.app.contentHeight / display.app.screenHeight;
					}
					mediaItemExecObj.setRelative(true);
				}
			}
			mediaIds.removeAllElements();
		}
		return mediaItems;
	}

	protected final Renderer createRenderer(Menu active) {
		return new MediaGridPainter(active, this);
	}

	public final void update(Event ev, long timestampMillis) {
		super.update(ev, timestampMillis);
		// Every renderer in cells is cast to MediaGridPainter.
		if (cells != null) {
			int size = cells.size();
			for (int i = 0; i < size; i++) {
				MediaGridPainter painter =
					(MediaGridPainter) cells.elementAt(i);
				painter.update(ev, timestampMillis);
			}
		}
	}

	public final void release() {
		try {
			super.release();
			fmediaItems = null;
			mediaItems = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
