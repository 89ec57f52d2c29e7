/*
 * Base for screens that keeps an owner, the element that owner supplies, and an integer state
 * changed by the lifecycle methods. Construction and release set 5, start sets 1, onTick and
 * resume set 2, stop sets 3, pause sets 4, fail and abort set 6, and reset sets 0. isReady accepts
 * only 1, and isRunning accepts 1 or 2. The remaining hooks return false or do nothing.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public abstract class Screen implements Drawable, Listener
{
	/**
	 * Static, so one value is shared by every screen.
	 */
	public static boolean initialized = false;
	public static String loadingText = "Loading...";
    
    
    
	protected ElementProvider owner = null;
	protected DataElement display = null;
        
	protected int state;
	/**
	 * Set by markFinished and never cleared in this class.
	 */
	protected boolean finished = false;
      
      
      
    public Screen(ElementProvider owner)
	{        
            setOwner(owner);
            state = 5;
	}
	
	
	public boolean isBusy()
	{
            return false;
	}
	
	public void setOwner(ElementProvider owner)
	{
            // owner must not be null here, because getElement is called on it next, including from
            // the constructor.
            this.owner = owner;
            // display is re-read whenever the owner changes.
            this.display = owner.getElement();
	}
	
	public final ElementProvider getOwner() {
            return owner;
	}
	
	
	/**
	 * Returns true when the state is 1.
	 */
	public boolean isReady()
	{
            if (state == 1) {
                
                return true;
            } 
            else {
                
                return false;
            }
	}
		
	public boolean isActive()
	{
            return false;
	}
	
	public boolean isOpaque()
	{
            return false;
	}
	
	
	public void start()
	{
            this.state = 1;
	}

	/**
	 * Returns true when the state is 1 or 2.
	 */
	protected final boolean isRunning()
	{
		if(this.state != 1 && this.state != 2)
			return false;
		return true;
	}

	/**
	 * Marks the object as stopped.
	 *
	 */
	public void stop()
	{
            this.state = 3;
	}
	
	
	protected void setTitle(String s)
	{
	}

	protected final void setState(int state)
	{
		this.state = state;
	}
		
	/**
	 * Drops the owner and display references.
	 */
	public void release() {
             this.display = null;
             this.owner = null;
             // Returns to the construction state; setOwner is needed again before the screen can
             // use its owner.
             this.state = 5;
	}
	
	public final void fail() {
            // Same as abort: clears the title through the hook, then sets 6.
            this.setTitle(null);
            this.state = 6;
	}


	public void pause() {
            this.state = 4;
	}
	
	public void onTick(int progress, long currentTime) {
            this.state = 2;
	}

	public void resume()
	{
            this.state = 2;
	}

	public final void abort()
	{
		setTitle(null);
		this.state = 6;
	}

	public void reset() {
            this.state = 0;
	}

	public void paint(Image image) {
		
	}
	
	public void onLoaded() {
		
	}
	
	public final void markFinished() {
		this.finished = true;
	}

	protected void setValue(String attribute, String type, float value) {
		
	}

	/**
	 * True for the views that draw (ViewElement).
	 */
	public boolean isView() {
		return false;
	}

	/**
	 * Lays the screen out; only views have a layout.
	 */
	public void layout() {
	}

	protected void setValues(float values[]) {
		
	}
}
