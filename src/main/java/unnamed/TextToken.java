package unnamed;

/**
 * A text token which is either a static text, an inlined quoted value
 * or a reference to an attribute of the current entry.
 */
final class TextToken {

	private String literal = null;
	private String attributeName = null;

	/**
	 * Constructor which takes the token text.
	 * If the text is enclosed in single quotes, then the inlined value
	 * is used. If the text starts with "@", then assumed an attribute
	 * name token. Otherwise, text value is assumed static.
	 *
	 * @param parseContext unused
	 * @param tokenValue   the full or absolute token value
	 */
	TextToken(ParseContext parseContext, String tokenValue) {

		this.literal = tokenValue;

		// Quotes are checked first, so "'@x'" yields the literal text @x rather than an attribute
		// reference.
		if (tokenValue.length() > 1 && tokenValue.startsWith("'") && tokenValue.endsWith("'")) {
			this.literal = tokenValue.substring(1, tokenValue.length() - 1);

		} else if (tokenValue.startsWith("@"))
			this.attributeName = tokenValue.substring(1);
	}

	/**
	 * Returns the token value. If this token has a static text, then
	 * the internal text is returned.
	 *
	 * @param currentEntry the current item currently being parsed, used
	 *                     to retrieve the attribute values from it.
	 * @return the resolved text
	 */
	protected final String resolve(Object currentEntry) {

		// Literal tokens ignore the entry. Attribute tokens resolve only against a MenuItem, and
		// give an empty string for any other entry or for a missing attribute.
		if (attributeName == null)
			return literal;

		else if (!(currentEntry instanceof MenuItem))
			return "";

		MenuItem menuItem = (MenuItem) currentEntry;
		String attribValue = menuItem.lookup("", attributeName);
		if (attribValue != null)
			return attribValue;

		return "";
	}
}
