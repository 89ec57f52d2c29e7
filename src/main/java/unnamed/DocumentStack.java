package unnamed;

import java.util.Vector;

/**
 * The documents of the session, the one showing on top: key 0 the start document, 1 another
 * document of the jar, 2 a downloaded one (its URL).
 */
public final class DocumentStack
{
	private final Vector pairs = new Vector(4);

	public final void push(int key, String text)
	{
		pairs.addElement(new Pair(key, text));
	}

	/**
	 * Leaves the showing document and returns the one before it, now on top; null when there is
	 * none.
	 */
	public final Pair pop()
	{
		if(pairs.size() < 2) return null;
		pairs.removeElementAt(pairs.size() - 1);
		return (Pair)pairs.lastElement();
	}

	/**
	 * How many documents lie under the showing one.
	 */
	public final int size()
	{
		return pairs.isEmpty() ? 0 : pairs.size() - 1;
	}

	public final int getCount()
	{
		return pairs.size();
	}

	/**
	 * True while a previous document is there to go back to.
	 */
	public final boolean hasPending()
	{
		return size() > 0;
	}

	/**
	 * The showing document's text, or null.
	 */
	public final String top()
	{
		return pairs.isEmpty() ? null : ((Pair)pairs.lastElement()).text;
	}

	public final void clear()
	{
		pairs.removeAllElements();
	}
}
