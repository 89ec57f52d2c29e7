package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Something the scene can draw.
 */
public interface Drawable
{
	public void paint(Image image);
	public boolean isOpaque();
}
