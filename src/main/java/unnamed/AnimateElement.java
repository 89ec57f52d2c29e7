package unnamed;

import java.util.Vector;

/**
 * Animate, Set and AnimateColor: the value of attributeName over the node's time, from its
 * values (split at ',') or from and to. additive ("replace" or "sum") is the value type, fill
 * ("remove" restores the value the target had) is what getAdditive gives.
 */
public class AnimateElement extends DataElement
{
	/** 0 for plain numbers, 256 for RGB colours, 4096 for positions (x * 4096 + y) */
	protected int radix;
	private float[] values = new float[] {0};

	public AnimateElement(AppController app)
	{
		this(app, "Animate");
	}

	public AnimateElement(AppController app, String type)
	{
		super(app, type);
		if(this instanceof AnimateColorTrack) radix = 256;
	}

	public void setData(String data)
	{
		super.setData(data);
		String list = getAttribute("values");
		if(list.length() == 0) list = getAttribute("from") + "," + getAttribute("to");
		if(list.startsWith(",")) list = list.substring(1);
		Vector parts = new Vector(4);
		for(int start=0, end; start <= list.length(); start = end + 1)
		{
			if((end = list.indexOf(',', start)) == -1) end = list.length();
			parts.addElement(list.substring(start, end).trim());
		}
		if(radix == 256)
		{
			((AnimateColorTrack)this).parseColors(parts);
			return;
		}
		float[] parsed = new float[parts.size()];
		for(int i=0; i<parsed.length; i++)
		{
			String part = (String)parts.elementAt(i);
			int space = part.indexOf(' ');
			try
			{
				parsed[i] = radix == 0 ? Float.parseFloat(part)
				: Integer.parseInt(part.substring(0, space)) * radix + Integer.parseInt(part.substring(space+1).trim());
			}
			catch(Exception e) { parsed[i] = 0; }
		}
		setValues(parsed);
	}

	public final void setValues(float[] values)
	{
		this.values = values;
	}

	public String getAttributeName()
	{
		return radix == 256 && getAttribute("attributeName").length() == 0 ? "Color" : getAttribute("attributeName");
	}

	public final String getValueType()
	{
		return getAttribute("additive").length() == 0 ? "replace" : getAttribute("additive");
	}

	public final String getAdditive()
	{
		return getAttribute("fill");
	}

	public final float getFinalValue()
	{
		return values[values.length - 1];
	}

	/**
	 * The value at progress (0 to 1) between the values, evenly spaced; a Set holds its last.
	 */
	public final float computeValue(float progress)
	{
		int last = values.length - 1;
		if(last == 0 || name.equals("Set") || progress >= 1) return values[last];
		float at = progress * last;
		int i = (int)at;
		float f = at - i;
		if(radix == 0) return values[i] + (values[i+1] - values[i]) * f;
		// colours and positions move each part on its own
		int from = (int)values[i], to = (int)values[i+1];
		int value = 0;
		for(int scale=1; from > 0 || to > 0; scale *= radix, from /= radix, to /= radix)
		value += (int)(from % radix + (to % radix - from % radix) * f) * scale;
		return value;
	}
}
