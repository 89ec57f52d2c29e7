package unnamed;

import java.util.Vector;

/**
 * This class is a singleton and its purpose is to apply the given path expression to the
 * given document (in other words, to select part(s) of the given document, as described
 * by the given path). A path is split into steps at '/' characters; each step may be:
 * <ol>
 * <li>/ (the root)</li>
 * <li>//node (descendant axis)</li>
 * <li>.. (parent axis)</li>
 * <li>. (the current nodes)</li>
 * <li>@name (attribute axis)</li>
 * <li>axis::node</li>
 * <li>prefix:node</li>
 * <li>node (child axis)</li>
 * </ol>
 * and may end with a predicate in square brackets.
 */
public final class PathSelector {
	/**
	 * Shared by every call on the single instance; it is emptied at the start of each call.
	 */
	private Vector pathSteps;
	private static final PathSelector INSTANCE = new PathSelector();

	/**
	 * Selects a (possibly empty) list of elements from the input document, given the respective expression.
	 * Also, an absolute path can yield more than one element (e.g. /parent/*), which means that the method
	 * must return a Vector of matches.
	 * 
	 * @param inputD the input document
	 * @param p_expression the path expression that will be used to search the document for matches
	 * @return a list of matches in the input document, or null if the expression could not be applied
	 */
	public final Vector select(Menu inputD, String p_expression) {
		Vector dirtyInputD = null;
		Vector cleanInputD = null;

		int len = -1;
		PathStep currentStep = null;
		try {
			if (pathSteps == null) {
				pathSteps = new Vector();
			}
			pathSteps.removeAllElements();
			// The leading "//" is kept so that the first step carries the descendant marker.
			if (p_expression.startsWith("//")) {
				// descendant axis: handled as part of the first step
			} else if (p_expression.startsWith("/")) {
				// absolute path: the root is the first step
				pathSteps.addElement("/");
				p_expression = p_expression.substring(1);
			} 
			
			int level = 0;
			int index = 0;
			// A trailing "/" adds no step. For example, "a/b//c" splits into "a", "b" and "//c",
			// and an empty expression gives no steps.
			while (level < p_expression.length() && index != -1) {
				index = p_expression.indexOf("/", level);
				if (index == level) {
					// a "//" step: keep the slashes with the step
					if (level > 0) {
						level--;
					} else if (index == 0) {
						index++;
					}
					index = p_expression.indexOf("/", index + 1);
					pathSteps.addElement(p_expression.substring(level,
										index != -1
											? index
											 : p_expression.length()));
				} else {
					pathSteps.addElement(p_expression.substring(level,
										index != -1
											? index
											 : p_expression.length()));
				}
				level = index + 1;
			}

			len = pathSteps.size();
			// prepare the input document (add it to an empty vector)
			dirtyInputD = new Vector();
			// The walk starts from a one-element set holding the input.
			dirtyInputD.addElement(inputD);
			String stepText = null;

			// One step object is reused for every step, so predicate and prefix are cleared each
			// time.
			currentStep = new PathStep();

			// iterate through the number of steps we have to walk
			for (int j = 0; j < len; j++) {
				stepText = (String) pathSteps.elementAt(j);
				
				currentStep.predicate = null;
				currentStep.prefix = null;

				String stepWithoutPredicate = stepText;
				
				// The predicate runs from the first '[' to the last ']'. A '[' without ']' throws,
				// and the method then returns null.
				int pPos = stepText.indexOf("[");
				if (pPos != -1) {
					// then pull out the predicate and
					// continue parsing
					currentStep.predicate =
						stepText.substring(
							pPos + 1,
							stepText.lastIndexOf(']'));
					stepWithoutPredicate =
						stepText.substring(0, pPos);
				}
				currentStep.axis = "";
				if (stepWithoutPredicate.startsWith("//")) {
					// descendant:: is assumed from the double //
					currentStep.nodeName =
						stepWithoutPredicate.substring(2);
					currentStep.axis = "descendant";
				} else if (stepWithoutPredicate.equals("/")) {
					currentStep.nodeName = "/";
				} else {
					if (stepWithoutPredicate.startsWith("..")) {
						currentStep.axis = "parent";
						currentStep.nodeName = "..";
					} else if (stepWithoutPredicate.startsWith(".")) {
						currentStep.nodeName = ".";
					} else if (
						stepWithoutPredicate.indexOf("::") == -1) {
						if (stepWithoutPredicate.startsWith("@")) {
							currentStep.axis = "attribute";
							stepWithoutPredicate =
								stepWithoutPredicate.substring(1);
						} else {
							currentStep.axis = "child";
						}
					} else {
						// explicit axis: axis::node
						int pPos1 =
							stepWithoutPredicate.indexOf("::");
						if (pPos1 != -1) {
							currentStep.axis =
								stepWithoutPredicate.substring(0, pPos1);
							stepWithoutPredicate =
								stepWithoutPredicate.substring(pPos1 + 2);
						}
					}
					currentStep.nodeName = stepWithoutPredicate;
					// The prefix is split off after the axis, so "a::p:n" gives axis a, prefix p
					// and name n.
					int nPos1 = currentStep.nodeName.indexOf(':');
					if (nPos1 != -1) {
						currentStep.prefix =
							currentStep.nodeName.substring(0, nPos1);
						currentStep.nodeName =
							currentStep.nodeName.substring(nPos1 + 1);
					}
				}
				// apply empties the vector it is given, so only the latest results are kept.
				cleanInputD = currentStep.apply(dirtyInputD);
				dirtyInputD = cleanInputD;
			}
			pathSteps.removeAllElements();
		} catch (Exception e) {
			dirtyInputD = null;
			System.out.println("ERROR: p_expression= " + p_expression + " size=" + len);
			e.printStackTrace();
		}
		return dirtyInputD;
	}

	/**
	 * Returns an instance of this class.
	 * 
	 * @return an instance of this class
	 */
	public static PathSelector getInstance() {
		return INSTANCE;
	}

}
