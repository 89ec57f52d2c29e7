package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One cell of a ParentElement: its entry (a_3), whether it is the selected one (a is 0) or not
 * (1), and its position (d, e).
 */
abstract class Renderer
{
	protected Menu a_3;
	protected int a = 1;
	protected int d, e;
	private ParentElement parentElement;

	protected Renderer(Menu entry, ParentElement owner)
	{
		a_3 = entry;
		setOwner(owner);
	}

	protected void setOwner(ParentElement owner)
	{
		parentElement = owner;
	}

	protected void setOffset(int x, int y)
	{
		d = x;
		e = y;
	}

	/**
	 * Selected when newSelIndex is this cell's place in its owner.
	 */
	protected void select(int newSelIndex)
	{
		a = parentElement.a_10.indexOf(this) == newSelIndex ? 0 : 1;
	}

	protected abstract void reloadItems(String style);

	protected abstract void paintItems(Graphics g);

	protected abstract void update(Event ev, long timestampMillis);

	protected void destroy()
	{
		a_3 = null;
		parentElement = null;
	}
}
