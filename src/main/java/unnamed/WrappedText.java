package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A view element which supports drawing and word-wrapping text based on
 * the specified font and alignment properties, with an optional prefix
 * image. The text can contain "\n" line breaks.
 */
public final class WrappedText extends ViewElement {

	/**
	 * lineGlyphs[i] holds the glyph layout of lines.elementAt(i), and layout rebuilds both
	 * together.
	 */
	private int[][] lineGlyphs;
	private Vector lines;

	private Animation font;
	private int alignment;
	private int gap = 0;

	/**
	 * This constructor is used to call base class constructor.
	 *
	 * @param execAction the click action which is to be performed
	 *                   if this view element is clicked
	 */
	public WrappedText(ExecAction execAction) {
		super(execAction);
	}

	/**
	 * Stores the optional prefix image for this given view element.
	 */
	private Image listImage;


	/**
	 * Releases all the resources occupied by this object.
	 */
	public final void release() {
		super.release();
		if (lines != null)
			lines.removeAllElements();
		lines = null;
		lineGlyphs = null;
		font = null;
		listImage = null;
	}

	/**
	 * Resets this object.
	 */
	public final void reset() {

		if (lines != null) {
			lines.removeAllElements();
			// Clearing lines is what makes the following layout(null) call rebuild, since layout
			// only delegates while lines is set.
			lines = null; // recreate

			// rebuild the lines
			layout(null);
			invalidate();
		}
		hidden = false;
	}

	/**
	 * Loads the specified icon image and calculates any other
	 * properties and method of alignment associated with the wrapped
	 * text lines and optional prefix icon image.
	 *
	 * @param removedText the text passed on to the base layout
	 */
	protected final void layout(String removedText) {

		// Wrapping runs once. When removed text is given or lines are already built, only the base
		// layout runs.
		if (removedText != null || lines != null) {
			super.layout(removedText);
			return;
		}
		String text = display.getProperty("TextValue").trim();

		text = display.expandText(text, this, null);

		String listImageFile = display.getAttribute("ListImage").trim();
		if (listImageFile != null && !listImageFile.equals(""))
			listImage = loadImage(listImageFile);

		String fontType = display.getAttribute("FontFamily");

		font = SpriteCache.getInstance().get(fontType);
		lineHeight = font.getLineHeight();
		// One space width separates words, and also separates the prefix image from the text.
		gap = font.stringWidth(" ");

		int newlineIndex = 0;
		Vector textLines = new Vector(3);

		while ((newlineIndex = text.indexOf("\n")) != -1) {
			textLines.addElement(text.substring(0, newlineIndex));
			text = text.substring(newlineIndex + 1);
		}
		// The text after the last break is always added, so "a\n" gives the lines "a" and "".
		textLines.addElement(text);
		// The wrapping width is the parent's layout width, at bounds index 2.
		int preferredWidth = owner.getAnimationNode().getBounds()[2];
		int totalLines = textLines.size();

		lines = new Vector(3);
		int listWidth = 0;
		int listHeight = 0;
		int height = 0;
		if (listImage != null) {
			listWidth = listImage.getWidth() + gap;
			listHeight = listImage.getHeight();
		}

		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < totalLines; i++) {
			// The image indent applies only until the wrapped height passes the image height. It
			// is dropped when the width cannot hold it.
			if (height > listHeight || preferredWidth - listWidth < 0) // no wrapping provision
				listWidth = 0;
			String lineText = ((String) textLines.elementAt(i));
			// Height carries over between text lines, so the indent ends at the same point across
			// breaks.
			height = wrapLine(buffer, lines, lineText, preferredWidth, listWidth, listHeight, height);
			buffer.delete(0, buffer.length());
		}
		textHeight = height;
		child = new ViewElement((ExecAction) owner);

		lineGlyphs = new int[lines.size()][];
		for (int i = 0; i < lines.size(); i++)
			lineGlyphs[i] = font.layoutGlyphs((String) lines.elementAt(i));

		String align = display.getAttribute("Alignment");
		align = align.toLowerCase();

		// Matching is case-insensitive and unknown values fall back to left. The combined values
		// decide vertical centering in paint.
		if (align.equals("right"))
			alignment = Graphics.RIGHT;
		else if (align.equals("left"))
			alignment = Graphics.LEFT;
		else if (align.equals("center"))
			alignment = Graphics.HCENTER;
		else if (align.equals("left-center"))
			alignment = Graphics.LEFT | Graphics.HCENTER;
		else if (align.equals("right-center"))
			alignment = Graphics.RIGHT | Graphics.HCENTER;
		else if (align.equals("top-center"))
			alignment = Graphics.TOP | Graphics.HCENTER;
		else
			alignment = Graphics.LEFT;

		textLines.removeAllElements();
		super.layout(removedText);
	}

	/**
	 * Returns the first space after any run of leading spaces, so leading spaces stay with the
	 * first word. "  ab c" gives 4, and " ab" gives -1.
	 */
	private static int firstSpaceIndex(String str) {

		int length = str.length();
		int spaceIndex = str.indexOf(" ");

		// skip over leading spaces
		for (int i = 0; spaceIndex == i && i < length - 1; )
			spaceIndex = str.indexOf(" ", ++i);
		return spaceIndex;
	}

	/**
	 * Wraps the given text such that they are made to fit in the
	 * designated width position specified in the properties.
	 *
	 * @param buffer     the temporary buffer to hold lines
	 * @param lines      the lines vector which is being populated
	 * @param text       the text to be wrapped into tokens
	 * @param width      the preferred width of the view element
	 * @param listWidth  reserve horizontal space for prefix image
	 * @param listHeight reserve vertical space for prefix image
	 * @param height     the height of the lines wrapped so far
	 * @return the height after wrapping the given text
	 */
	private int wrapLine(StringBuffer buffer, Vector lines,
	                     String text, int width, int listWidth, int listHeight, int height) {
		int tokenIndex = 0;
		Vector tokens = new Vector();

		while ((tokenIndex = firstSpaceIndex(text)) != -1) {
			tokens.addElement(text.substring(0, tokenIndex));
			text = text.substring(tokenIndex + 1, text.length());
		}
		tokens.addElement(text);
		short totalTokens = (short) tokens.size();

		int lineWidth = 0;
		for (short i = 0; i < totalTokens; i++) {

			if (height > listHeight || width - listWidth < 0) // no wrapping provision
				listWidth = 0;
			String token = (String) tokens.elementAt(i);
			int tokenWidth = font.stringWidth(token);

			// The first token of a line is placed whatever its width, so a word wider than the
			// line is never split.
			if (lineWidth == 0) {
				lineWidth = tokenWidth;
				buffer.append(token);

			} else if (lineWidth + gap + tokenWidth
					<= width - listWidth) {
				lineWidth += gap + tokenWidth;
				buffer.append(" ").append(token);

			} else { // start a new line
				lines.addElement(buffer.toString());
				// Height grows by one lineHeight per emitted line. With lineHeight 10, three lines
				// starting from height 0 return 30.
				height += lineHeight;

				buffer.delete(0, buffer.length());
				buffer.append(token);
				lineWidth = tokenWidth;
			}
		}
		// Every call emits at least one line, even for empty text.
		lines.addElement(buffer.toString());
		return height += lineHeight;
	}

	/**
	 * Renders the wrapped text lines and the optional prefix image.
	 *
	 * @param offscreen the offscreen graphics context for this
	 *                  element onto which drawing is done
	 * @param bounds    the bounds for this view element
	 */
	protected final void paint(Graphics offscreen, int[] bounds) {

		// When hidden or not yet laid out, the base text is drawn with a 2-pixel inset.
		if (hidden || lines == null)
			drawText(offscreen, bounds[0] + 2,
					bounds[1] + 2, text);

		else {
			int totalLines = lines.size();
			int height = lineHeight * totalLines;

			if (bounds[3] == 0)
				bounds[3] = height;
			int clip = bounds[1];
			int align = alignment;

			int pad = 0;
			int width = bounds[2];
			int imagePad = 0;

			// Cases fall through on purpose. Combined alignments first map align to their
			// horizontal part, then share that part's pad. pad only positions the prefix image.
			switch (alignment) {
				case Graphics.LEFT | Graphics.HCENTER:
					align = Graphics.LEFT;

				case Graphics.LEFT:
				default:
					pad = bounds[0];
					break;

				case Graphics.RIGHT | Graphics.HCENTER:
					align = Graphics.RIGHT;

				case Graphics.RIGHT:
					pad = bounds[0] + width;
					break;

				case Graphics.TOP | Graphics.HCENTER:
					align = Graphics.HCENTER;

				case Graphics.HCENTER:
					pad = bounds[0] + (width / 2);
					break;
			}
			// center the text vertically for the centered alignments
			if (alignment == Graphics.HCENTER ||
					alignment == (Graphics.LEFT | Graphics.HCENTER) ||
					alignment == (Graphics.RIGHT | Graphics.HCENTER)) {

				// Only HCENTER, LEFT|HCENTER and RIGHT|HCENTER center vertically, and TOP|HCENTER
				// stays at the top. With bounds[3] 50 and a text height of 30, imagePad is 10.
				if (height < bounds[3]) // center actual text
					imagePad = (bounds[3] - height) / 2;
			}

			int defClip = clip;

			int listWidth = 0, listHeight = 0;
			if (listImage != null) {
				listWidth = listImage.getWidth() + gap;
				listHeight = listImage.getHeight();

				// offset is the scroll amount. The image is drawn only while it is not scrolled
				// wholly past.
				if (offset <= listHeight)
					offscreen.drawImage(listImage, pad,
							clip - offset, Graphics.TOP | Graphics.LEFT);
			}
			for (int i = 0; i < totalLines; i++) {
				if (clip - bounds[1] > listHeight) // no wrapping provision
					listWidth = 0;
				else if (width - listWidth < 0) {
					listWidth = 0;

					// When too narrow for an indent, the text instead starts on the first whole
					// line below the image.
					while (clip - bounds[1] < listHeight)
						clip += lineHeight;
					defClip = clip;
				}
				// Lines scrolled above offset are skipped but still advance clip. defClip advances
				// only for drawn lines, so the first visible line lands at the top, and drawing
				// stops past bounds[3].
				if (clip - bounds[1] >= offset && defClip - bounds[1] < bounds[3]) {
					int textWidth = font.stringWidth((String) lines.elementAt(i));
					int xPos;

					switch (align) {
						case Graphics.RIGHT:
							xPos = bounds[0] + (width - listWidth) - textWidth;
							break;
						case Graphics.HCENTER:
							xPos = bounds[0] + listWidth +
									((width - listWidth - textWidth) / 2);
							break;
						case Graphics.LEFT:
						default:
							xPos = bounds[0] + listWidth;
							break;
					}
					font.draw(offscreen, lineGlyphs[i],
							xPos, defClip + imagePad);
					defClip += lineHeight;
				}
				clip += lineHeight;
			}

			// The child is rendered below the text only once the text has run past the element's
			// height.
			if (child != null && clip - bounds[1] > bounds[3]) {
				child.renderAt(clip, bounds, offscreen, true);

				if (!sizing.isFixed()) {
					childBounds[0] = bounds[0];
					childBounds[1] = bounds[1];
					childBounds[2] = bounds[2];
					childBounds[3] = bounds[3];
				}
			}
		}
	}
}
