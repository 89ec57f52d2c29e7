package unnamed;

/**
 * AnimateMotion: moves its targets along its values, points "x y" split at ','.
 */
public final class AnimateMotionElement extends AnimateElement
{
	public AnimateMotionElement(AppController app)
	{
		super(app, "AnimateMotion");
		radix = 4096;
	}

	public final String getAttributeName()
	{
		return "Motion";
	}
}
