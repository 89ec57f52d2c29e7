/*
 * Draws and drives a popup menu of string keys along the bottom of the owner's screen. attach must
 * run first: it creates the item list, loads the key strings through AppStrings and sizes the menu
 * to the screen width. handleKey opens and closes the menu on four raw key codes, moves the
 * selection with wrap-around, and on FIRE hides the menu and passes the selected key to the
 * owner's handleMenuCommand. paint draws only while the menu is visible.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class PopupMenu
{
	protected String exitKey, backKey, confirmKey;
	private Vector items;
	private int selectedIndex;
	private int menuWidth, menuHeight;
	private boolean enabled;
	private boolean visible = false; 
	private AppController owner;
	private int textOffset;

	protected final void attach(AppController controller)
	{
		items = new Vector(2);
		selectedIndex = 0;
		menuWidth = 0;
		menuHeight = 0;
		enabled = true;
		visible = false;
		textOffset = 0;
		owner = controller;
		(new AppStrings()).loadAppStrings(this);
		menuWidth = owner.screenWidth;
		// Text is moved down when the baseline lies below 70% of the font height, to about 80%;
		// e.g. height 20, baseline 12: 120/20 = 6 < 7, so offset = 160/10 - 12 = 4.
		if((AppController.fontBaseline * 10) / AppController.fontHeight < 7)
		textOffset = (AppController.fontHeight << 3) / 10 - AppController.fontBaseline;
	}
	protected final void addItem(String key)
	{
		if(!items.contains(key))
		{
			int size = items.size();
			// Duplicates are ignored; the confirm key is placed just before the last item and
			// every other key goes to the front.
			if(key.equals(confirmKey))
			items.insertElementAt(key, size - 1);
			else items.insertElementAt(key, 0);
			// Height is one font row per item plus 10 pixels of padding.
			menuHeight = (items.size() * AppController.fontHeight) + 10;
		}
	}
	protected final void setEnabled(boolean state) { enabled = state; }
	protected final void removeItem(String key)
	{
		if(items.removeElement(key))
		{
			int size = items.size();
			menuHeight = (size * AppController.fontHeight) + 10;
			// Keeps the selection on an existing row after a removal.
			if(selectedIndex >= size) selectedIndex = size - 1;
		}
	}
	protected final void setMenuTitle(String title) { owner.setTitle(title); }
	protected final void paint(Graphics g)
	{
		if(visible)
		{
			g.setColor(0x006699);
			g.fillRect(1, owner.screenHeight - menuHeight - 3, menuWidth-2, menuHeight+2);
			g.setColor(0x000066);
			g.drawRect(1, owner.screenHeight - menuHeight - 3, menuWidth-2, menuHeight+2);
			g.setFont(AppController.defaultFont);
			int size = items.size();

			for(int i=0; i<size; i++)
			{
				if(i == selectedIndex)
				{
					g.setColor(0x80C5CA);
					g.fillRect(6, owner.screenHeight - menuHeight + 3 + (i * AppController.fontHeight), menuWidth - 12, AppController.fontHeight);
					g.setColor(0x000000);
				}
				else g.setColor(0xFFFFFF);
				g.drawString((String)items.elementAt(i), 10, (owner.screenHeight - menuHeight + 3 + textOffset) +(i * AppController.fontHeight), Graphics.LEFT | Graphics.TOP);
			}
		}
	}

	protected final boolean handleKey(int keyCode, int gameAction)
	{
		boolean processed = false;
		boolean shouldPaint = false;
		if(enabled)
		{
			if(visible)
			{
				processed = true;
				switch (gameAction)
				{
					case Canvas.UP:
					if(selectedIndex > 0)
					selectedIndex--;
					else
					selectedIndex = items.size() - 1;
					shouldPaint = true;
					break;

					case Canvas.DOWN:
					if(selectedIndex < items.size()-1)
					selectedIndex++;
					else
					selectedIndex = 0;
					shouldPaint = true;
					break;

					case Canvas.FIRE: visible = false; shouldPaint = true; owner.handleMenuCommand((String)items.elementAt(selectedIndex)); break;

					default:
					// With no game action, these four key codes close an open menu without running
					// any command.
					if(gameAction == 0 && (keyCode == -6 || keyCode == -7 || keyCode == -21 || keyCode == -22))
					{
						shouldPaint = true;
						visible = false;
					}
					break;
				}
			}
			//if command are on to be displayed
			else if(gameAction == 0 && (keyCode == -6 || keyCode == -7 || keyCode == -21 || keyCode == -22))
			{
				processed = true;
				shouldPaint = true;
				visible = true;
			}
		}
		//INFORM THE CONTROLLER TO DRAW A MENU
		if(shouldPaint) this.owner.canvas.repaint();
		// An open menu consumes every key; a closed one consumes only the four opening codes.
		return processed;
	}
}
