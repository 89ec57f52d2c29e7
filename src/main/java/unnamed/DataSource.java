package unnamed;

/**
 * The box of an element on the scene: x, y, w, h from a cell "x,y,w,h".
 */
public final class DataSource
{
	private int[] bounds = new int[4];
	private boolean relative;

	public DataSource(AppController app, String box)
	{
		for(int i=0, start=0; i<4 && start <= box.length(); i++)
		{
			int end = box.indexOf(',', start);
			if(end == -1) end = box.length();
			bounds[i] = Integer.parseInt(box.substring(start, end).trim());
			start = end + 1;
		}
	}

	private DataSource() {}

	public final int[] getBounds()
	{
		return bounds;
	}

	/**
	 * True once the box has been made relative to a grid cell.
	 */
	protected final boolean isRelative()
	{
		return relative;
	}

	protected final void setRelative(boolean relative)
	{
		this.relative = relative;
	}

	/**
	 * A copy with its own bounds.
	 */
	protected final DataSource copy()
	{
		DataSource copy = new DataSource();
		System.arraycopy(bounds, 0, copy.bounds, 0, 4);
		copy.relative = relative;
		return copy;
	}

	/**
	 * A box of height 0 takes the height of its content.
	 */
	protected final boolean isFixed()
	{
		return bounds[3] != 0;
	}
}
