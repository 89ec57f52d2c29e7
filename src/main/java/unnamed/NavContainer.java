package unnamed;

/**
 * A time container whose #targets rows (container id, the exec id of the box that shows the
 * focus, the id of the time node that FIRE begins) the keys move among. Column 4 of its
 * #timing row is the target focused first.
 */
public final class NavContainer extends TimingContainer
{
	private int focus;

	public NavContainer(AppController app, String name, int[] times, String extra, String id)
	{
		super(app, name, times, id);
		try { focus = Integer.parseInt(extra.trim()); } catch(Exception e) { focus = 0; }
	}

	/**
	 * Moves the focus by step, wrapping at the ends.
	 */
	protected final void move(int step)
	{
		focus = (focus + step + data.length) % data.length;
		String target = data[focus].length > 2 && data[focus][2].length() > 0 ? data[focus][2] : data[focus][1];
		app.canvas.activeNode = (TimeNode)app.rootNode.find(target);
		int[] box = focusBox();
		if(box != null) app.canvas.show(box[0], box[1], box[2], box[3]);
	}

	/**
	 * The box of the focused target, or null.
	 */
	protected final int[] focusBox()
	{
		ExecAction action = app.findExecAction(data[focus][1]);
		return action == null || action.source == null ? null : action.source.getBounds();
	}

	/**
	 * Registers this container for Back and begins the focused target.
	 */
	protected final void enter()
	{
		TimeNode target = app.canvas.activeNode;
		if(target != null && target.parent instanceof TimingContainer)
		{
			app.registerContainer(this);
			((TimingContainer)target.parent).activate(target);
		}
	}
}
