/*
 * Evaluates one parsed path step against the nodes produced by the previous step. The axis and
 * node name select candidates, and an optional predicate filters them through ParseContext. The
 * result becomes the next step's input. PathSelector fills the fields before each call, and apply
 * empties the vector it is given.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class PathStep {
	String axis;
	String predicate;
	String nodeName;
	String prefix;

	public Vector apply(Vector inputDoc) {
		int len = 0;
		MenuItem activeElement = null;
		String nodeName = null;

		Vector queryRoots = new Vector();
		len = inputDoc.size();

		if (axis.equals("child") || axis.equals("descendant"))
		{
			for (int i = 0; i < len; i++) {
				Menu cParent = (Menu) inputDoc.elementAt(i);
				int children_l = cParent.getChildCount();
				for (int j = 0; j < children_l; j++) {
					// Only children of type 2 are named items tested against the step. Children of
					// type 4 contribute their text, and only for a text() step.
					if (cParent.getType(j) == 2) {

						MenuItem submenu = (MenuItem) cParent.getChild(j);

						nodeName = submenu.getName();
						// node() matches any element, like *
						if (this.nodeName.equals("*")
							|| this.nodeName.equals(nodeName) 
							|| this.nodeName.equals("node()")) {

							// A match is added only when the step carries no prefix.
							if ((prefix != null && prefix.equals(null))
								|| prefix == null) {
								queryRoots.addElement(submenu);
							}
						} else if (this.nodeName.equals("text()")) {
							// handle currentStep == "text()"
							queryRoots.addElement(submenu.getText(0));
						}
						// For descendant, the child itself has already been tested above, and
						// collectDescendants then searches below it.
						if (axis.equals("descendant")) {
							collectDescendants(submenu,queryRoots);
						}

					} else if (cParent.getType(j) == 4
						&& this.nodeName.equals("text()")) {
						
						queryRoots.addElement(cParent.getText(j));
					}
				}
			}
		}

		if (axis.equals("parent")) {
			for (int i = 0; i < len; i++) {
				// Each input node's parent is added with no duplicate removal, so two siblings add
				// their parent twice.
				MenuItem currentElement = (MenuItem) inputDoc.elementAt(i);
				queryRoots.addElement(currentElement.getParent());
			}
		}
		if (axis.equals("attribute")) {
			for (int i = 0; i < len; i++) {
				activeElement = (MenuItem) inputDoc.elementAt(i);
				String att =
					activeElement.lookup("", this.nodeName);
				if (att != null) {
					queryRoots.addElement(att);
				}
			}
		}
		if (axis.equals("")) {
			if (this.nodeName.equals("/")) {
				// walk up from the first element to the root
				Object root = null;
				len = inputDoc.size();
				int i = 0;
				// The root step starts from the first MenuItem in the input. If there is none, the
				// input is returned as is, with no predicate filtering and no emptying.
				while (i < len && !((root = inputDoc.elementAt(i)) instanceof MenuItem)) {
					i++;
				}
				
				if (!(root instanceof MenuItem)) {
					return inputDoc;
				}
				MenuItem previous = (MenuItem) root;
				Menu current = null;
				// start from this node, up to the root
				while (((current = previous.getParent()) != null)) {
					previous = (MenuItem) current;
					root = current;
				}
				queryRoots.addElement(root);
			} else if (this.nodeName.equals(".")) {
				Enumeration elements = inputDoc.elements();
				while (elements.hasMoreElements()) {
					queryRoots.addElement(elements.nextElement());
				}
			}
		}

		if (predicate != null) {
			// The context is built from the candidates before the vector is emptied, and its
			// matches become the result.
			ParseContext context = new ParseContext(queryRoots, predicate);
			queryRoots.removeAllElements();
			queryRoots = context.matches;
		}

		inputDoc.removeAllElements();
		return queryRoots;
	}
	
	// adds matching descendants of the given node; a matching node is not searched further
	private void collectDescendants(Menu submenu, Vector queryRoots) {
		String nodeName;
		int childCount = submenu.getChildCount();
		for (int k = 0; k < childCount; k++) {
			if (submenu.getType(k) == 2) {
				Menu child = (Menu) submenu.getChild(k);
				nodeName = ((MenuItem) child).getName();
				// Example: for //item on a tree a > item > item, collectDescendants started at a
				// adds the outer item and not the inner one.
				if (!this.nodeName.equals("*")
					&& !this.nodeName.equals(nodeName)
					&& !this.nodeName.equals("node()")) {
					collectDescendants(child,queryRoots);
				} else {
					queryRoots.addElement(child);
				}
			}
		}
	}

}
