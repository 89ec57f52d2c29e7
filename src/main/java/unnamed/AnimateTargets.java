/*
 * Drives one animation across a list of target actions: a value computed once from the
 * AnimateElement held as this screen's display is written into every target's Screen through
 * setValue. setTargets must be called before setTitle, setProgress or reset, since all three walk
 * the targets vector. With additive "remove", setTitle captures a value from the targets' bounds
 * that reset later writes back in "replace" mode; otherwise reset writes the animation's final
 * value.
 */
package unnamed;

import java.util.Vector;

public final class AnimateTargets extends Screen implements Animatable
{
	private AnimateElement animation;
	private Vector targets;//array of execAction
	private int replaceValue;
	public AnimateTargets(ExecAction element)
	{
		super(element);
		// The cast assumes the display set up by the superclass is an AnimateElement.
		animation = (AnimateElement)this.display;
	}

	public final boolean isOpaque() { return true; }

	public final void setTargets(Vector targets) {this.targets = targets; }

	protected final void setTitle(String title)
	{
		if(animation.getAdditive().equals("remove"))
		{
			int[] animationBounds;
			String attributeName;

			for(int i=0; i<targets.size(); i++)
			{
				ExecAction action = (ExecAction)targets.elementAt(i);
				animationBounds = action.getAnimationNode().getBounds();

				// Each pass overwrites replaceValue, so with several targets only the last one's
				// value survives; for example bounds {0,0,40,20} gives 40 for Width and 20 for
				// Height, and any other attribute name leaves the value unchanged.
				if((attributeName = animation.getAttributeName()).equals("Width"))
				replaceValue = animationBounds[2];

				else if(attributeName.equals("Height"))
				replaceValue = animationBounds[3];

				else if(attributeName.equals("Scale"))
				replaceValue = 1;
			}
		}
	}
	public final void setProgress(float progress)
	{
		try
		{
			// One value serves all targets, so they move in step; an exception is printed and
			// skips the remaining targets.
			float computedValue = animation.computeValue(progress);
			String attributeName = animation.getAttributeName();
			String valueType = animation.getValueType();
			Screen screen;

			for(int i=0; i <targets.size(); i++)
			{
		    ExecAction action = (ExecAction)targets.elementAt(i);
				screen=action.getScreen();
				//APPLY CHANGE ONTO AN ELEMENT
				screen.setValue(attributeName,valueType,computedValue);
			}
		}
		catch(Exception e) { e.printStackTrace(); }
	}

	public final boolean isFrameBased() { return true; }
	public final void onTick(int progress, long currentTime)
	{
		// Rewinds every target to the start value before the superclass tick runs.
		setProgress(0.0F);
		//start from the beginning of time line
		super.onTick(progress, currentTime);
	}

	public final void reset()
	{
		Screen screen;
		String attributeName = animation.getAttributeName();

		if(animation.getAdditive().equals("remove"))
		{
			for(int i=0; i <targets.size(); i++)
			{
		    ExecAction action = (ExecAction)targets.elementAt(i);
				screen=action.getScreen();
				screen.setValue(attributeName, "replace", replaceValue);
				
			}
		}
		else
		{
		String valueType = animation.getValueType();
		for(int i=0; i <targets.size(); i++)
		{
			ExecAction action = (ExecAction)targets.elementAt(i);
			screen=action.getScreen();
			screen.setValue(attributeName, valueType, animation.getFinalValue());
		}
		}
		super.reset();
	}
}
