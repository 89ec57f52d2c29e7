package unnamed;

/**
 * The scene's timeline as the views see it: the current time, and repaint requests in scene
 * coordinates.
 */
public class Event
{
	protected final AppController app;
	protected long time;

	public Event(AppController app)
	{
		this.app = app;
	}

	/**
	 * Repaints an area of the scene.
	 */
	public final void repaint(int x, int y, int w, int h)
	{
		app.canvas.repaint(x + app.canvas.originX, y + app.canvas.originY, w, h);
	}

	public final SceneLayout getLayout()
	{
		return app.getLayout();
	}
}
