package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One cell of a ParentElement: its entry, whether it is the selected one (selectionState is 0)
 * or not (1), and its position (offsetX, offsetY).
 */
abstract class Renderer
{
	protected Menu entry;
	protected int selectionState = 1;
	protected int offsetX, offsetY;
	private ParentElement parentElement;

	protected Renderer(Menu entry, ParentElement owner)
	{
		this.entry = entry;
		setOwner(owner);
	}

	protected void setOwner(ParentElement owner)
	{
		parentElement = owner;
	}

	protected void setOffset(int x, int y)
	{
		offsetX = x;
		offsetY = y;
	}

	/**
	 * Selected when newSelIndex is this cell's place in its owner.
	 */
	protected void select(int newSelIndex)
	{
		selectionState = parentElement.cells.indexOf(this) == newSelIndex ? 0 : 1;
	}

	protected abstract void reloadItems(String style);

	protected abstract void paintItems(Graphics g);

	protected abstract void update(Event ev, long timestampMillis);

	protected void destroy()
	{
		entry = null;
		parentElement = null;
	}
}
