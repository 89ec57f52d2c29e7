/*
 * Tests PathSelector's XPath-like selection on a small parsed catalogue. Each test parses the same
 * XML afresh into a Menu and selects from it or from a selected element; sel joins element names
 * or selected strings with commas, so an empty string means nothing was selected.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class PathSelectorTest
{
	private static final String XML = "<catalog>\n"
		+ " <item id='a' kind=\"pen\"><name>Pen</name></item>\n"
		+ " <item id='b'><name>Ink</name></item>\n"
		+ " <note>Hi</note>\n"
		+ "</catalog>";
	private Menu doc;

	@Before
	public void parse() throws Exception
	{
		doc = Menu.parse(new ByteArrayInputStream(XML.getBytes("UTF-8")));
	}

	private Vector select(Menu from, String path)
	{
		return PathSelector.getInstance().select(from, path);
	}

	// names of the selected elements, or the selected strings, joined with ','
	private String sel(Menu from, String path)
	{
		Vector v = select(from, path);
		StringBuffer b = new StringBuffer();
		for(int i = 0; i < v.size(); i++)
		{
			Object o = v.elementAt(i);
			b.append(i > 0 ? "," : "").append(o instanceof MenuItem ? ((MenuItem)o).getName() : o);
		}
		return b.toString();
	}

	@Test
	public void childStepsFromTheDocumentOrAnyNode()
	{
		// A leading / and none start alike from the document.
		assertEquals("item,item", sel(doc, "/catalog/item"));
		assertEquals("item,item", sel(doc, "catalog/item"));
		assertEquals("item,item,note", sel(doc, "catalog/*"));
		// node() gives the same three as *, so the whitespace between elements is not selected.
		assertEquals("item,item,note", sel(doc, "catalog/node()"));
		Menu pen = (Menu)select(doc, "//item").elementAt(0);
		// From an element, / goes to the document itself, and an absolute path is resolved from
		// there.
		assertSame(doc, select(pen, "/").elementAt(0));
		assertEquals("item,item", sel(pen, "/catalog/item"));
		assertEquals("name", sel(pen, "name"));
		assertEquals("", sel(doc, "catalog/missing"));
		assertEquals("catalog", sel(doc, "*"));
		assertEquals("catalog", sel(pen, "/*"));
	}

	@Test
	public void descendantParentAndSelf()
	{
		assertEquals("name,name", sel(doc, "//name"));
		assertEquals("item,item", sel(doc, "//name/.."));
		assertEquals("catalog", sel(doc, "catalog/."));
		assertSame(doc, select(doc, "catalog/..").elementAt(0));
		assertEquals("name,name", sel(doc, "child::catalog/descendant::name"));
		assertEquals("catalog,item,item,note", sel(doc, "//node()"));
	}

	@Test
	public void attributesAndText()
	{
		// Attributes and text nodes come back as strings, in document order.
		assertEquals("a,b", sel(doc, "//item/@id"));
		assertEquals("pen", sel(doc, "//item/attribute::kind"));
		assertEquals("Pen,Ink", sel(doc, "//name/text()"));
		assertEquals("Hi", sel(doc, "catalog/note/text()"));
	}

	@Test
	public void predicates()
	{
		// Positions count from 1 within the step's matches, so [3] of two items selects nothing.
		assertEquals("b", sel(doc, "//item[2]/@id"));
		assertEquals("", sel(doc, "//item[3]"));
		assertEquals("a", sel(doc, "//item[@kind]/@id"));
		assertEquals("Ink", sel(doc, "//item[@id='b']/name/text()"));
		// Literals may be in single or double quotes.
		assertEquals("Pen", sel(doc, "//item[@id=\"a\"]/name/text()"));
		assertEquals("", sel(doc, "//item[@id='c']"));
	}

	@Test
	public void unclosedPredicateGivesNull()
	{
		// An unclosed predicate makes select return null, and the shared instance still selects
		// normally afterwards.
		assertNull(select(doc, "//item[1"));
		assertEquals("item,item", sel(doc, "//item"));
	}
}
