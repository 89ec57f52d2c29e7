package unnamed;

/**
 * A time container that stacks the boxes of its playing children from the top of the first,
 * one under another, column 4 of its #timing row pixels apart (FLOW_, and SCROLL_ for a scroll
 * area).
 */
public final class FlowContainer extends TimingContainer
{
	private int gap;

	public FlowContainer(AppController app, String name, int[] times, String extra, String id)
	{
		super(app, name, times, id);
		try { gap = Integer.parseInt(extra.trim()); } catch(Exception e) { gap = 0; }
	}

	protected final long update(long now, long base, long limit)
	{
		long stop = super.update(now, base, limit);
		int y = Integer.MIN_VALUE;
		for(int i=0; children != null && i<children.size(); i++)
		{
			TimeNode child = (TimeNode)children.elementAt(i);
			ExecAction action = child.action();
			if(child.startedAt >= 0 && action != null && action.source != null)
			{
				int[] box = action.source.getBounds();
				if(y != Integer.MIN_VALUE) box[1] = y;
				y = box[1] + box[3] + gap;
			}
		}
		return stop;
	}
}
