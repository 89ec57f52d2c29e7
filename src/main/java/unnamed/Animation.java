package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import tranthuong.mobile.application.Ctmanmobile;

/**
 * A ".jmf" sprite, used as a bitmap font. The file is UTF-8 text, one item per line; spaces
 * around a line and empty lines are ignored:
 * <pre>
 * height 5          glyph height in pixels, first
 * color FF0000      optional, RRGGBB; without it glyphs take the Graphics' current colour
 * char A            a glyph for one character ("char space" for ' ')
 * .#.               then height rows of '#' (pixel) and '.' (blank), all of one width
 * #.#
 * ###
 * #.#
 * #.#
 * </pre>
 * Glyphs are drawn one pixel apart and lines are height + 1 pixels apart. A character without a
 * glyph is drawn with the glyph of its upper-case form, or else with the space glyph (a font
 * without one gets a blank glyph two pixels wide).
 */
public final class Animation
{
	private int height;
	private int color = -1;
	private final StringBuffer chars = new StringBuffer();
	/** Rows of glyph i are rows[i * height] to rows[i * height + height - 1]. */
	private final Vector rows = new Vector();

	public final void load(String path) throws IOException
	{
		parse(Ctmanmobile.read(getClass().getResourceAsStream(path)));
	}

	public final void load(int id, AppController app) throws IOException
	{
		byte[] data = app.getResourceBytes(id, false);
		if (data == null)
			throw new IOException("no resource " + id);
		parse(data);
	}

	private void parse(byte[] data) throws IOException
	{
		String text = new String(data, "UTF-8");
		int pos = 0;
		try {
			while (pos < text.length()) {
				int end = text.indexOf('\n', pos);
				if (end < 0)
					end = text.length();
				String line = text.substring(pos, end).trim();
				pos = end + 1;
				if (line.startsWith("height "))
					height = Integer.parseInt(line.substring(7).trim());
				else if (line.startsWith("color "))
					color = Integer.parseInt(line.substring(6).trim(), 16);
				else if (line.startsWith("char ")) {
					String c = line.substring(5).trim();
					chars.append(c.equals("space") ? ' ' : c.charAt(0));
				} else if (line.length() > 0)
					rows.addElement(line);
			}
		} catch (NumberFormatException e) {
			throw new IOException(e.toString());
		}
		if (height < 1 || rows.size() != chars.length() * height)
			throw new IOException("bad font");
		if (chars.toString().indexOf(' ') < 0) {
			chars.append(' ');
			for (int r = 0; r < height; r++)
				rows.addElement("..");
		}
	}

	public final int getLineHeight()
	{
		return height + 1;
	}

	public final int stringWidth(String s)
	{
		int[] glyphs = layoutGlyphs(s);
		int w = 0;
		for (int i = 0; i < glyphs.length; i++)
			w += ((String) rows.elementAt(glyphs[i] * height)).length() + 1;
		return w > 0 ? w - 1 : 0;
	}

	public final int[] layoutGlyphs(String s)
	{
		String all = chars.toString();
		int[] glyphs = new int[s.length()];
		for (int i = 0; i < glyphs.length; i++) {
			int g = all.indexOf(s.charAt(i));
			if (g < 0)
				g = all.indexOf(Character.toUpperCase(s.charAt(i)));
			glyphs[i] = g < 0 ? all.indexOf(' ') : g;
		}
		return glyphs;
	}

	/**
	 * Draws the glyphs with their top-left corner at x, y.
	 */
	public final void draw(Graphics g, int[] glyphs, int x, int y)
	{
		int old = g.getColor();
		if (color >= 0)
			g.setColor(color);
		for (int i = 0; i < glyphs.length; i++) {
			int w = 0;
			for (int r = 0; r < height; r++) {
				String row = (String) rows.elementAt(glyphs[i] * height + r);
				w = row.length();
				for (int c = 0; c < w; c++)
					if (row.charAt(c) == '#')
						g.fillRect(x + c, y + r, 1, 1);
			}
			x += w + 1;
		}
		g.setColor(old);
	}
}
