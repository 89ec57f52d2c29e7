package unnamed;

/**
 * Told when something it waits for has loaded (see BackgroundLoader).
 */
public interface Listener
{
	public void onLoaded();
}
