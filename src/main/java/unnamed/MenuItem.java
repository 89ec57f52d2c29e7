package unnamed;

import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class MenuItem extends Menu
{
	protected String namespace;
	protected String name;
	private Vector entries;
	private Menu parent;
	private Vector pending;
	
	
	
	/**
	 * Searches from the parent when one is set, otherwise from this menu.
	 */
	public final MenuItem find(String namespace, String name)
	{
		if(parent == null)
			return super.find(namespace, name);
		else
			return parent.find(namespace, name);
	}
	
	
	/**
	 * entries hold {namespace, name, value}. Returns the value of the first match on both, or
	 * null. name and namespace must not be null once entries exist.
	 */
	public final String lookup(String namespace, String name)
	{
            for(int i = 0; i < (entries == null ? 0 : entries.size()); i++)
            {
                if(!name.equals(((String[])entries.elementAt(i))[1])) {
			continue;
                }
                if(namespace.equals(((String[])entries.elementAt(i))[0])) {
			return ((String[])entries.elementAt(i))[2];
                }
            }

            return null;
	}
	
	
	public final String getName(){
		return name;
	}
	
	public final Menu getParent(){
		return parent;
	}
	
	
	
	
	public final void load(XmlPullParser parser)
	    throws IOException, XmlPullParserException
	{
            // k is the first namespace declared on this element. Every prefix and URI from k up to
            // getNamespaceCount(getDepth()) is queued in pending.
            int k = parser.getNamespaceCount(parser.getDepth() - 1);
				
            for (int i1 = k; i1 < parser.getNamespaceCount(parser.getDepth()); i1++) 
            {
                String prefix = parser.getNamespacePrefix(i1);
                String uri = parser.getNamespaceUri(i1);
				
		String[] data = new String[]{prefix, uri};
		
		if(pending == null) {
                    pending = new Vector();
                }
                pending.addElement(data);
            }

            // Each attribute goes through addEntry, so a null third value removes a matching entry
            // instead of adding one.
            for(int je = 0; je < parser.getAttributeCount(); je++)
            {
            	String namespace = parser.getAttributeNamespace(je);
                String name = parser.getAttributeName(je);
                String value = parser.getAttributeValue(je);

		addEntry(namespace, name, value);
            }

            // Both branches advance past the start. Only a non-empty element lets Menu load its
            // children.
            if (parser.isEmptyElementTag()) {
                parser.next();
            } else {
                parser.next();
                super.load(parser);
                // an entry without children gets one empty child of kind 7
                if (getChildCount() == 0) {
                    addChild(7, "");
                }
            }
						
	    // namespace and name are checked only after all children have been read.
	    parser.require(XmlPullParser.END_TAG, namespace, name);	
	    parser.next();
	}
	
	

	/**
	 * Replaces the third field of the latest entry matching the first two. A null value
	 * deletes that entry. A null namespace is stored as "". Without a match a new triple is added,
	 * even with a null third field.
	 */
	private void addEntry(String namespace, String name, String value)
	{
            if (entries == null) {
	        entries = new Vector();
            }
            if (namespace == null) {
                namespace = "";
            }

            // Scans from the end so the most recently added match is changed.
            for (int i = entries.size() - 1; i >= 0; i--)
            {
                String[] s2;
                if(!(s2 = (String[])entries.elementAt(i))[0].equals(namespace)) {
                    continue;
                }
                if(!s2[1].equals(name)) {
                    continue;
                }
                if(value != null) {
                    s2[2] = value;
                } else {
                    entries.removeElementAt(i);
                }
                return;
            }
            entries.addElement(new String[] {namespace, name, value});
	}
	
	protected final void setParent(Menu parent){
		this.parent = parent;
	}
}
