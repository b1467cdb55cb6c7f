/*
 * Shows a thin strip beside a grid row whose right-click menu splits the row, inserts one above or
 * below, or deletes it. The first press builds the menu, and right-button press and release both
 * reach showPopup. actionPerformed turns the chosen item into an undo record plus a GridPanel
 * change, and the strip turns yellow while its menu is open.
 */
package zalritro;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import zalritro.utils.ResourceUtils;
import zalritro.utils.UndoRedo;
import zalritro.widgets.GridPanel;

/**
 *
 * Popup for new bottom/top label menu
 */
public class RowPopupLabel extends JLabel implements MouseListener, ActionListener, PopupMenuListener
{
	/**
	 * Swapped into Dimension(height, width) in the constructor, so the strip is four pixels wide
	 * and one cell tall.
	 */
	static int height = 4;
	static int width = CellLabel.cellSize;
	static Color backgroundColor = new Color(220, 220, 220);
	static Color borderColor = new Color(170, 170, 170);

	/**
	 * The GridPanel widget where this component sits
	 */
	public GridPanel widget;

	/**
	 * The row number for this label
	 */
	public int row;

	JPopupMenu popupMenu = null;
	/**
	 * Slots 0 to 3 hold split, insert up, insert down and delete in menu order, matched against
	 * event sources in actionPerformed.
	 */
	JMenuItem[] menuItems = new JMenuItem[10];

	/**
	 * Construct a new RowPopupLabel component in the given GridPanel and row
	 *
	 * @param widget the parent GridPanel
	 * @param row the row number
	 */
	public RowPopupLabel(GridPanel widget, int row)
	{
		super("");

		this.row = row;
		this.widget = widget;

		addMouseListener(this);

		setMinimumSize(new Dimension(height, width));
		setPreferredSize(new Dimension(height, width));
		setBackground(backgroundColor);
		setOpaque(true);
		setBorder(BorderFactory.createLineBorder(borderColor));
	}

	private void showPopup(MouseEvent event)
	{

		// The popup trigger comes on press on some platforms and on release on others, hence the
		// calls from both handlers.
		if(event.isPopupTrigger()) {
			Dimension scrDim = Toolkit.getDefaultToolkit().getScreenSize();

			double y = event.getY() + getLocationOnScreen().getY();
			double displayY = event.getY();
			double x = event.getX() + getLocationOnScreen().getX();
			double displayX = event.getX();
			double menuHeight = popupMenu.getHeight();
			double menuWidth = popupMenu.getWidth();

			// Before its first showing the menu's size is zero, so fixed fallbacks are used for
			// the edge test.
			if(menuHeight <= 0) {
				menuHeight = 89;
			}
			if(menuWidth <= 0) {
				menuWidth = 109;
			}

			if((scrDim.getHeight() - y) <= menuHeight) {
				displayY -= menuHeight;
			}

			// Example: on a 1920-pixel-wide screen a click at screen x 1850 leaves 70 pixels, not
			// more than 109, so the menu opens 109 pixels to the left.
			if((scrDim.getWidth() - x) <= menuWidth) {
				displayX -= menuWidth;
			}

			// Delete Row is disabled whenever isRowEmpty reports true, checked afresh at each
			// showing.
			if(widget.isRowEmpty(row)) {
				menuItems[3].setEnabled(false);
			} else {
				menuItems[3].setEnabled(true);
			}
			popupMenu.show(this, (int)displayX, (int)displayY);
		}
	}

	public void mousePressed(MouseEvent e)
	{
		if(popupMenu == null) {
			JMenuItem menu;

			popupMenu = new JPopupMenu();
			popupMenu.addPopupMenuListener(this);

			menu = new JMenuItem("Split Row", ResourceUtils.loadIcon("img/Split_Row_menu.png"));
			menu.setMnemonic(KeyEvent.VK_S);
			menu.addActionListener(this);
			popupMenu.add(menu);
			menuItems[0] = menu;

			menu = new JMenuItem("Insert Up", ResourceUtils.loadIcon("img/Insert_Up_menu.png"));
			menu.setMnemonic(KeyEvent.VK_U);
			menu.addActionListener(this);
			popupMenu.add(menu);
			menuItems[1] = menu;

			menu = new JMenuItem("Insert Down", ResourceUtils.loadIcon("img/Insert_Down_menu.png"));
			menu.setMnemonic(KeyEvent.VK_O);
			menu.addActionListener(this);
			popupMenu.add(menu);
			menuItems[2] = menu;

			menu = new JMenuItem("Delete Row", ResourceUtils.loadIcon("img/Delete_menu.png"));
			menu.setMnemonic(KeyEvent.VK_D);
			menu.addActionListener(this);
			popupMenu.add(menu);
			menuItems[3] = menu;
		}

		// Only an exact BUTTON3_MASK matches, so modifier keys held during the press suppress the
		// menu.
		if (e.getModifiers()==InputEvent.BUTTON3_MASK) {
			showPopup(e);
		}
	}

	public void mouseReleased(MouseEvent e)
	{
		// Depends on the preceding press having created popupMenu.
		if (e.getModifiers()==InputEvent.BUTTON3_MASK) {
			showPopup(e);
		}
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	public void actionPerformed(ActionEvent e)
	{
		// The undo record is made before each change; Insert Down passes row + 1 so the new row
		// goes below this one.
		if(e.getSource() == menuItems[1]) {
			UndoRedo.record(widget, 20, new Integer(row), null);
			widget.insertRow(row);
			widget.invalidate();
			gui.refreshLayout();
		} else if(e.getSource() == menuItems[2]) {
			UndoRedo.record(widget, 21, new Integer(row), null);
			widget.insertRow(row + 1);
			widget.invalidate();
			gui.refreshLayout();
		} else if(e.getSource() == menuItems[0]) {
			UndoRedo.record(widget, 19, new Integer(row), null);
			widget.splitRow(row);
			widget.invalidate();
			gui.refreshLayout();
		} else if(e.getSource() == menuItems[3]) {
			// Delete builds a copy without the row and swaps it in, letting one undo record carry
			// the old and new grids.
			if(widget != gui.rootPanel) {
				GroupNode widgetNode = widget.getOwner();
				GridPanel newGrid = (GridPanel)Widget.copyWidget(widget, widgetNode, true);
				newGrid.removeRow(row);
				newGrid.invalidate();
				UndoRedo.record(widgetNode, 22, widget, newGrid);
				// Suspension covers only the detach, add and layout after the record; the detach
				// index handed to addChildAt keeps the copy in the old grid's slot where the owner
				// uses it.
				UndoRedo.setSuspended(true);
				widgetNode.addChildAt(newGrid, widgetNode.detachChild(widget));
				widgetNode.layoutChild(newGrid);
				UndoRedo.setSuspended(false);
				gui.selectBean(newGrid);
			} else {
				// A root grid has no owner to swap within, so the copy is made with a null owner
				// and set as the root.
				GridPanel newGrid = (GridPanel)Widget.copyWidget(widget, null, true);
				newGrid.removeRow(row);
				newGrid.invalidate();
				UndoRedo.record(null, 22, widget, newGrid);
				gui.setRootWidget(newGrid);
			}
			gui.refreshLayout();
		}
		// Every item reshapes the grid.
		gui.markModified();
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e)
	{
		// Highlights the row the open menu applies to; the shared color comes back when the menu
		// hides.
		setBackground(Color.yellow);
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
	{
		setBackground(backgroundColor);
	}

	public void popupMenuCanceled(PopupMenuEvent e)
	{
	}
}
