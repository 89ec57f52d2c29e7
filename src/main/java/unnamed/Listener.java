package unnamed;

/**
 * Told when something it waits for has loaded (see ResourceLoader2).
 */
public interface Listener
{
	public void onLoaded();
}
