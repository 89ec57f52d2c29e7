package unnamed;

import java.util.Vector;

/**
 * Filters the nodes of a path step by a predicate (the text between the brackets):
 * n keeps the n-th node (from 1), @name keeps elements that have that attribute, and
 * left=right keeps nodes where both sides give the same text, each side being an @name or a
 * value in single or double quotes.
 */
final class ParseContext
{
	/** the nodes that pass, in their order */
	protected final Vector matches = new Vector();
	
	
	ParseContext(Vector nodes, String predicate)
	{
		predicate = predicate.replace('"', '\'').trim();
		int eq = predicate.indexOf('=');
		
		if(predicate.length() > 0 && Character.isDigit(predicate.charAt(0))) {
			int n = Integer.parseInt(predicate);
			if(n >= 1 && n <= nodes.size()) {
				matches.addElement(nodes.elementAt(n - 1));
			}
		} else if(eq == -1) {
			for(int i = 0; i < nodes.size(); i++)
			{
				Object node = nodes.elementAt(i);
				if(predicate.startsWith("@") && node instanceof MenuItem
					&& ((MenuItem)node).lookup("", predicate.substring(1)) != null) {
					matches.addElement(node);
				}
			}
		} else {
			TextToken left = new TextToken(this, predicate.substring(0, eq).trim());
			TextToken right = new TextToken(this, predicate.substring(eq + 1).trim());
			for(int i = 0; i < nodes.size(); i++)
			{
				Object node = nodes.elementAt(i);
				if(left.resolve(node).equals(right.resolve(node))) {
					matches.addElement(node);
				}
			}
		}
	}
}
