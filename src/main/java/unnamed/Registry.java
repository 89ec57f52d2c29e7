package unnamed;

import java.util.Hashtable;

/**
 * The documents downloaded in this session, by URL: readDocument takes a document from here
 * before it looks in the jar.
 */
public final class Registry
{
	private static final Hashtable documents = new Hashtable(4);

	public static void put(String url, byte[] document)
	{
		documents.put(url, document);
	}

	public static byte[] get(String url)
	{
		return (byte[])documents.get(url);
	}

	static void reset()
	{
		documents.clear();
	}
}
