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
				g.setColor(0xFFFFFF - app.textColor);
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
		repaint();
	}
}
