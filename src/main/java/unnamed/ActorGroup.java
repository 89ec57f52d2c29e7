package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A named node of the document's object tree: actors, variables and time nodes. Children are
 * kept in order; properties are name/value strings, and "ID" is what find looks for.
 */
public class ActorGroup
{
	public String name;
	public ActorGroup parent;
	protected AppController app;
	protected Vector children;
	protected Hashtable properties = new Hashtable(4);

	public ActorGroup(AppController app, String name)
	{
		this.app = app;
		this.name = name;
	}

	public void add(ActorGroup child)
	{
		if(children == null) children = new Vector(4);
		child.parent = this;
		children.addElement(child);
	}

	public void setProperty(String name, String value)
	{
		if(value == null) properties.remove(name);
		else properties.put(name, value);
	}

	public String getProperty(String name)
	{
		return (String)properties.get(name);
	}

	/**
	 * Depth first, this node included: the first node whose "ID" is id, or null.
	 */
	public ActorGroup find(String id)
	{
		if(id.equals(properties.get("ID"))) return this;
		for(int i=0; children != null && i<children.size(); i++)
		{
			ActorGroup found = ((ActorGroup)children.elementAt(i)).find(id);
			if(found != null) return found;
		}
		return null;
	}

	public void dispose()
	{
		for(int i=0; children != null && i<children.size(); i++)
		((ActorGroup)children.elementAt(i)).dispose();
		if(children != null) children.removeAllElements();
		parent = null;
	}
}
