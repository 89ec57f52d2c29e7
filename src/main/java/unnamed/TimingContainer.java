package unnamed;

/**
 * A time container by its name: "seq" plays its children one after another, "par" together,
 * "excl" one at a time (a child that begins stops the one before). data holds its navigation
 * targets, if any.
 */
public class TimingContainer extends TimeNode
{
	public String[][] data;

	public TimingContainer(AppController app, String name, int[] times, String id)
	{
		super(app, times, id);
		setType(name);
	}

	/**
	 * Plays the timeline at time whichTime.
	 */
	public final void seek(int whichTime)
	{
		synchronized(app)
		{
			for(int i=0; i<app.excludedNodes.size(); i++)
			((TimeNode)app.excludedNodes.elementAt(i)).activatedAt = whichTime;
			app.getLayout().time = whichTime;
			// twice, so that a node synced to a later one finds where that one begins
			update(whichTime, 0, NEVER);
			update(whichTime, 0, NEVER);
		}
	}

	/**
	 * Without a dur or an end of its own, a container ends with the last of its children that
	 * begins.
	 */
	protected long update(long now, long base, long limit)
	{
		long start = begunAt = startFor(base);
		long stop = stopFor(start, base, limit);
		boolean implicit = dur == Integer.MAX_VALUE && end == Integer.MAX_VALUE;
		long last = start;
		int count = children == null ? 0 : children.size();
		long childBase = start;
		for(int i=0; i<count; i++)
		{
			TimeNode child = (TimeNode)children.elementAt(i);
			long childLimit = start == NEVER ? 0 : stop;
			long own = child.startFor(name.equals("seq") ? childBase : start);
			if(name.equals("excl"))
			{
				// A child ends where a later one begins.
				for(int j=0; j<count; j++)
				{
					long other = ((TimeNode)children.elementAt(j)).startFor(start);
					if(j != i && (other > own || other == own && j > i) && other < childLimit) childLimit = other;
				}
			}
			childBase = child.update(now, name.equals("seq") ? childBase : start, childLimit);
			if(own != NEVER && childBase > last) last = childBase;
		}
		if(implicit && last < stop) stop = last;
		play(start <= now && now < stop, now, start, stop);
		return start == NEVER ? NEVER : stop;
	}

	public void reset()
	{
		for(int i=0; children != null && i<children.size(); i++)
		((TimeNode)children.elementAt(i)).reset();
		super.reset();
	}

	public void stopAll()
	{
		for(int i=0; children != null && i<children.size(); i++)
		((TimeNode)children.elementAt(i)).stopAll();
		super.stopAll();
	}

	/**
	 * Begins the child now: in an excl it takes the place of the one playing.
	 */
	protected final void activate(TimeNode node)
	{
		node.activatedAt = app.getLayout().time;
	}
}
