/*
 * Shows a thin strip above a grid column whose right-click menu splits the column, inserts one to
 * its left or right, or deletes it. The first press builds the menu. Right-button press and
 * release both reach showPopup, and actionPerformed turns the chosen item into an undo record plus
 * a GridPanel change. The strip turns yellow while its menu is open.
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
 * Popup for column header
 */
public class ColumnPopupLabel extends JLabel implements MouseListener, ActionListener, PopupMenuListener
{
	/**
	 * One cell wide and four pixels tall; these sizes and colors are shared by every instance.
	 */
	static int width = CellLabel.cellSize;
	static int height = 4;
	static Color backgroundColor = new Color(220, 220, 220);
	static Color borderColor = new Color(170, 170, 170);

	/**
	 * The GridPanel widget where this component sits
	 */
	public GridPanel widget;

	/**
	 * The column number for this label
	 */
	public int column;

	/**
	 * Built lazily on the first press; showPopup and mouseReleased assume it already exists.
	 */
	JPopupMenu popupMenu = null;
	/**
	 * Slots 0 to 3 hold split, insert left, insert right and delete in menu order; actionPerformed
	 * matches event sources against them.
	 */
	JMenuItem[] menuItems = new JMenuItem[10];

	/**
	 * Construct a new ColumnPopupLabel component in the given GridPanel and column
	 *
	 * @param widget the parent GridPanel
	 * @param column the column number
	 */
	public ColumnPopupLabel(GridPanel widget, int column)
	{
		super("");

		this.column = column;
		this.widget = widget;

		addMouseListener(this);

		setMinimumSize(new Dimension(width, height));
		setPreferredSize(new Dimension(width, height));
		setBackground(backgroundColor);
		setOpaque(true);
		setBorder(BorderFactory.createLineBorder(borderColor));
	}

	private void showPopup(MouseEvent event)
	{
		// Press and release both call here because which of the two is the popup trigger differs
		// by platform.
		if(event.isPopupTrigger()) {
			Dimension scrDim = Toolkit.getDefaultToolkit().getScreenSize();

			double y = event.getY() + getLocationOnScreen().getY();
			double displayY = event.getY();
			double x = event.getX() + getLocationOnScreen().getX();
			double displayX = event.getX();
			// A popup that has never been shown reports zero size, so fixed fallbacks stand in
			// until it has been laid out.
			double menuHeight = popupMenu.getHeight();
			double menuWidth = popupMenu.getWidth();

			if(menuHeight <= 0) {
				menuHeight = 89;
			}
			if(menuWidth <= 0) {
				menuWidth = 109;
			}

			// Example: on a 1080-pixel-high screen a click at screen y 1050 leaves 30 pixels, not
			// more than 89, so the menu opens 89 pixels higher, above the pointer.
			if((scrDim.getHeight() - y) <= menuHeight) {
				displayY -= menuHeight;
			}

			if((scrDim.getWidth() - x) <= menuWidth) {
				displayX -= menuWidth;
			}

			// Re-checked at every showing, since the grid can change between one opening and the
			// next.
			if(widget.isColumnEmpty(column)) {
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

			menu = new JMenuItem("Split Column", ResourceUtils.loadIcon("img/Split_Column_menu.png"));
			menu.setMnemonic(KeyEvent.VK_S);
			menu.addActionListener(this);
			popupMenu.add(menu);
			menuItems[0] = menu;

			menu = new JMenuItem("Insert Left", ResourceUtils.loadIcon("img/Insert_Left_menu.png"));
			menu.setMnemonic(KeyEvent.VK_L);
			menu.addActionListener(this);
			popupMenu.add(menu);
			menuItems[1] = menu;

			menu = new JMenuItem("Insert Right", ResourceUtils.loadIcon("img/Insert_Right_menu.png"));
			menu.setMnemonic(KeyEvent.VK_R);
			menu.addActionListener(this);
			popupMenu.add(menu);
			menuItems[2] = menu;

			menu = new JMenuItem("Delete Column", ResourceUtils.loadIcon("img/Delete_menu.png"));
			menu.setMnemonic(KeyEvent.VK_D);
			menu.addActionListener(this);
			popupMenu.add(menu);
			menuItems[3] = menu;
		}

		// The modifiers must equal BUTTON3_MASK exactly, so a right press with Shift or Ctrl held
		// shows nothing.
		if (e.getModifiers()==InputEvent.BUTTON3_MASK) {
			showPopup(e);
		}
	}

	public void mouseReleased(MouseEvent e)
	{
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
		// Each branch records the undo step before changing the grid; Insert Right adds at column
		// + 1 so the new column lands after this one.
		if(e.getSource() == menuItems[1]) {
			UndoRedo.record(widget, 16, new Integer(column), null);
			widget.addColumn(column);
			widget.invalidate();
			gui.refreshLayout();
		} else if(e.getSource() == menuItems[2]) {
			UndoRedo.record(widget, 17, new Integer(column), null);
			widget.addColumn(column + 1);
			widget.invalidate();
			gui.refreshLayout();
		} else if(e.getSource() == menuItems[0]) {
			UndoRedo.record(widget, 15, new Integer(column), null);
			widget.splitColumn(column);
			widget.invalidate();
			gui.refreshLayout();
		} else if(e.getSource() == menuItems[3]) {
			// Delete removes the column from a copy and swaps the copy in for the original, so the
			// undo record holds both grids.
			if(widget != gui.rootPanel) {
				GroupNode widgetNode = widget.getOwner();
				GridPanel newGrid = (GridPanel)Widget.copyWidget(widget, widgetNode, true);
				newGrid.removeColumn(column);
				newGrid.invalidate();
				UndoRedo.record(widgetNode, 18, widget, newGrid);
				// The swap runs with UndoRedo suspended after the single record; addChildAt gets
				// the index detachChild returned, so the copy takes the old grid's place where the
				// owner uses that index.
				UndoRedo.setSuspended(true);
				widgetNode.addChildAt(newGrid, widgetNode.detachChild(widget));
				widgetNode.layoutChild(newGrid);
				UndoRedo.setSuspended(false);
				gui.selectBean(newGrid);
			} else {
				// The root grid has no owner, so it is copied with a null owner and installed
				// through setRootWidget.
				GridPanel newGrid = (GridPanel)Widget.copyWidget(widget, null, true);
				newGrid.removeColumn(column);
				newGrid.invalidate();
				UndoRedo.record(null, 18, widget, newGrid);
				gui.setRootWidget(newGrid);
			}
			gui.refreshLayout();
		}
		// Every item reshapes the grid.
		gui.markModified();
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e)
	{
		// Marks which column the open menu acts on until the menu hides.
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
