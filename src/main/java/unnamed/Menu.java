package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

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
	    throws IOException, ParseException
	{
		Menu document = new MenuItem();
		document.read(new Reader(in));
		return document;
	}
	
	
	public void load(Reader pdf)
	    throws IOException, ParseException
	{
		read(pdf);
	}
	
	
	/**
	 * Adds children until the end tag of the current element or the end of the document, and
	 * stops on that event. Each start tag is loaded as a MenuItem, which moves past its end tag.
	 */
	private void read(Reader pdf)
	    throws IOException, ParseException
	{
		// events: 1 end of document, 2 start tag, 3 end tag, 4 text
		int type;
		while((type = pdf.getEventType()) != 3 && type != 1)
		{
			if(type == 2) {
				MenuItem item = new MenuItem();
				item.label = pdf.getNamespace();
				item.value = pdf.getName();
				item.setParent(this);
				addChild(2, item);
				item.load(pdf);
			} else {
				// text that is only white space is kept as kind 7
				if(type == 4) {
					String text = pdf.getText();
					addChild(text.trim().length() == 0 ? 7 : 4, text);
				}
				pdf.next();
			}
		}
	}
	
	
	/**
	 * Returns the first element below this node, nearest levels first, whose value (name) is
	 * type and whose label (namespace) is label; a null label matches any namespace.
	 */
	public MenuItem find(String label, String type)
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
				if(type.equals(item.value) && (label == null || label.equals(item.label))) {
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
