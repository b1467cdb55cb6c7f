/*
 * Handles mouse presses and releases on widgets and their grid cells. A press selects the widget,
 * or switches tab when it lands on a tab of a type 10 widget, and a plain right-button press or
 * release opens a context menu. The menu, its item array and the Insert Cells submenu are static,
 * so every listener instance shares them. The first mousePressed on any listener builds them, and
 * showPopup depends on that having happened. Before showing the menu, showPopup enables or hides
 * items by the widget's type, lock state and owner, and moves the menu above or left of the click
 * when it would run off the screen. Every item reports to gui.getInstance(), and the clicked cell
 * is left in gui.popupCell for that listener.
 */
package zalritro;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;

import zalritro.utils.ResourceUtils;
import zalritro.widgets.TabbedPaneWidget;

public class CellPopupListener extends MouseAdapter {
  /**
   * The widget this listener selects and builds the menu for.
   */
  Widget widget;
  /**
   * Created by the first mousePressed on any listener and reused from then on.
   */
  static JPopupMenu popupMenu = null;
  /**
   * Fixed slots that showPopup toggles by index: 0 Delete, 1 Left, 2 Up, 3 Right, 4 Down, 5
   * Normalize, 6 Add Tab, 7 Cut, 8 Paste, 9 Copy; this order differs from the order in which the
   * items appear in the menu.
   */
  static JMenuItem[] menuItems = new JMenuItem[10];
  static JMenu insertMenu;

  /**
   * Does nothing unless button 3 was used or the event is the platform popup trigger.
   */
  private void showPopup(MouseEvent e, Component invoker) {
    if ((e.getButton() == MouseEvent.BUTTON3) || e.isPopupTrigger()) {
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

      // screenY is the click's screen Y and is used only for the fit test. displayY holds
      // the invoker-relative Y that show() receives.
      double screenY = e.getY() + invoker.getLocationOnScreen().getY();
      double displayY = e.getY();


      double screenX = e.getX() + invoker.getLocationOnScreen().getX();
      double displayX = e.getX();

      double menuHeight = popupMenu.getHeight();
      double menuWidth = popupMenu.getWidth();

      // can't query popup size until displayed. use default size
      if (menuHeight <= 0) {
        menuHeight = 89;
      }
      if (menuWidth <= 0) {
        menuWidth = 109;
      }

      // Example: on a screen 1080 pixels high, a click at screen Y 1000 leaves 80 pixels, which is
      // no more than the 89-pixel fallback height, so the menu opens 89 pixels above the click.
      if ((screenSize.getHeight() - screenY) <= menuHeight) {
        displayY -= menuHeight;
      }

      // Same test across the width: with 109 pixels or less to the right of the click, the menu
      // opens to its left.
      if ((screenSize.getWidth() - screenX) <= menuWidth) {
        displayX -= menuWidth;
      }


      // grid panel
      if (widget.getType() == 6) {
        menuItems[5].setVisible(true);
        // Delete and Cut are enabled only for an unlocked widget whose owner exists and is not of
        // type 16.
        menuItems[0].setEnabled( (!widget.isLocked()) && (widget.getOwner() != null) && (widget.getOwner().getType() != 16));
        menuItems[7].setEnabled( (!widget.isLocked()) && (widget.getOwner() != null) && (widget.getOwner().getType() != 16));
        menuItems[9].setEnabled(true);
        // Paste is shown only when the click came from a CellLabel, and is enabled only while
        // gui.clipboard holds something.
        menuItems[8].setVisible(CellLabel.class.isAssignableFrom(e.getSource().getClass()));
        menuItems[8].setEnabled(gui.clipboard != null);
        boolean isInsertMenuVisible = !widget.isLocked();

        Widget potentialParent = widget.getOwner();
        // Insert Cells is also hidden when the owner is of type 10 or 16.
        if (potentialParent != null && (potentialParent.getType() == 10 || potentialParent.getType() == 16))
          isInsertMenuVisible = false;

        insertMenu.setVisible(isInsertMenuVisible);
      } 
      else {
        // Every other type hides Normalize and Paste and turns on Delete, Cut, Copy and Insert
        // Cells.
        menuItems[5].setVisible(false);
        menuItems[0].setEnabled(true);
        menuItems[7].setEnabled(true);
        menuItems[9].setEnabled(true);
        menuItems[8].setVisible(false);
        menuItems[8].setEnabled(false);
        insertMenu.setVisible(true);
      }

      // handle tabbed panes
      if (widget.getType() == 10) {
        Class[] params = new Class[2];
        params[0] = Integer.TYPE;
        params[1] = Integer.TYPE;

        try {
          // getDeclaredMethod finds only methods declared by the body's own class, not inherited
          // ones; when it throws, the tab test is skipped and Add Tab stays visible.
          widget.body.getClass().getDeclaredMethod("indexAtLocation", params);
          Point point = e.getPoint();
          
          // click on a tab: no Add Tab or Insert Cells, but Normalize
          if (((JTabbedPane)widget.body).indexAtLocation(point.x, point.y) != -1) {
            menuItems[6].setVisible(false);
            insertMenu.setVisible(false);
            menuItems[5].setVisible(true);
          } else {
            menuItems[6].setVisible(true);
          }
        } catch (NoSuchMethodException nsm) {
          // method does not exist
          menuItems[6].setVisible(true);
        }
      } else {
        // Add Tab is shown only for type 10 widgets.
        menuItems[6].setVisible(false);
      }

      // show() places the menu relative to the invoker, so the adjusted invoker-relative
      // coordinates are passed, not the screen ones.
      popupMenu.show(invoker, (int) displayX, (int) displayY);
    }
  }

  public CellPopupListener(Widget w) {
    widget = w;
  }

  /**
   * The order matters: build the menu if needed, then handle selection, then the popup.
   */
  public void mousePressed(MouseEvent e) {
    if (popupMenu == null) {
      popupMenu = new JPopupMenu();
      // Each item's action command defaults to its text, so renaming a label changes the command
      // that gui's listener receives.
      JMenuItem addTabItem = new JMenuItem("Add Tab", KeyEvent.VK_T);
      addTabItem.addActionListener(gui.getInstance());
      popupMenu.add(addTabItem);
      menuItems[6] = addTabItem;

      insertMenu = new JMenu("Insert Cells");
      insertMenu.setMnemonic(KeyEvent.VK_I);
      JMenuItem leftItem = new JMenuItem("Left", KeyEvent.VK_L);
      leftItem.addActionListener(gui.getInstance());
      insertMenu.add(leftItem);
      menuItems[1] = leftItem;
      
      JMenuItem rightItem = new JMenuItem("Right", KeyEvent.VK_R);
      rightItem.addActionListener(gui.getInstance());
      insertMenu.add(rightItem);
      menuItems[3] = rightItem;
      
      JMenuItem upItem = new JMenuItem("Up", KeyEvent.VK_U);
      upItem.addActionListener(gui.getInstance());
      insertMenu.add(upItem);
      menuItems[2] = upItem;

      JMenuItem downItem = new JMenuItem("Down", KeyEvent.VK_D);
      downItem.addActionListener(gui.getInstance());
      insertMenu.add(downItem);
      menuItems[4] = downItem;

      popupMenu.add(insertMenu);

      JMenuItem normalizeItem = new JMenuItem("Normalize", ResourceUtils.loadIcon("img/Normalize_menu.png"));
      normalizeItem.setMnemonic(KeyEvent.VK_N);
      normalizeItem.addActionListener(gui.getInstance());
      popupMenu.add(normalizeItem);
      menuItems[5] = normalizeItem;

      JMenuItem deleteItem = new JMenuItem("Delete", ResourceUtils.loadIcon("img/Delete_menu.png"));
      deleteItem.setMnemonic(KeyEvent.VK_D);
      deleteItem.addActionListener(gui.getInstance());
      popupMenu.add(deleteItem);
      menuItems[0] = deleteItem;

      JMenuItem copyItem = new JMenuItem("Copy", ResourceUtils.loadIcon("img/Copy_menu.png"));
      copyItem.setMnemonic(KeyEvent.VK_C);
      copyItem.addActionListener(gui.getInstance());
      popupMenu.add(copyItem);
      menuItems[9] = copyItem;

      JMenuItem cutItem = new JMenuItem("Cut", ResourceUtils.loadIcon("img/Cut_menu.png"));
      cutItem.setMnemonic(KeyEvent.VK_T);
      cutItem.addActionListener(gui.getInstance());
      popupMenu.add(cutItem);
      menuItems[7] = cutItem;

      JMenuItem pasteItem = new JMenuItem("Paste", ResourceUtils.loadIcon("img/Paste_menu.png"));
      pasteItem.setMnemonic(KeyEvent.VK_P);
      pasteItem.addActionListener(gui.getInstance());
      popupMenu.add(pasteItem);
      menuItems[8] = pasteItem;
    }

    // When expanded is set, this press only clears the flag and selects nothing; the popup check
    // below still runs.
    if (!widget.expanded) {

      // handle tabbed panes
      if (widget.getType() == 10) {
        Class[] params = new Class[2];
        params[0] = Integer.TYPE;
        params[1] = Integer.TYPE;

        try {
          widget.body.getClass().getDeclaredMethod("indexAtLocation", params);
          Point point = e.getPoint();

          // a click on a tab switches to that tab instead of selecting the pane
          if (((JTabbedPane)widget.body).indexAtLocation(point.x, point.y) != -1) {
            ((TabbedPaneWidget) widget).stateChanged(new ChangeEvent(widget));
            // Returning here also skips the popup for this press; mouseReleased can still show it.
            return;
          } else {
            gui.selectBean(widget);
          }
        }
        catch (NoSuchMethodException nsm) {
          // method does not exist
          gui.selectBean(widget);
        }
      } else {
        gui.selectBean(widget);
      }
    }
    else {
      widget.expanded = false;
    }

    // handle popup
    if (e.getModifiers() == MouseEvent.BUTTON3_MASK) {
      if (CellLabel.class.isAssignableFrom(e.getSource().getClass())) {
        // Clicks on sources other than cells leave the previous gui.popupCell in place.
        gui.popupCell = (CellLabel) e.getSource();
      }
      showPopup(e, (Component)e.getSource());
    }
  }

  /**
   * Applies the same right-button check as mousePressed but selects nothing; for a single right
   * click, both press and release call showPopup.
   */
  public void mouseReleased(MouseEvent e) {
    if (e.getModifiers() == MouseEvent.BUTTON3_MASK) {
      if (CellLabel.class.isAssignableFrom(e.getSource().getClass())) {
        gui.popupCell = (CellLabel) e.getSource();
      }
      showPopup(e, (Component)e.getSource());
    }
  }
}
