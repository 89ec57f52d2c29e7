package unnamed;

/**
 * A node of the timeline, playing the ExecAction of the same id. Times are milliseconds: begin
 * and end count from the parent's begin (in a seq, from the previous sibling's end), dur from
 * the node's own begin; Integer.MAX_VALUE is "indefinite". A node with a sync id begins with the
 * node it names; one with an indefinite begin waits to be activated.
 */
public class TimeNode extends ActorGroup
{
	protected static final long NEVER = Long.MAX_VALUE;
	protected int begin, dur, end;
	protected String syncId;
	protected long startedAt = -1;
	protected long activatedAt = -1;
	/** where the node begins, as the last update found it */
	protected long begunAt = NEVER;
	private ExecAction action;
	private boolean looked;
	private TimeNode sync;

	public TimeNode(AppController app, int[] times, String id)
	{
		super(app, "node");
		begin = times[0];
		dur = times[1];
		end = times[2];
		setProperty("ID", id);
	}

	public final void setType(String type)
	{
		name = type;
	}

	public final void setAttribute(String name, String value)
	{
		setProperty(name, value);
	}

	public final void setTarget(String syncId)
	{
		this.syncId = syncId;
	}

	/**
	 * The time this node began at, or defaultTime when it has not begun.
	 */
	public final int getStartTime(int defaultTime)
	{
		return startedAt < 0 ? defaultTime : (int)startedAt;
	}

	/**
	 * Where this node begins for a given base time, or NEVER while unresolved.
	 */
	protected final long startFor(long base)
	{
		if(activatedAt >= 0) return activatedAt;
		if(syncId != null)
		{
			if(sync == null) sync = (TimeNode)app.rootNode.find(syncId);
			if(sync == null || sync.begunAt == NEVER) return NEVER;
			base = sync.begunAt;
		}
		else if(begin == Integer.MAX_VALUE) return NEVER;
		return base + (begin == Integer.MAX_VALUE ? 0 : begin);
	}

	/**
	 * Where a node beginning at start ends by its dur and end, at most limit.
	 */
	protected final long stopFor(long start, long base, long limit)
	{
		long stop = start == NEVER || dur == Integer.MAX_VALUE ? NEVER : start + dur;
		if(end != Integer.MAX_VALUE && start != NEVER && base + end < stop) stop = base + end;
		return limit < stop ? limit : stop;
	}

	/**
	 * Brings the node to time now and returns where it ends (NEVER when it does not), at most
	 * limit.
	 */
	protected long update(long now, long base, long limit)
	{
		long start = begunAt = startFor(base);
		long stop = stopFor(start, base, limit);
		play(start <= now && now < stop, now, start, stop);
		return start == NEVER ? NEVER : stop;
	}

	/**
	 * The ExecAction of the same id, looked up once; null for none.
	 */
	protected final ExecAction action()
	{
		if(!looked) action = app.findExecAction(getProperty("ID"));
		looked = true;
		return action;
	}

	/**
	 * Starts, drives or stops the screen of this node's action.
	 */
	protected void play(boolean active, long now, long start, long stop)
	{
		ExecAction action = action();
		Screen screen = action == null ? null : action.getScreen();
		if(active && startedAt < 0)
		{
			startedAt = start;
			if(action != null) action.execute(null);
			if(screen != null)
			{
				screen.setTitle(null);
				screen.start();
				screen.onTick(0, now);
			}
		}
		else if(!active && startedAt >= 0)
		{
			startedAt = -1;
			if(screen instanceof Animatable) ((Animatable)screen).setProgress(1);
			if(screen != null)
			{
				screen.reset();
				screen.stop();
			}
		}
		if(active && screen instanceof Animatable)
		((Animatable)screen).setProgress(stop == NEVER ? 0 : (now - start) / (float)(stop - start));
	}

	/**
	 * Back to the state before playing: nothing begun or activated.
	 */
	public void reset()
	{
		if(startedAt >= 0) play(false, 0, 0, 0);
		activatedAt = -1;
		begunAt = NEVER;
	}

	public void stopAll()
	{
		Screen screen = action == null ? null : action.getScreen();
		if(screen != null && startedAt >= 0) screen.stop();
	}
}
