package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The scene of a built document: what the canvas paints, and the clock that moves its timeline
 * forward and wakes the repaint loop. The clock ends once another layout takes its place or the
 * document is released.
 */
public final class SceneLayout extends Event implements Runnable
{
	private static final int FRAME = 50;

	public SceneLayout(AppController app)
	{
		super(app);
		new Thread(this).start();
	}

	public final void run()
	{
		long last = System.currentTimeMillis();
		// buildScreen installs the layout as soon as it is made, well within the first frame
		while(true)
		{
			try { Thread.sleep(FRAME); } catch(InterruptedException e) {}
			long now = System.currentTimeMillis();
			synchronized(app)
			{
				if(app.getLayout() != this || app.rootNode == null) return;
				if(!app.isActive)
				{
					time += now - last;
					// As in seekAnimations: a node that fails is printed (it has begun, so it is
					// not run again) and the clock goes on.
					try
					{
						app.rootNode.update(time, 0, TimeNode.NEVER);
						for(int i=0; i<count(); i++)
						{
							Screen screen = screen(i);
							if(screen != null && screen.isView() && screen.isRunning()) ((ViewElement)screen).update(this, time);
						}
					}
					catch(Exception e) { e.printStackTrace(); }
					app.setActive(false);
				}
			}
			last = now;
		}
	}

	private int count()
	{
		ActorGroup root = app.getRootGroup();
		return root == null || root.children == null ? 0 : root.children.size();
	}

	private ExecAction action(int i)
	{
		return (ExecAction)app.getRootGroup().children.elementAt(i);
	}

	private Screen screen(int i)
	{
		return action(i).screen;
	}

	/**
	 * The background, then every playing view in the order of the #actors rows, then the focus.
	 */
	public final void paint(Graphics g)
	{
		g.setColor(app.backgroundColor);
		g.fillRect(0, 0, app.screenWidth, app.screenHeight);
		g.translate(app.canvas.originX, app.canvas.originY);
		for(int i=0; i<count(); i++)
		{
			Screen screen = screen(i);
			if(screen != null && screen.isView() && screen.isRunning())
			((ViewElement)screen).paint(g, action(i).source.getBounds());
		}
		NavContainer nav = findNav(app.rootNode);
		int[] box = nav == null || app.canvas.activeNode == null ? null : nav.focusBox();
		if(box != null)
		{
			g.setColor(0xFF0000);
			g.drawRect(box[0] - 1, box[1] - 1, box[2] + 1, box[3] + 1);
		}
		g.translate(-app.canvas.originX, -app.canvas.originY);
	}

	/**
	 * Clears rect to the background colour.
	 */
	public final void clear(Graphics g, int[] rect)
	{
		g.setColor(app.backgroundColor);
		g.fillRect(rect[0], rect[1], rect[2], rect[3]);
	}

	/**
	 * Lays the playing views out again, for the values they show.
	 */
	protected final void resetViews()
	{
		for(int i=0; i<count(); i++)
		{
			Screen screen = screen(i);
			if(screen != null && screen.isRunning()) screen.reset();
		}
	}

	/**
	 * Scrolls the playing texts whose lines run past their boxes by step lines.
	 */
	protected final void scroll(int step)
	{
		for(int i=0; i<count(); i++)
		{
			Screen screen = screen(i);
			if(screen instanceof ViewElement && screen.isRunning()) ((ViewElement)screen).scroll(step);
		}
	}

	/**
	 * The innermost playing navigation container that has targets, or null.
	 */
	protected final NavContainer findNav(ActorGroup node)
	{
		NavContainer found = null;
		for(int i=0; node != null && node.children != null && i<node.children.size(); i++)
		{
			NavContainer inner = findNav((ActorGroup)node.children.elementAt(i));
			if(inner != null) found = inner;
		}
		if(found == null && node instanceof NavContainer && ((NavContainer)node).data != null && ((TimeNode)node).startedAt >= 0)
		found = (NavContainer)node;
		return found;
	}

	/**
	 * The last playing data-bound view, or null.
	 */
	protected final ParentElement findGrid()
	{
		ParentElement grid = null;
		for(int i=0; i<count(); i++)
		{
			Screen screen = screen(i);
			if(screen instanceof ParentElement && screen.isRunning()) grid = (ParentElement)screen;
		}
		return grid;
	}
}
