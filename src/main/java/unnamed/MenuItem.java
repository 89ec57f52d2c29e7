package unnamed;

import java.io.IOException;
import java.util.Vector;

public final class MenuItem extends Menu
{
	protected String label;
	protected String value;
	private Vector entries;
	private Menu parent;
	private Vector pending;
	
	
	
	/**
	 * Searches from the parent when one is set, otherwise from this menu.
	 */
	public final MenuItem find(String label, String type)
	{
		if(parent == null)
			return super.find(label, type);
		else
			return parent.find(label, type);
	}
	
	
	/**
	 * entries hold {value, type, result}. Returns the result of the first match on both, or null.
	 * type and value must not be null once entries exist.
	 */
	public final String lookup(String value, String type)
	{
            for(int i = 0; i < (entries == null ? 0 : entries.size()); i++)
            {
                if(!type.equals(((String[])(String[])entries.elementAt(i))[1])) {
			continue;
                }
                if(value.equals(((String[])(String[])entries.elementAt(i))[0])) {
			return ((String[])(String[])entries.elementAt(i))[2];
                }
            }

            return null;
	}
	
	
	public final String getValue(){
		return value;
	}
	
	public final Menu getParent(){
		return parent;
	}
	
	
	
	
	public final void load(Reader pdf)
	    throws IOException, ParseException
	{
            // k is the start offset of the last element. Every key/value pair from k up to
            // offsetOf(count) is queued in pending.
            int k = pdf.offsetOf(pdf.count() - 1);
				
            for (int i1 = k; i1 < pdf.offsetOf(pdf.count()); i1++) 
            {
                String item = (String)pdf.keyAt(i1);
                String type = (String)pdf.valueAt(i1);
				
		String[] data = new String[]{item, type};
		
		if(pending == null) {
                    pending = new Vector();
                }
                pending.addElement(data);
            }

            // Each rule goes through addEntry, so a null third value removes a matching entry
            // instead of adding one.
            for(int je = 0; je < pdf.ruleCount(); je++)
            {
            	String name = (String)pdf.nameAt(je);
                String item = (String)pdf.typeAt(je);
                String type = (String)pdf.argAt(je);

		addEntry(name, item, type);
            }

            // Both branches advance past the start. Only a non-empty element lets Menu load its
            // children.
            if (pdf.isEmptyElement()) {
                pdf.next();
            } else {
                pdf.next();
                super.load(pdf);
                // an entry without children gets one empty child of kind 7
                if (getChildCount() == 0) {
                    addChild(7, "");
                }
            }
						
	    // label and value are written only after all children have been read.
	    pdf.writeEntry(3, label, value);	
	    pdf.next();
	}
	
	

	/**
	 * Replaces the third field of the latest entry matching the first two. A null typeEntry
	 * deletes that entry. A null nameEntry is stored as "". Without a match a new triple is added,
	 * even with a null third field.
	 */
	private void addEntry(String nameEntry, String name, String typeEntry)
	{
            if (entries == null) {
	        entries = new Vector();
            }
            if (nameEntry == null) {
                nameEntry = "";
            }

            // Scans from the end so the most recently added match is changed.
            for (int i = entries.size() - 1; i >= 0; i--)
            {
                String[] s2;
                if(!(s2 = (String[])(String[])entries.elementAt(i))[0].equals(nameEntry)) {
                    continue;
                }
                if(!s2[1].equals(name)) {
                    continue;
                }
                if(typeEntry != null) {
                    s2[2] = typeEntry;
                } else {
                    entries.removeElementAt(i);
                }
                return;
            }
            entries.addElement(new String[] {nameEntry, name, typeEntry});
	}
	
	protected final void setParent(Menu parent){
		this.parent = parent;
	}
}
