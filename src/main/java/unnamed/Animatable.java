package unnamed;

/**
 * Driven by the timeline with the progress of its node, 0 to 1.
 */
public interface Animatable
{
	public void setProgress(float progress);
	public boolean isFrameBased();
}
