package unnamed;

import java.util.Vector;

/**
 * Plays one element: its target (the DataElement), its box (the DataSource) and the Screen that
 * shows it. Variable, Link and Sms elements act when their action runs.
 */
public final class ExecAction extends ActorGroup implements ElementProvider
{
	public DataElement target;
	public DataSource source;
	public boolean isVariable;
	Screen screen;
	private boolean inCell;

	public ExecAction(AppController app)
	{
		super(app, "Exec");
	}

	public final Event getTimeline() { return app.getLayout(); }
	public final DataSource getAnimationNode() { return source; }
	public final DataElement getElement() { return target; }
	public final Object getTarget() { return target; }

	/**
	 * Marks a copy that a grid cell shows outside the timeline.
	 */
	protected final void setInCell(boolean inCell)
	{
		this.inCell = inCell;
	}

	/**
	 * The screen, made and laid out on the first call (null for elements that show nothing).
	 */
	public final Screen getScreen()
	{
		if(screen == null && !inCell)
		{
			createScreen();
			if(screen != null) screen.layout();
		}
		return screen;
	}

	/**
	 * Makes the screen of the element by its kind.
	 */
	protected final void createScreen()
	{
		String kind = target.name;
		if(kind.equals("Text")) screen = new TextLabel(this);
		else if(kind.equals("BitmapText")) screen = new WrappedText(this);
		else if(kind.equals("DynamicMenu")) screen = new MediaGrid(this);
		else if(target instanceof AnimateElement)
		{
			AnimateTargets animation = new AnimateTargets(this);
			Vector targets = new Vector(2);
			String ids = target.getAttribute("targetElement") + ",";
			for(int start=0, end; (end = ids.indexOf(',', start)) != -1; start = end + 1)
			{
				ExecAction action = app.findExecAction(ids.substring(start, end).trim());
				if(action != null) targets.addElement(action);
			}
			animation.setTargets(targets);
			screen = animation;
		}
		else if("Image|Rectangle|RoundRectangle|Ellipse".indexOf(kind) != -1) screen = new ViewElement(this);
	}

	/**
	 * Runs the element's act: a variable takes the value of its expression, a Link opens its
	 * URL, an Sms is sent on its own thread. entry is the data entry of a grid cell, or null.
	 */
	protected final void execute(Object entry)
	{
		String kind = target.name;
		if(isVariable)
		{
			((VariableEntry)target).evaluate();
			app.getLayout().resetViews();
		}
		else if(kind.equals("Link"))
		{
			String url = target.expandText(target.getAttribute("URL"), null, entry);
			app.openUrl(url.indexOf("://") == -1 ? app.getResourceUrl(url) : url, url.endsWith(".jmm"));
		}
		else if(kind.equals("Sms"))
		{
			SmsSender sender = new SmsSender();
			sender.address = target.getAttribute("Address");
			sender.payload = target.expandText(target.getAttribute("Text"), null, entry);
			new Thread(sender).start();
		}
	}

	public final void dispose()
	{
		if(screen != null) screen.release();
		screen = null;
		super.dispose();
	}
}
