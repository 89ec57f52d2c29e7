/*
 * Holds an int key with its text; the package can change both.
 */
package unnamed;

public final class Pair
{
	protected int key;
	protected String text;
	
	Pair(int key, String text)
	{
            this.key = key;
            this.text = text;
	}
}
