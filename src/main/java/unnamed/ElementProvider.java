/*
 * Accessors for an element's timeline, animation node, data element and target.
 */
package unnamed;

public interface ElementProvider
{
	public Event getTimeline();
	public DataSource getAnimationNode();
	public DataElement getElement();
	public Object getTarget();
}
