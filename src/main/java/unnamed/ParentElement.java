package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The view of a data-bound element: a cell (a Renderer) for each entry its element selects,
 * cellWidth (s) by cellHeight (t) pixels, in rows across its box from the grid origin; the
 * keys move the selection and FIRE runs the action named by actionID for the selected entry.
 */
public abstract class ParentElement extends ViewElement
{
	protected Event a_2;
	protected Vector a_10;
	/** cell boxes keep their horizontal (b) and vertical (c_3) sizes unless cellScale is true */
	protected boolean b, c_3;
	protected int q, s, t;
	protected int originX, originY;
	protected int selection;

	public ParentElement(ExecAction action)
	{
		super(action);
	}

	/**
	 * A whole-number attribute of the element, 0 when it is not one.
	 */
	protected final int a_6(String name)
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
		a_2 = owner.getTimeline();
		Vector entries;
		if(a_10 != null || (entries = ((DynamicMenuElement)display).getEntries(this)) == null) return;
		b = c_3 = !display.getAttribute("cellScale").equals("true");
		s = a_6("cellWidth");
		t = a_6("cellHeight");
		q = a_6("cellMargin");
		load();
		int[] box = owner.getAnimationNode().getBounds();
		int columns = Math.max(1, (box[0] + box[2] - originX) / Math.max(1, s));
		a_10 = new Vector(entries.size());
		for(int i=0; i<entries.size(); i++)
		{
			Renderer cell = createRenderer((Menu)entries.elementAt(i));
			a_10.addElement(cell);
			cell.reloadItems(null);
			cell.setOffset(originX + i % columns * s, originY + i / columns * t);
			cell.select(selection);
		}
		display.app.freeMemory();
	}

	public void onLoaded()
	{
		l();
		invalidate();
	}

	/**
	 * Moves the selection by step, wrapping at the ends.
	 */
	protected final void move(int step)
	{
		if(a_10 == null || a_10.size() == 0) return;
		selection = (selection + step + a_10.size()) % a_10.size();
		for(int i=0; i<a_10.size(); i++) ((Renderer)a_10.elementAt(i)).select(selection);
	}

	protected final void fire()
	{
		ExecAction action = display.app.findExecAction(display.getAttribute("actionID"));
		if(action != null && a_10 != null && a_10.size() > 0) action.execute(((Renderer)a_10.elementAt(selection)).a_3);
	}

	protected void paint(Graphics g, int[] bounds)
	{
		if(a_10 == null) drawText(g, bounds[0] + 2, bounds[1] + 2, text);
		for(int i=0; a_10 != null && i<a_10.size(); i++) ((Renderer)a_10.elementAt(i)).paintItems(g);
	}

	public void release()
	{
		for(int i=0; a_10 != null && i<a_10.size(); i++) ((Renderer)a_10.elementAt(i)).destroy();
		a_10 = null;
		super.release();
	}
}
