package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A pull parser over a UTF-8 document, with namespace processing on. Each method passes through
 * to the XmlPullParser method named beside it; parser errors become ParseException.
 */
public final class Reader
{
	private final KXmlParser parser = new KXmlParser();
	
	
	public Reader(InputStream in)
	    throws ParseException
	{
		try {
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(in, "UTF-8");
		} catch(XmlPullParserException e) {
			throw new ParseException(e.getMessage());
		}
	}
	
	
	/**
	 * getNamespaceCount: the number of namespace declarations in scope at the given depth.
	 */
	public final int offsetOf(int depth){
		return parser.getNamespaceCount(depth);
	}
	
	/** getDepth */
	public final int count(){
		return parser.getDepth();
	}
	
	/** getNamespacePrefix */
	public final String keyAt(int i){
		return parser.getNamespacePrefix(i);
	}
	
	/** getNamespaceUri */
	public final String valueAt(int i){
		return parser.getNamespaceUri(i);
	}
	
	/** getAttributeCount: -1 when not on a start tag. */
	public final int ruleCount(){
		return parser.getAttributeCount();
	}
	
	/** getAttributeNamespace: "" for an attribute without a prefix. */
	public final String nameAt(int i){
		return parser.getAttributeNamespace(i);
	}
	
	/** getAttributeName */
	public final String typeAt(int i){
		return parser.getAttributeName(i);
	}
	
	/** getAttributeValue */
	public final String argAt(int i){
		return parser.getAttributeValue(i);
	}
	
	/** isEmptyElementTag: valid only on a start tag. */
	public final boolean isEmptyElement()
	    throws ParseException
	{
		try {
			return parser.isEmptyElementTag();
		} catch(XmlPullParserException e) {
			throw new ParseException(e.getMessage());
		}
	}
	
	/**
	 * next: moves to the next start tag, end tag, text or end of document and returns its type.
	 */
	public final int next()
	    throws IOException, ParseException
	{
		try {
			return parser.next();
		} catch(XmlPullParserException e) {
			throw new ParseException(e.getMessage());
		}
	}
	
	/**
	 * require: fails unless the current event has the given type, namespace and name (a null
	 * namespace or name is not checked).
	 */
	public final void writeEntry(int type, String namespace, String name)
	    throws IOException, ParseException
	{
		try {
			parser.require(type, namespace, name);
		} catch(XmlPullParserException e) {
			throw new ParseException(e.getMessage());
		}
	}
	
	/** getEventType */
	public final int getEventType()
	    throws ParseException
	{
		try {
			return parser.getEventType();
		} catch(XmlPullParserException e) {
			throw new ParseException(e.getMessage());
		}
	}
	
	/** getText */
	public final String getText(){
		return parser.getText();
	}
	
	/** getName */
	public final String getName(){
		return parser.getName();
	}
	
	/** getNamespace: "" for an element in no namespace. */
	public final String getNamespace(){
		return parser.getNamespace();
	}
}
