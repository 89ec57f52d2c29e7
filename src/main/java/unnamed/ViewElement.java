package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The view of a visible element, drawn in its box: an Image (FileName) or a Rectangle,
 * RoundRectangle or Ellipse in its FillColor. Text views extend it.
 */
public class ViewElement extends Screen
{
	protected int lineHeight;
	protected boolean hidden;
	protected int offset;
	/** the height of a text's lines, which its slider and scroll measure against the box */
	protected int textHeight;
	protected ViewElement child;
	protected DataSource sizing;
	protected int[] childBounds = new int[4];
	protected String text = Screen.loadingText;
	protected int color;
	private Image image;

	public ViewElement(ExecAction action)
	{
		super(action);
		sizing = action.getAnimationNode();
	}

	public final boolean isView() { return true; }

	/**
	 * True while the view has an element to draw.
	 */
	public final boolean hasElement() { return display != null; }

	/**
	 * Lays the view out.
	 */
	public final void layout()
	{
		layout(null);
	}

	protected void layout(String text)
	{
		if(text != null) this.text = text;
		if(image == null && display.name.equals("Image")) image = loadImage(display.getProperty("FileName"));
		color = display.getColor("FillColor");
	}

	/**
	 * An image of the document's resources by name, or null.
	 */
	protected final Image loadImage(String name)
	{
		try
		{
			AppController app = display.app;
			byte[] bytes = app.getResourceBytes(app.findResourceId(name.trim()), false);
			return Image.createImage(bytes, 0, bytes.length);
		}
		catch(Exception e) { return null; }
	}

	protected final void invalidate()
	{
		int[] box = sizing.getBounds();
		owner.getTimeline().repaint(box[0], box[1], box[2] + 1, box[3] + 1);
	}

	protected final void drawText(Graphics g, int x, int y, String s)
	{
		g.setColor(0);
		g.drawString(s, x, y, Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * A scroll bar at the right of bounds for content that ends at bottom, where the text it
	 * belongs to (its action's screen) shows its lines from.
	 */
	protected final void renderAt(int bottom, int[] bounds, Graphics g, boolean vertical)
	{
		int total = bottom - bounds[1], offset = ((ViewElement)((ExecAction)owner).getScreen()).offset;
		g.setColor(0x808080);
		g.fillRect(bounds[0] + bounds[2] - 3, bounds[1] + bounds[3] * offset / total, 3, bounds[3] * bounds[3] / total);
	}

	protected void paint(Graphics g, int[] bounds)
	{
		if(image != null) g.drawImage(image, bounds[0], bounds[1], Graphics.LEFT | Graphics.TOP);
		else if(!display.name.equals("Image"))
		{
			g.setColor(color == -1 ? 0 : color);
			if(display.name.equals("Rectangle")) g.fillRect(bounds[0], bounds[1], bounds[2], bounds[3]);
			else if(display.name.equals("RoundRectangle")) g.fillRoundRect(bounds[0], bounds[1], bounds[2], bounds[3], bounds[2] / 4, bounds[3] / 4);
			else g.fillArc(bounds[0], bounds[1], bounds[2], bounds[3], 0, 360);
		}
	}

	/**
	 * Moves a text whose lines run past its box by step lines, from its first line to its last.
	 */
	protected final void scroll(int step)
	{
		if(child == null) return;
		int last = (textHeight - sizing.getBounds()[3] + lineHeight - 1) / lineHeight * lineHeight;
		offset = Math.max(0, Math.min(offset + step * lineHeight, last));
	}

	public void update(Event ev, long timestampMillis)
	{
	}

	/**
	 * A view keeps its state across a reset; text views lay out again.
	 */
	public void reset()
	{
	}

	/**
	 * Animations change the box ("Width", "Height", "X", "Y", "Scale", "Motion" as x * 4096 + y)
	 * or the colour ("Color"); "sum" adds the value to the box the view had when it started.
	 */
	protected void setValue(String attribute, String type, float value)
	{
		int[] box = sizing.getBounds();
		int v = (int)value;
		boolean sum = "sum".equals(type);
		if(attribute.equals("Color"))
		{
			if(this instanceof TextLabel) ((TextLabel)this).setLineColor(v);
			else color = v;
		}
		else if(attribute.equals("Motion"))
		{
			box[0] = (sum ? start[0] : 0) + v / 4096;
			box[1] = (sum ? start[1] : 0) + v % 4096;
		}
		else if(attribute.equals("Scale"))
		{
			box[2] = (int)(start[2] * value);
			box[3] = (int)(start[3] * value);
		}
		else
		{
			int i = attribute.equals("X") ? 0 : attribute.equals("Y") ? 1 : attribute.equals("Width") ? 2 : 3;
			box[i] = (sum ? start[i] : 0) + v;
		}
	}

	private final int[] start = new int[4];

	public void start()
	{
		System.arraycopy(sizing.getBounds(), 0, start, 0, 4);
		super.start();
	}
}
