package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * An element of the document: its kind is the name, its attributes come from the data cell
 * ("name:value" pairs split at ';'), and a Text wrapper reads the attributes of its child.
 */
public class DataElement extends ActorGroup
{
	protected Hashtable attributes = new Hashtable(8);
	protected DataElement child;

	public DataElement(AppController app, String type)
	{
		super(app, type);
	}

	public void setData(String data)
	{
		int start = 0, end;
		while(start < data.length())
		{
			if((end = data.indexOf(';', start)) == -1) end = data.length();
			String pair = data.substring(start, end);
			int colon = pair.indexOf(':');
			if(colon > 0) attributes.put(pair.substring(0, colon).trim(), pair.substring(colon+1));
			start = end + 1;
		}
	}

	public final void setChild(DataElement child)
	{
		this.child = child;
	}

	/**
	 * Own attributes first, then the child's; "" when neither has it.
	 */
	public final String getAttribute(String name)
	{
		String value = (String)attributes.get(name);
		if(value == null) value = child != null ? child.getAttribute(name) : "";
		return value;
	}

	public String getProperty(String name)
	{
		String value = super.getProperty(name);
		return value != null ? value : getAttribute(name);
	}

	/**
	 * A hex colour attribute as a number, or -1 when it is not set or not a number.
	 */
	public final int getColor(String name)
	{
		try { return Integer.parseInt(getAttribute(name).trim(), 16); }
		catch(Exception e) { return -1; }
	}

	/**
	 * A copy sharing the attributes and child, with its own properties.
	 */
	public final DataElement copy()
	{
		DataElement copy = new DataElement(app, name);
		copy.attributes = attributes;
		copy.child = child;
		copy.properties = new Hashtable(4);
		for(Enumeration e = properties.keys(); e.hasMoreElements();)
		{
			Object key = e.nextElement();
			copy.properties.put(key, properties.get(key));
		}
		return copy;
	}

	/**
	 * Replaces every {token} in text: a variable's id by its value, an @attr or 'quoted' token
	 * through TextToken against entry.
	 */
	public final String expandText(String text, Screen view, Object entry)
	{
		int open, close;
		StringBuffer out = new StringBuffer();
		while((open = text.indexOf('{')) != -1 && (close = text.indexOf('}', open)) != -1)
		{
			String token = text.substring(open+1, close);
			String value = VariableEntry.valueOf(token);
			out.append(text.substring(0, open)).append(value != null ? value : new TextToken(null, token).resolve(entry));
			text = text.substring(close+1);
		}
		return out.append(text).toString();
	}
}
