/*
 * Renders one grid cell from private copies of the grid's plain (mediaIDs) and focused (FmediaIDs)
 * actions, painting whichever set matches the selection state. reloadItems builds the copies and
 * setOffset positions them in the cell. update advances their views and sets the painting flag.
 * select switches the active set and, once painting, repaints the cell. paintItems draws the
 * active set clipped to the cell, and destroy disposes both copy sets.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class MediaGridPainter extends Renderer {
	private ExecAction[] plainItems;
	private ExecAction[] focusedItems;
	/**
	 * Holds focusedItems or plainItems. It is null while select repaints and after destroy.
	 */
	private ExecAction[] activeItems;
	private MediaGrid owner;
	private int[] clipRect = new int[4];
	/**
	 * Becomes true on the first update call and is not reset in this class. select repaints only
	 * once it is true.
	 */
	private boolean painting = false;

	protected MediaGridPainter(Menu menu, ParentElement grid) {
		super(menu, grid);
	}

	protected final void setOwner(ParentElement grid) {
		super.setOwner(grid);
		owner = (MediaGrid) grid;
	}

	/**
	 * Fresh copies are built on every call. When selectionState is 0, the FmediaIDs set is the
	 * active one.
	 */
	protected final void reloadItems(String style) {
		plainItems = buildItems(owner.mediaItems);
		focusedItems = buildItems(owner.fmediaItems);
		if (selectionState == 0) {
			activeItems = focusedItems;
		} else {
			activeItems = plainItems;
		}
	}

	private ExecAction[] buildItems(ExecAction[] grid) {
		ExecAction[] copies = null;
		if (grid != null) {
			copies = new ExecAction[grid.length];
			DataElement source = null;
			for (int i = 0; i < copies.length; i++) {
				ExecAction item = grid[i];
				copies[i] = new ExecAction(owner.display.app);
				copies[i].setInCell(true);
				source = item.getElement();
				String t = source.name;
				t = t.toLowerCase();

				String prop = null;
				// The lower-cased element name picks the property whose text is expanded into the
				// copy. Names starting with text or bitmaptext use TextValue, names starting with
				// image use FileName, and any other name copies no property.
				if (t.startsWith("text")) {
					prop = "TextValue";
				} else if (t.startsWith("bitmaptext")) {
					prop = "TextValue";
				} else if (t.startsWith("image")) {
					prop = "FileName";
				} else if ("rectangle|roundrectangle|ellipse".indexOf(t)
					== -1) {
					// shapes and variables carry no value to copy
					t.startsWith("var");
				}

				DataElement copy = source.copy();
				copies[i].target = copy;
				if (prop != null) {
					copy.setProperty(
						prop,
						source.expandText(
							source.getProperty(prop),
							owner,
							entry));
				}

				// The animation node is copied as well, and then the copy's screen is created and
				// laid out.
				DataSource execObj = item.getAnimationNode();
				copies[i].source = execObj.copy();
				copies[i].createScreen();
				copies[i].getScreen().layout();
			}
		} else {
			copies = null;
		}
		return copies;
	}

	protected final void setOffset(int x, int y) {
		super.setOffset(x, y);
		alignItems(plainItems, owner.mediaItems);
		alignItems(focusedItems, owner.fmediaItems);
	}

	// places each copied item at the renderer offset plus the source item's position
	private void alignItems(ExecAction[] grid, ExecAction[] templates) {
		if (grid != null) {
			int len = grid.length;
			for (int i = 0; i < len; i++) {
				ExecAction item = grid[i];
				// templates is the array that grid was built from, so both have the same length.
				ExecAction template = templates[i];
				int[] itemRect = item.getAnimationNode().getBounds();
				int[] templateRect = template.getAnimationNode().getBounds();
				// Example: offsetX 40 and a template x of 12 place the copy at x 52.
				itemRect[0] = offsetX + templateRect[0];
				itemRect[1] = offsetY + templateRect[1];
			}
		}
	}

	protected final void select(int newSelIndex) {
		super.select(newSelIndex);
		ExecAction[] previousActiveItems = activeItems;
		ExecAction[] newActiveItems;
		// Selection state 0 shows the focused set; any other state shows the plain set.
		if (selectionState == 0) {
			newActiveItems = focusedItems;
		} else {
			newActiveItems = plainItems;
		}
		// equals compares the array references. activeItems stays null while owner.timeline.repaint
		// runs, so a paintItems call during it draws no items.
		if (painting && !newActiveItems.equals(previousActiveItems)) {
			activeItems = null;
			owner.timeline.repaint(
				owner.cellMargin + offsetX,
				owner.cellMargin + offsetY,
				owner.cellWidth + 1,
				owner.cellHeight + 1);
			activeItems = newActiveItems;
			// Both sets are then updated, with the timeline as the event and timestamp 0.
			update(owner.timeline, 0L);
		} else {
			activeItems = newActiveItems;
		}
	}

	protected final void paintItems(Graphics g) {
		if (activeItems != null) {
			final int cellClipX = g.getClipX();
			final int cellClipY = g.getClipY();
			final int cellClipW = g.getClipWidth();
			final int cellClipH = g.getClipHeight();

			int[] xywh = owner.owner.getAnimationNode().getBounds();
			int len = activeItems.length;
			for (int i = 0 ; i < len; i++) {
				if (activeItems[i].getScreen().isView()) {
					ViewElement element = (ViewElement) activeItems[i].getScreen();

					if (element.hasElement()) {
						int textFieldRects[] =
							activeItems[i].getAnimationNode().getBounds();

						// clipRect is a reused scratch array. It starts as the item's bounds and
						// is narrowed first to the cell, then to the grid owner's bounds less 2
						// pixels of height. Only the background clear uses it, while the element
						// paints with its full bounds.
						clipRect[0] = textFieldRects[0];
						clipRect[1] = textFieldRects[1];
						clipRect[2] = textFieldRects[2];
						clipRect[3] = textFieldRects[3];

						clipTo(offsetX, offsetY, owner.cellWidth, owner.cellHeight);
						clipTo(
							xywh[0],
							xywh[1],
							xywh[2],
							xywh[3] - 2);

						// clear the cell background before painting the element
						owner.timeline.getLayout().clear(g, clipRect);
						element.paint(g, textFieldRects);
					}
				}
			}
			// Puts back the clip read on entry.
			g.setClip(cellClipX, cellClipY, cellClipW, cellClipH);
		}
	}

	private void clipTo(int absoluteX, int absoluteY, int absoluteWidth, int absoluteHeight) {
		// Intersects clipRect with the given rectangle in place. Example: clipRect x 5, width 30
		// against x 10, width 20 becomes x 10, width 25 after the left test, then width 20 after
		// the right test.
		if (clipRect[0] < absoluteX) {
			clipRect[2] = clipRect[2] - (absoluteX - clipRect[0]);
			clipRect[0] = absoluteX;
		}
		if (clipRect[1] < absoluteY) {
			clipRect[3] = clipRect[3] - (absoluteY - clipRect[1]);
			clipRect[1] = absoluteY;
		}
		if ((absoluteX + absoluteWidth) < (clipRect[0] + clipRect[2])) {
			clipRect[2] -= (clipRect[0] + clipRect[2]) - (absoluteX + absoluteWidth);
		}
		if ((absoluteY + absoluteHeight) < (clipRect[1] + clipRect[3])) {
			clipRect[3] -= (clipRect[1] + clipRect[3]) - (absoluteY + absoluteHeight);
		}
	}

	protected final void update(Event ev, long timestampMillis) {
		painting = true;
		// Both sets are updated, not only the active one.
		updateItems(plainItems, ev, timestampMillis);
		updateItems(focusedItems, ev, timestampMillis);
	}

	private static void updateItems(ExecAction[] grid, Event ev, long timestampMillis) {
		if (grid != null) {
			int len = grid.length;
			for (int i = 0; i < len; i++) {
				if (grid[i].getScreen().isView()) {
					((ViewElement) grid[i].getScreen()).update(ev, timestampMillis);
				}
			}
		}
	}

	private static void disposeItems(ExecAction[] grid) {
		if (grid != null) {
			int len = grid.length;
			for (int i = 0; i < len; i++) {
				grid[i].dispose();
			}
		}
	}

	protected final void destroy() {
		super.destroy();
		// The copies are disposed before the references are dropped; the grid's own arrays are not
		// disposed here.
		disposeItems(focusedItems);
		disposeItems(plainItems);
		focusedItems = null;
		plainItems = null;
		activeItems = null;
		clipRect = null;
		owner = null;
	}
}
