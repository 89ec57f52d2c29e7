package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

/**
 * The full-screen canvas: the title while the controller is busy, the scene otherwise, then the
 * popup menu. Keys go to the popup menu first, then to a data-bound menu or the navigation
 * focus; '*' is the Back command.
 */
public final class GameCanvas extends Canvas
{
	private static final Command BACK = new Command("Back", Command.BACK, 1);
	public int originX, originY;
	public TimeNode activeNode;
	final AppController app;
	private String label;

	public GameCanvas(AppController app)
	{
		this.app = app;
	}

	public final void initCanvas()
	{
		clearAll();
		originX = originY = 0;
	}

	public final void setLabel(String label)
	{
		this.label = label;
	}

	public final void clearAll()
	{
		activeNode = null;
	}

	protected final void paint(Graphics g)
	{
		SceneLayout layout = app.getLayout();
		if(app.isActive || layout == null)
		{
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, getWidth(), getHeight());
			app.paintTitle(g);
		}
		else
		{
			layout.paint(g);
			if(label != null && activeNode != null)
			{
				g.setColor(0xFFFFFF - app.backgroundColor);
				g.setFont(AppController.defaultFont);
				g.drawString(label, getWidth() - 2, getHeight() - 2, Graphics.RIGHT | Graphics.BOTTOM);
			}
		}
		app.popupMenu.paint(g);
	}

	protected final void keyPressed(int keyCode)
	{
		int action = 0;
		try { action = getGameAction(keyCode); } catch(Exception e) {}
		SceneLayout layout = app.getLayout();
		if(app.popupMenu.handleKey(keyCode, action) || app.isActive || layout == null) return;
		if(keyCode == KEY_STAR)
		{
			app.commandAction(BACK, this);
			return;
		}
		int step = action == UP || action == LEFT ? -1 : action == DOWN || action == RIGHT ? 1 : 0;
		int dy = action == UP || action == DOWN ? step : 0;
		ParentElement grid = layout.findGrid();
		NavContainer nav = layout.findNav(app.rootNode);
		if(grid != null)
		{
			if(action == FIRE) grid.fire();
			else grid.move(step);
		}
		else if(nav != null)
		{
			if(action == FIRE && activeNode != null) nav.enter();
			else if(step != 0 || action == FIRE) nav.move(step);
		}
		else if(!show(-originX + (step - dy) * app.screenWidth, -originY + dy * app.screenHeight, app.screenWidth, app.screenHeight))
		layout.scroll(dy);
		repaint();
	}

	/**
	 * In a scroll area (layout 30), moves the window just enough to show the box x, y, w, h of
	 * the scene, never past the area's edges; false elsewhere.
	 */
	final boolean show(int x, int y, int w, int h)
	{
		if(app.scrollX <= app.screenWidth && app.scrollY <= app.screenHeight) return false;
		originX = -edge(-originX, x, w, app.screenWidth, app.scrollX);
		originY = -edge(-originY, y, h, app.screenHeight, app.scrollY);
		return true;
	}

	/**
	 * Where a window of size, now at from, begins to show x to x + length within area.
	 */
	private static int edge(int from, int x, int length, int size, int area)
	{
		return Math.max(0, Math.min(Math.min(x, Math.max(from, x + length - size)), area - size));
	}
}
