package unnamed;

/**
 * A document that is not well-formed XML, or a parser that could not be set up.
 */
public final class ParseException extends Exception
{
	public ParseException(String message)
	{
		super(message);
	}
}
