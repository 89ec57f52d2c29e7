package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A node of a parsed XML document. Children are kept in document order with a kind each:
 * 2 an element (a MenuItem), 4 text (a String), 7 white space only (a String).
 */
public abstract class Menu
{
	private final Vector children = new Vector();
	private final Vector kinds = new Vector();
	
	
	
	/**
	 * Parses a whole UTF-8 document. The result is a MenuItem without name or parent whose
	 * children are the document's top-level nodes, so "/" from any node of it climbs to it.
	 */
	public static Menu parse(InputStream in)
	    throws IOException, XmlPullParserException
	{
		XmlPullParser parser = new KXmlParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(in, "UTF-8");
		Menu document = new MenuItem();
		document.read(parser);
		return document;
	}
	
	
	public void load(XmlPullParser parser)
	    throws IOException, XmlPullParserException
	{
		read(parser);
	}
	
	
	/**
	 * Adds children until the end tag of the current element or the end of the document, and
	 * stops on that event. Each start tag is loaded as a MenuItem, which moves past its end tag.
	 */
	private void read(XmlPullParser parser)
	    throws IOException, XmlPullParserException
	{
		int type;
		while((type = parser.getEventType()) != XmlPullParser.END_TAG && type != XmlPullParser.END_DOCUMENT)
		{
			if(type == XmlPullParser.START_TAG) {
				MenuItem item = new MenuItem();
				item.namespace = parser.getNamespace();
				item.name = parser.getName();
				item.setParent(this);
				addChild(2, item);
				item.load(parser);
			} else {
				// text that is only white space is kept as kind 7
				if(type == XmlPullParser.TEXT) {
					String text = parser.getText();
					addChild(text.trim().length() == 0 ? 7 : 4, text);
				}
				parser.next();
			}
		}
	}
	
	
	/**
	 * Returns the first element below this node, nearest levels first, with that name
	 * and namespace; a null namespace matches any.
	 */
	public MenuItem find(String namespace, String name)
	{
		Vector queue = new Vector();
		queue.addElement(this);
		while(!queue.isEmpty())
		{
			Menu node = (Menu)queue.elementAt(0);
			queue.removeElementAt(0);
			for(int i = 0; i < node.getChildCount(); i++)
			{
				if(node.getType(i) != 2) {
					continue;
				}
				MenuItem item = (MenuItem)node.getChild(i);
				if(name.equals(item.name) && (namespace == null || namespace.equals(item.namespace))) {
					return item;
				}
				queue.addElement(item);
			}
		}
		return null;
	}
	
	
	public final int getChildCount(){
		return children.size();
	}
	
	public final void addChild(int kind, Object child){
		kinds.addElement(new Integer(kind));
		children.addElement(child);
	}
	
	/** The child object at index i. */
	public final Object getChild(int i){
		return children.elementAt(i);
	}
	
	/**
	 * The text of child i when it is text or white space (kind 4 or 7); null for an element or
	 * for no such child (an empty element tag has no children).
	 */
	public final String getText(int i){
		return i < children.size() && getType(i) != 2 ? (String)children.elementAt(i) : null;
	}
	
	/** The kind of child i: 2, 4 or 7. */
	public final int getType(int i){
		return ((Integer)kinds.elementAt(i)).intValue();
	}
}
