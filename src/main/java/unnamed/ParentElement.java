package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The view of a data-bound element: a cell (a Renderer) for each entry its element selects,
 * cellWidth by cellHeight pixels, in rows across its box from the grid origin; the
 * keys move the selection and FIRE runs the action named by actionID for the selected entry.
 */
public abstract class ParentElement extends ViewElement
{
	protected Event timeline;
	protected Vector cells;
	/** cell boxes keep their horizontal and vertical sizes unless cellScale is true */
	protected boolean keepHorizontal, keepVertical;
	protected int cellMargin, cellWidth, cellHeight;
	protected int originX, originY;
	protected int selection;

	public ParentElement(ExecAction action)
	{
		super(action);
	}

	/**
	 * A whole-number attribute of the element, 0 when it is not one.
	 */
	protected final int getIntAttribute(String name)
	{
		try { return Integer.parseInt(display.getAttribute(name).trim()); }
		catch(Exception e) { return 0; }
	}

	protected abstract void load();

	protected abstract Renderer createRenderer(Menu entry);

	/**
	 * Builds the cells once the element's entries are there; until then onLoaded waits for them.
	 */
	protected void layout(String text)
	{
		super.layout(text);
		timeline = owner.getTimeline();
		Vector entries;
		if(cells != null || (entries = ((DynamicMenuElement)display).getEntries(this)) == null) return;
		keepHorizontal = keepVertical = !display.getAttribute("cellScale").equals("true");
		cellWidth = getIntAttribute("cellWidth");
		cellHeight = getIntAttribute("cellHeight");
		cellMargin = getIntAttribute("cellMargin");
		load();
		int[] box = owner.getAnimationNode().getBounds();
		int columns = Math.max(1, (box[0] + box[2] - originX) / Math.max(1, cellWidth));
		cells = new Vector(entries.size());
		for(int i=0; i<entries.size(); i++)
		{
			Renderer cell = createRenderer((Menu)entries.elementAt(i));
			cells.addElement(cell);
			cell.reloadItems(null);
			cell.setOffset(originX + i % columns * cellWidth, originY + i / columns * cellHeight);
			cell.select(selection);
		}
		display.app.freeMemory();
	}

	public void onLoaded()
	{
		layout();
		invalidate();
	}

	/**
	 * Moves the selection by step, wrapping at the ends.
	 */
	protected final void move(int step)
	{
		if(cells == null || cells.size() == 0) return;
		selection = (selection + step + cells.size()) % cells.size();
		for(int i=0; i<cells.size(); i++) ((Renderer)cells.elementAt(i)).select(selection);
	}

	protected final void fire()
	{
		ExecAction action = display.app.findExecAction(display.getAttribute("actionID"));
		if(action != null && cells != null && cells.size() > 0) action.execute(((Renderer)cells.elementAt(selection)).entry);
	}

	protected void paint(Graphics g, int[] bounds)
	{
		if(cells == null) drawText(g, bounds[0] + 2, bounds[1] + 2, text);
		for(int i=0; cells != null && i<cells.size(); i++) ((Renderer)cells.elementAt(i)).paintItems(g);
	}

	public void release()
	{
		for(int i=0; cells != null && i<cells.size(); i++) ((Renderer)cells.elementAt(i)).destroy();
		cells = null;
		super.release();
	}
}
