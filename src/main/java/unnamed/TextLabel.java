/*
 * View that lays text out into wrapped lines and paints them. layout runs only when no lines
 * exist. It reads font, list image, colour and alignment attributes, splits the text at newlines
 * and word-wraps each paragraph to the owner's width, indenting the lines beside the list image.
 * reset clears the lines and lays them out again. paint draws the lines with the chosen alignment,
 * optional vertical centring and a scroll offset, and passes overflow to a child view.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextLabel extends ViewElement {
	protected int alignment;
	private Font font;
	private int lineColor;
	private int spaceWidth = 0;
	private Image listImage;
	private int baselineOffset;
	/**
	 * Wrapped lines built by layout. While this is null, paint falls back to drawText.
	 */
	private Vector lines;

	public TextLabel(ExecAction view) {
		super(view);
	}

	public final void release() {
		super.release();
		if (lines != null)
			lines.removeAllElements();
		lines = null;
		font = null;
		listImage = null;
	}

	protected static int fontFace(String face) {
		// Any face other than the two named ones gives monospace; fontSize likewise gives small
		// for unknown sizes.
		int result = Font.FACE_MONOSPACE;
		if (face.equals("FACE_SYSTEM")) {
			result = Font.FACE_SYSTEM;
		} else if (face.equals("FACE_PROPORTIONAL")) {
			result = Font.FACE_PROPORTIONAL;
		}
		return result;
	}

	protected static int fontSize(String size) {
		int result = Font.SIZE_SMALL;
		if (size.equals("MEDIUM")) {
			result = Font.SIZE_MEDIUM;
		} else if (size.equals("LARGE")) {
			result = Font.SIZE_LARGE;
		}
		return result;
	}

	protected static int fontStyle(String style) {
		// lower-case the style text in case the styles are given
		// in a mixed case format
		style = style.toLowerCase();
		int result = Font.STYLE_PLAIN;
		// Only these exact lower-cased strings match; anything else is plain.
		if (style.equals("bold")) {
			result = Font.STYLE_BOLD;
		} else if (style.equals("italic")) {
			result = Font.STYLE_ITALIC;
		} else if (style.equals("bold italic")) {
			result = Font.STYLE_BOLD | Font.STYLE_ITALIC;
		}
		return result;
	}

	public final void reset() {
		// Only a label that is already laid out is cleared and laid out again, while hidden is
		// cleared in every case.
		if (lines != null) {
			lines.removeAllElements();
			lines = null;
			layout(null);
			invalidate();
		}
		hidden = false;
	}

	protected void layout(String text) {
		super.layout(text);
		// Runs only for a null argument while no lines exist, so repeated calls do not rebuild the
		// layout.
		if (text == null && lines == null) {
			String elementText = getText();
			
			String listImageName = display.getAttribute("ListImage").trim();
			if (listImageName != null && !listImageName.equals("")) {
				listImage = loadImage(listImageName);
			}

			int face = fontFace(display.getAttribute("FontFamily"));
			int size = fontSize(display.getAttribute("FontSize"));
			int style = fontStyle(display.getAttribute("FontStyle"));
			font = Font.getFont(face, style, size);
			baselineOffset = 0;
			// Fonts whose baseline sits above 70 percent of the height are shifted down to 80
			// percent. Height 20 and baseline 12 give metric 6 and an offset of 16 - 12 = 4;
			// baseline 16 gives metric 8 and no shift.
			int metric = font.getBaselinePosition() * 10 / font.getHeight();
			if (metric < 7) {
				baselineOffset =
					font.getHeight() * 8 / 10 - font.getBaselinePosition();
			}
			lineHeight = font.getHeight();
			spaceWidth = font.charWidth(' ');

			Vector parts = new Vector(3);
			int pos = -1;
			// Splits at newlines: "a\n\nb" gives a, an empty part and b, and each part starts a
			// new line.
			while ((pos = elementText.indexOf("\n")) != -1) {
				parts.addElement(elementText.substring(0, pos));
				elementText = elementText.substring(pos + 1);
			}
			parts.addElement(elementText); // last part

			int absoluteWidth = owner.getAnimationNode().getBounds()[2];

			int wrappedHeight = 0;
			int lastLinesHeight = 0;
			int lastLinesWidth = 0;
			int linesToWrap = parts.size();
			lines = new Vector(3);
			// The list image reserves its width plus one space to the left of the lines beside it,
			// until the wrapped height passes the image's height.
			if (listImage != null) {
				lastLinesWidth = listImage.getWidth() + spaceWidth;
				lastLinesHeight = listImage.getHeight();
			}

			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < linesToWrap; i++) {
				// The indent ends once the wrapped text is taller than the image, or when the image
				// leaves no room.
				if (wrappedHeight > lastLinesHeight
					|| (absoluteWidth - lastLinesWidth) < 0) {
					lastLinesWidth = 0;
				}
				wrappedHeight =
					wrapLine(
						buf,
						lines,
						(String) parts.elementAt(i),
						absoluteWidth,
						lastLinesWidth,
						lastLinesHeight,
						wrappedHeight);
				buf.delete(0, buf.length());
			}
			textHeight = wrappedHeight;
			child = new ViewElement((ExecAction) owner);

			lineColor = display.getColor("LinePaint");
			if (lineColor == -1)
				lineColor = 0; // black default
			String alignmentText = display.getAttribute("Alignment");
			String temp = alignmentText.toLowerCase();
			// Unrecognised alignment words leave LEFT. The center forms combine HCENTER with a
			// side or with TOP, and paint maps them back.
			alignment = Graphics.LEFT;
			if (temp.equals("right"))
				alignment = Graphics.RIGHT;
			else if (!temp.equals("left")) {
				if (temp.equals("center"))
					alignment = Graphics.HCENTER;
				else if (temp.equals("left-center"))
					alignment = Graphics.HCENTER | Graphics.LEFT;
				else if (temp.equals("right-center"))
					alignment = Graphics.HCENTER | Graphics.RIGHT;
				else if (temp.equals("top-center"))
					alignment = Graphics.TOP | Graphics.HCENTER;
			}
			parts.removeAllElements();
		}
	}

	/**
	 * Greedy word wrap that adds each part's lines to lines and returns the running height, adding
	 * lineHeight for every line. An empty part still adds one empty line. A word wider than the width is
	 * kept whole on its own line.
	 */
	private int wrapLine(
		StringBuffer line,
		Vector lines,
		String linePart,
		int absoluteWidth,
		int lastLinesWidth,
		int lastLinesHeight,
		int wrappedHeight) {

		int currentSpace = 0;
		String splitTxt = null;
		Vector splitsTxt = new Vector();
		// indexOfSpace keeps leading spaces with the word, so " a b" splits into " a" and "b".
		while ((currentSpace = indexOfSpace(linePart)) != -1) {
			splitTxt = linePart.substring(0, currentSpace);
			splitsTxt.addElement(splitTxt);
			linePart = linePart.substring(currentSpace + 1, linePart.length());
		}
		splitsTxt.addElement(linePart); //last sub part
		short clen = (short) splitsTxt.size();
		for (short i = 0; i < clen; i++) {
			if (wrappedHeight > lastLinesHeight
				|| (absoluteWidth - lastLinesWidth) < 0) {

				lastLinesWidth = 0;
			}
			String singleWord = (String) splitsTxt.elementAt(i);
			if (line.length() == 0) {
				line.append(singleWord);
			} else {
				int w = font.stringWidth(singleWord);
				int tmpLineW = w + spaceWidth + font.stringWidth(line.toString());
				if (tmpLineW < absoluteWidth - lastLinesWidth) {
					line.append(" ").append(singleWord);
				} else {
					lines.addElement(line.toString());
					line.delete(0, line.length());

					wrappedHeight += lineHeight;

					line.append(singleWord);
				}
			}
		}
		lines.addElement(line.toString());
		wrappedHeight += lineHeight;
		return wrappedHeight;
	}

	protected final void setLineColor(int color) {
		lineColor = color;
	}

	protected final void paint(Graphics g, int[] xywh) {
		if (!this.hidden && lines != null) {
			int linesCount = lines.size();
			int linesHeight = lineHeight * linesCount;
			// A height of 0 is replaced by the height of all lines.
			if (xywh[3] == 0) {
				xywh[3] = linesHeight;
			}
			int currentLineY = xywh[1];
			int availableWidth = xywh[2];
			int availableHeight = xywh[3];
			int currentLineY2 = xywh[1];
			int vShift = 0;

			int a = this.alignment;
			int x2;
			// The cases fall through. TOP|HCENTER draws as HCENTER from the middle, HCENTER|LEFT
			// draws as LEFT from the left edge, and HCENTER|RIGHT draws as RIGHT from the right
			// edge. a keeps only the horizontal anchor.
			switch (this.alignment) {
				case (Graphics.TOP | Graphics.HCENTER) :
					a = Graphics.HCENTER;
				case Graphics.HCENTER :
					x2 = xywh[0] + availableWidth / 2;
					break;
				case (Graphics.HCENTER | Graphics.LEFT) :
					a = Graphics.LEFT;
				default :
					x2 = xywh[0];
					break;
				case (Graphics.HCENTER | Graphics.RIGHT) :
					a = Graphics.RIGHT;
				case Graphics.RIGHT :
					x2 = xywh[0] + availableWidth;
					break;
			}

			if ((this.alignment == Graphics.HCENTER
				|| this.alignment == (Graphics.HCENTER | Graphics.LEFT)
				|| this.alignment == (Graphics.HCENTER | Graphics.RIGHT))
				&& linesHeight < availableHeight) {
				// Centred forms other than top-center are centred vertically when the lines are
				// shorter than the area. Example: 100 available and 3 lines of 20 give a shift of
				// 20.
				vShift = (availableHeight - linesHeight) / 2;
			}

			g.setFont(font);
			g.setColor(lineColor);
			int lastLinesWidth = 0;
			int lastLineHeight = 0;

			if (listImage != null) {
				lastLinesWidth = listImage.getWidth() + spaceWidth;
				lastLineHeight = listImage.getHeight();
				// The image scrolls up with offset and is drawn only while offset is at most its
				// height.
				if (offset <= lastLineHeight) {
					g.drawImage(listImage, x2, currentLineY - offset, Graphics.TOP | Graphics.LEFT);
				}
			}

			for (int i = 0; i < linesCount; i++) {
				// currentLineY is each line's position ignoring scroll, and currentLineY2 is the
				// next drawing position. Lines above offset advance only the first, so the first
				// visible line is drawn at the top.
				int line_absoluteY = currentLineY - xywh[1];
				if (line_absoluteY > lastLineHeight) {
					lastLinesWidth = 0;
				} else if ((availableWidth - lastLinesWidth) < 0) {
					lastLinesWidth = 0;
					while ((currentLineY - xywh[1]) < lastLineHeight) {
						currentLineY += lineHeight;
					}
					currentLineY2 = currentLineY;
				}

				if ((currentLineY - xywh[1]) >= offset && (currentLineY2 - xywh[1]) < availableHeight) {
					try {
						String s = (String) lines.elementAt(i);
						g.drawString(
							s,
							x2 + lastLinesWidth,
							currentLineY2 + baselineOffset + vShift,
							Graphics.TOP | a);
						currentLineY2 += lineHeight;
					} catch (Exception e) {
					}
				}
				currentLineY += lineHeight;
			}
			// When the lines reach past the area, the child is rendered with the total height.
			// Unless sizing is fixed, childBounds then copies the area.
			if (child != null
				&& (currentLineY - xywh[1]) > availableHeight) {
				// If there are extra rows, draw a slider
				child.renderAt(currentLineY, xywh, g, true);
				if (!sizing.isFixed()) {
					childBounds[0] = xywh[0];
					childBounds[1] = xywh[1];
					childBounds[2] = xywh[2];
					childBounds[3] = xywh[3];
				}
			}
		} else {
			// nothing laid out: draw the fallback string instead
			drawText(g, xywh[0] + 2, xywh[1] + 2, text);
		}
	}

	private static int indexOfSpace(String line) {
		int len = line.length();
		int i = 0;
		// Only spaces at the very start are skipped: " a b" returns 2, "a b" returns 1, and a
		// string with no later space returns -1.
		int currentSpace = line.indexOf(" ");
		while (currentSpace == i && i < len - 1) {
			i++;
			currentSpace = line.indexOf(" ", i);
		}
		return currentSpace;
	}

	protected String getText() {
		String unparsedTextValue = "";
		try {
			// Any failure while reading or expanding TextValue yields an empty string.
			unparsedTextValue = display.getProperty("TextValue").trim();
			unparsedTextValue = display.expandText(unparsedTextValue, this, null);
		} catch (Exception e) {
			unparsedTextValue = "";
		}
		return unparsedTextValue;
	}
}
