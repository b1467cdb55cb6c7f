/*
 * Drives the designer's main window as a user would and checks that each layout edit lands in the
 * form and in undo history. Helpers at the top press components, walk menus, read grid constraints
 * and serialise the form, and the tests combine them inside Designer.run. Every test starts from
 * Designer.start, and assertions read the shared gui state: the selection, the root panel, the
 * undo and redo items and the layout controls. The last test snapshots the XML after each recorded
 * step, then undoes and redoes the whole chain against those snapshots.
 */
package zalritro;

import static org.junit.Assert.*;
import static zalritro.GridPanelTest.assertCells;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.tree.TreeModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zalritro.widgets.GridPanel;
import zalritro.widgets.SplitPaneWidget;
import zalritro.widgets.TabbedPaneWidget;

/**
 * Layout editing through the main window: dragging, the layout controls, the grid strips and the
 * cell popup, the list, image and properties dialogs, and undo and redo.
 */
public class LayoutEditingTest {
	/**
	 * One cell's size in pixels; drag offsets are whole multiples of it, so every drag should move
	 * or resize by an exact number of cells.
	 */
	static final int CELL = CellLabel.cellSize;

	/**
	 * Holds the PNG that image() writes; JUnit deletes the folder after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void start() throws Exception {
		// Runs before every test, so each test gets its own window and form.
		Designer.start();
	}

	/** The constraints the grid lays a child out with. */
	static GridBagConstraints placed(Widget widget) {
		// Asks the owner's GridBagLayout, not the widget, so this reads the constraints the layout
		// really uses; getConstraints hands back a copy, so reading it changes nothing.
		return ((GridBagLayout)((Container)widget.getOwner().body).getLayout()).getConstraints(widget);
	}

	/** Right-clicks a component and chooses an item of the cell popup. */
	static void popup(Component c, String item) {
		// The right button opens the shared cell popup, which choose then searches.
		Designer.press(c, MouseEvent.BUTTON3);
		choose(CellPopupListener.popupMenu, item);
	}

	/** Right-clicks a column (or row) strip of a grid and chooses an item of its menu. */
	static void strip(GridPanel grid, boolean column, int index, String item) {
		Container body = (Container)grid.body;
		for(int i = 0; i < body.getComponentCount(); i++) {
			Component c = body.getComponent(i);
			// A grid body holds ColumnPopupLabel and RowPopupLabel strips among its children; the
			// boolean picks the kind and index picks the strip's column or row.
			if(column && c instanceof ColumnPopupLabel && ((ColumnPopupLabel)c).column == index) {
				Designer.press(c, MouseEvent.BUTTON3);
				choose(((ColumnPopupLabel)c).popupMenu, item);
				return;
			}
			if(!column && c instanceof RowPopupLabel && ((RowPopupLabel)c).row == index) {
				Designer.press(c, MouseEvent.BUTTON3);
				choose(((RowPopupLabel)c).popupMenu, item);
				return;
			}
		}
		// Reached only when no strip of that kind has the index, so a wrong index fails loudly
		// instead of clicking nothing.
		fail("no strip " + index);
	}

	/** Clicks the item of that text in a menu or its submenus. */
	static void choose(MenuElement menu, String text) {
		JMenuItem item = find(menu, text);
		assertNotNull(text, item);
		// A hidden or disabled item fails the test; doClick alone would fire it anyway.
		assertTrue(text, item.isVisible() && item.isEnabled());
		item.doClick();
	}

	/**
	 * Searches depth first and returns the first item whose text matches exactly, or null; a
	 * submenu's popup is one of its sub-elements, so nested items are reached.
	 */
	static JMenuItem find(MenuElement menu, String text) {
		MenuElement[] items = menu.getSubElements();
		for(int i = 0; i < items.length; i++) {
			if(items[i] instanceof JMenuItem && ((JMenuItem)items[i]).getText().equals(text))
				return (JMenuItem)items[i];
			JMenuItem found = find(items[i], text);
			if(found != null) return found;
		}
		return null;
	}

	/**
	 * A 4 by 3 pixel PNG; the image test checks the icon width of 4 against it.
	 */
	File image() throws Exception {
		File file = folder.newFile("dot.png");
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	/** The form as its file holds it. */
	static String xml() {
		// writeXml appends to gui.sourceCode at the current indent, so both are cleared first;
		// otherwise each snapshot would also hold the one before it.
		gui.sourceCode = "";
		gui.indent = "";
		gui.rootPanel.writeXml();
		return gui.sourceCode;
	}

	@Test
	public void dragsMoveAndResizeByWholeCellsUnlessTheCellsAreTaken() throws Exception {
		Widget button = Designer.insert("Button", gui.rootPanel, 1, 1);
		Designer.insert("Label", gui.rootPanel, 4, 1);
		// From cell (1,1), two cells right and one down gives (3,2). The layout reports gridx 4
		// for cell column 3, and the move is recorded as Move.
		Designer.run(() -> Designer.drag(button.body, 2 * CELL, CELL));
		assertCells(3, 2, 1, 1, button);
		assertEquals(4, placed(button).gridx);
		assertEquals("Undo Move", gui.undoMenuItem.getText());

		Designer.run(() -> {
			// Each drag adds one cell: the east handle makes width 2, the south handle makes
			// height 2, and the corner handle adds one to both, giving 3 by 3.
			Designer.drag(button.eastHandle, CELL, 0);
			Designer.drag(button.southHandle, 0, CELL);
			Designer.drag(button.bottomRightHandle, CELL, CELL);
		});
		assertCells(3, 2, 3, 3, button);
		assertEquals(3, placed(button).gridwidth);
		assertEquals("Undo Resize", gui.undoMenuItem.getText());

		// onto the label's cell, and past the grid's edge
		Designer.run(() -> {
			// The 3 by 3 button covers columns 3 to 5; moving it up one row would cover (4,1),
			// where the label sits, so the drag is refused. The two drags that go ten cells past
			// the edge are refused as well, which is why the last undo is still Resize.
			Designer.drag(button.body, 0, -CELL);
			Designer.drag(button.body, 10 * CELL, 0);
			Designer.drag(button.southHandle, 0, 10 * CELL);
		});
		assertCells(3, 2, 3, 3, button);
		assertEquals("Undo Resize", gui.undoMenuItem.getText());
	}

	@Test
	public void layoutControlsSetTheSelectedChildsConstraintsAndShowEachSelection() throws Exception {
		Widget button = Designer.insert("Button", gui.rootPanel, 1, 1);
		Widget label = Designer.insert("Label", gui.rootPanel, 3, 1);
		Designer.run(() -> {
			Designer.press(button.body, MouseEvent.BUTTON1);
			// The asserts below give the outcome: the fill toggle leaves fill VERTICAL, the anchor
			// becomes EAST, and the weight boxes leave weightx 0 and weighty 1.
			gui.horizontalFillToggle.doClick();
			gui.anchorEastToggle.doClick();
			gui.weightXCheckBox.doClick();
			gui.weightYCheckBox.doClick();
			gui.insetsFields.topField.setText("4");
			// postActionEvent acts like pressing Enter and commits the top inset of 4.
			gui.insetsFields.topField.postActionEvent();
			// typed without Enter: kept when the selection moves on
			gui.insetsFields.rightField.setText("2");
			// Changing the selection commits the pending right inset, so the insets become
			// (4,0,0,2) and the last undo entry is Insets.
			Designer.press(label.body, MouseEvent.BUTTON1);
		});
		GridBagConstraints c = placed(button);
		assertEquals(GridBagConstraints.VERTICAL, c.fill);
		assertEquals(GridBagConstraints.EAST, c.anchor);
		assertEquals(0, c.weightx, 0);
		assertEquals(1, c.weighty, 0);
		assertEquals(new Insets(4, 0, 0, 2), c.insets);
		assertEquals("Undo Insets", gui.undoMenuItem.getText());

		// With the label selected, the controls show the label's values, not the button's.
		assertTrue(gui.horizontalFillToggle.isSelected());
		assertTrue(gui.anchorNorthToggle.isSelected());
		assertFalse(gui.anchorEastToggle.isSelected());
		assertTrue(gui.weightXCheckBox.isSelected());
		assertEquals("0", gui.insetsFields.rightField.getText());
		Designer.run(() -> Designer.press(button.body, MouseEvent.BUTTON1));
		assertFalse(gui.horizontalFillToggle.isSelected());
		assertTrue(gui.verticalFillToggle.isSelected());
		assertTrue(gui.anchorEastToggle.isSelected());
		assertFalse(gui.anchorNorthToggle.isSelected());
		assertFalse(gui.weightXCheckBox.isSelected());
		assertTrue(gui.weightYCheckBox.isSelected());
		// Selecting the button again brings back every value it was given, including the right
		// inset typed without Enter.
		assertEquals("2", gui.insetsFields.rightField.getText());
	}

	@Test
	public void columnAndRowStripsReshapeTheGridAroundItsChildren() throws Exception {
		Widget wide = Designer.insert("Button", gui.rootPanel, 1, 1);
		// Widens the button over columns 1 and 2 before the strips change the columns.
		Designer.run(() -> Designer.drag(wide.eastHandle, CELL, 0));
		Designer.insert("Label", gui.rootPanel, 4, 3);
		Designer.run(() -> {
			// Column trace: splitting column 1 makes the button 3 wide and moves the label to 5;
			// inserting left of 0 moves them to 2 and 6; inserting right of 2 lands inside the
			// button, making it 4 wide and moving the label to 7; deleting column 3 gives width 3
			// and label column 6. Three inserts and one delete take the width from 10 to 12.
			strip(gui.rootPanel, true, 1, "Split Column");
			strip(gui.rootPanel, true, 0, "Insert Left");
			strip(gui.rootPanel, true, 2, "Insert Right");
			strip(gui.rootPanel, true, 3, "Delete Column");
		});
		assertEquals(12, gui.rootPanel.spanX);
		assertCells(2, 1, 3, 1, gui.rootPanel.childAt(0));
		assertCells(6, 3, 1, 1, gui.rootPanel.childAt(1));
		Designer.run(() -> {
			// The same trace on rows: split gives height 2 and label row 4, insert up gives rows 2
			// and 5, insert down gives height 3 and row 6, and the delete gives height 2 and row
			// 5.
			strip(gui.rootPanel, false, 1, "Split Row");
			strip(gui.rootPanel, false, 0, "Insert Up");
			strip(gui.rootPanel, false, 2, "Insert Down");
			strip(gui.rootPanel, false, 3, "Delete Row");
		});
		assertEquals(12, gui.rootPanel.spanY);
		assertCells(2, 2, 3, 2, gui.rootPanel.childAt(0));
		assertCells(6, 5, 1, 1, gui.rootPanel.childAt(1));
		assertEquals("Undo Delete Row", gui.undoMenuItem.getText());
		// The trailing star in the title marks the form as changed since it was last saved.
		assertTrue(gui.instance.getTitle().endsWith("*"));

		// a tab page's copy takes its place in the pane
		TabbedPaneWidget pane = (TabbedPaneWidget)Designer.insert("TabbedPane", gui.rootPanel, 9, 9);
		GridPanel page = (GridPanel)pane.childAt(0);
		Designer.insert("Label", page, 1, 1);
		// Deleting column 1 removes the label that sat in it, and the page is swapped for a
		// narrower copy; the copy becomes the selection.
		Designer.run(() -> strip(page, true, 1, "Delete Column"));
		assertEquals(2, pane.countChildren());
		assertEquals(4, ((GridPanel)pane.childAt(0)).spanX);
		assertEquals(0, ((GridPanel)pane.childAt(0)).countChildren());
		assertSame(pane.childAt(0), gui.selection);

		// and so does a split side's, in the tree too
		SplitPaneWidget split = (SplitPaneWidget)Designer.insert("SplitPane", gui.rootPanel, 0, 10);
		GridPanel side = (GridPanel)split.childAt(1);
		Designer.insert("Label", side, 0, 0);
		Designer.run(() -> strip(side, true, 0, "Delete Column"));
		assertNotSame(side, split.childAt(1));
		assertEquals(side.spanX - 1, ((GridPanel)split.childAt(1)).spanX);
		// The new side's tree node must also replace the old one at index 1 of the split's node.
		assertSame(split.childAt(1).getTreeNode(), split.getTreeNode().getChildAt(1));
	}

	@Test
	public void insertCellsAndNormalizeWorkOnTheGridTheyAreInvokedOn() throws Exception {
		GridPanel panel = (GridPanel)Designer.insert("Panel", gui.rootPanel, 1, 1);
		Widget label = Designer.insert("Label", panel, 2, 2);
		Designer.run(() -> {
			// Two cells left of and above the label get a new column and row, moving it from (2,2)
			// to (3,3). Cells added right of and below the label leave it at (3,3). Four inserts
			// take the panel from 5 by 5 to 7 by 7 while the root stays 10 wide.
			popup(Designer.cell(panel, 1, 1), "Left");
			popup(Designer.cell(panel, 0, 0), "Up");
			popup(label.body, "Right");
			popup(label.body, "Down");
		});
		assertEquals(7, panel.spanX);
		assertEquals(7, panel.spanY);
		assertCells(3, 3, 1, 1, label);
		assertEquals(10, gui.rootPanel.spanX);
		// off its cells a grid is a widget of its own grid, whatever cell was clicked before
		Designer.run(() -> {
			// Right-clicks a root cell first, so the popup's remembered cell belongs to another
			// grid; the popup is then hidden before the next pick.
			Designer.press(Designer.cell(gui.rootPanel, 8, 8), MouseEvent.BUTTON3);
			CellPopupListener.popupMenu.setVisible(false);
			// Clicking the panel's body, not one of its cells, acts on the root grid: a column
			// goes in left of the panel, moving it to column 2 and making the root 11 wide.
			popup(panel.body, "Left");
		});
		assertEquals(7, panel.spanX);
		assertEquals(11, gui.rootPanel.spanX);
		assertCells(2, 1, 1, 1, panel);

		// Normalize replaces the panel with a copy shrunk to its used cells: 1 by 1, with the
		// label at (0,0).
		Designer.run(() -> popup(Designer.cell(panel, 0, 0), "Normalize"));
		GridPanel normal = (GridPanel)gui.rootPanel.childAt(0);
		assertNotSame(panel, normal);
		assertSame(normal, gui.selection);
		assertEquals(1, normal.spanX);
		assertEquals(1, normal.spanY);
		assertCells(0, 0, 1, 1, normal.childAt(0));
		assertEquals(10, gui.rootPanel.spanY);
	}

	@Test
	public void thePopupDeletesCutsCopiesAndPastesWidgetsAndPanelsAndAddsTabs() throws Exception {
		Widget button = Designer.insert("Button", gui.rootPanel, 1, 1);
		GridPanel panel = (GridPanel)Designer.insert("Panel", gui.rootPanel, 3, 3);
		Designer.insert("Label", panel, 1, 1);
		Designer.run(() -> {
			popup(button.body, "Copy");
			// Pasting makes a copy at the clicked cell, selects it and gives it a name of its own.
			popup(Designer.cell(gui.rootPanel, 6, 1), "Paste");
		});
		Widget copy = gui.selection;
		assertSame(gui.rootPanel, copy.getOwner());
		assertCells(6, 1, 1, 1, copy);
		assertNotEquals(button.name, copy.name);

		Designer.run(() -> {
			// Cut from an empty cell of the panel takes the whole panel, which loses its owner.
			// The paste brings back a new grid that still holds the label at (1,1).
			popup(Designer.cell(panel, 0, 0), "Cut");
			popup(Designer.cell(gui.rootPanel, 0, 6), "Paste");
		});
		assertNull(panel.getOwner());
		GridPanel pasted = (GridPanel)gui.selection;
		assertSame(gui.rootPanel, pasted.getOwner());
		assertCells(0, 6, 1, 1, pasted);
		assertCells(1, 1, 1, 1, pasted.childAt(0));
		// The root's tree now holds the button, its copy and the pasted panel.
		assertEquals(3, gui.rootPanel.getTreeNode().getChildCount());

		Designer.run(() -> popup(pasted.childAt(0).body, "Delete"));
		assertEquals(0, pasted.countChildren());
		// Delete on an empty cell of the pasted panel removes the panel itself, leaving two
		// children in the root.
		Designer.run(() -> popup(Designer.cell(pasted, 0, 0), "Delete"));
		assertEquals(2, gui.rootPanel.countChildren());
		assertEquals("Undo Delete", gui.undoMenuItem.getText());

		TabbedPaneWidget pane = (TabbedPaneWidget)Designer.insert("TabbedPane", gui.rootPanel, 8, 8);
		// A new pane starts with two tabs, so Add Tab makes a third titled "3".
		Designer.run(() -> popup(pane.body, "Add Tab"));
		assertEquals(3, pane.countChildren());
		assertEquals("3", pane.tabbedPane.getTitleAt(2));
		assertEquals(3, pane.getTreeNode().getChildCount());
	}

	/** What a list-like widget shows, column by column. */
	static String shown(Component body) {
		String text = "";
		// Each item is followed by one space; a table is read column by column, with "| " closing
		// each column.
		if(body instanceof JComboBox) {
			for(int i = 0; i < ((JComboBox)body).getItemCount(); i++)
				text += ((JComboBox)body).getItemAt(i) + " ";
		} else if(body instanceof JList) {
			for(int i = 0; i < ((JList)body).getModel().getSize(); i++)
				text += ((JList)body).getModel().getElementAt(i) + " ";
		} else if(body instanceof JTree) {
			TreeModel model = ((JTree)body).getModel();
			for(int i = 0; i < model.getChildCount(model.getRoot()); i++)
				text += model.getChild(model.getRoot(), i) + " ";
		} else if(body instanceof JTable) {
			JTable table = (JTable)body;
			for(int x = 0; x < table.getColumnCount(); x++) {
				for(int y = 0; y < table.getRowCount(); y++)
					text += table.getValueAt(y, x) + " ";
				text += "| ";
			}
		} else {
			// Anything not matched above is treated as a tool bar of buttons, so any other body
			// type fails with a ClassCastException.
			for(int i = 0; i < ((JToolBar)body).getComponentCount(); i++)
				text += ((AbstractButton)((JToolBar)body).getComponent(i)).getText() + " ";
		}
		return text;
	}

	@Test
	public void listItemsEditWhatComboListTreeTableAndToolBarShow() throws Exception {
		String[] tools = { "Combo", "List", "Tree", "Table", "ToolBar" };
		for(int i = 0; i < tools.length; i++) {
			// Each widget gets its own row pair, so none overlap.
			Widget widget = Designer.insert(tools[i], gui.rootPanel, 1, 2 * i);
			Designer.run(() -> {
				gui.listItemsButton.doClick();
				ListDialog dialog = ListDialog.current;
				// Widgets with sub-items take three columns, so the table expects three "up down"
				// columns and the other widgets a single list.
				if(widget.hasSubItems())
					dialog.panel.colsSpinner.setValue(new Integer(3));
				for(int a = 0; a < dialog.areas.size(); a++)
					((JTextArea)dialog.areas.get(a)).setText("up\ndown\n");
				dialog.panel.updateButton.doClick();
				// Closing the dialog must clear ListDialog.current, which the loop checks each
				// time.
				dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
			});
			assertEquals(tools[i], widget.hasSubItems() ? "up down | up down | up down | " : "up down ",
				shown(widget.body));
			assertEquals("Undo List Items", gui.undoMenuItem.getText());
			assertNull(ListDialog.current);
		}
		// Opening the editor of another widget keeps what the open one holds.
		Widget combo = Designer.insert("Combo", gui.rootPanel, 3, 0);
		Designer.run(() -> {
			// The text is typed but never applied with the update button.
			gui.listItemsButton.doClick();
			((JTextArea)ListDialog.current.areas.get(0)).setText("kept\n");
		});
		Designer.insert("List", gui.rootPanel, 3, 2);
		// Opening the editor for the newly selected List applies the text still held by the open
		// dialog to the combo it was opened for.
		Designer.run(() -> gui.listItemsButton.doClick());
		assertEquals("kept ", shown(combo.body));
	}

	static Icon icon(Component body) {
		return body instanceof JLabel ? ((JLabel)body).getIcon() : ((AbstractButton)body).getIcon();
	}

	@Test
	public void theImageChoiceSetsAndClearsTheIconOfButtonLabelAndToggleButton() throws Exception {
		File png = image();
		String[] tools = { "Button", "Label", "ToggleButton" };
		for(int i = 0; i < tools.length; i++) {
			Widget widget = Designer.insert(tools[i], gui.rootPanel, 1, 2 * i);
			assertTrue(gui.imageButton.isEnabled());
			// what the chooser hands on after Open, then after None and Open
			Designer.run(() -> widget.setImageFile(png));
			assertEquals(tools[i], 4, icon(widget.body).getIconWidth());
			assertEquals("dot.png", gui.imageButton.getToolTipText());
			Designer.run(() -> {
				// Choosing None and approving leaves no selected file, and setting that clears
				// both the icon and the stored file.
				ImageFileChooser chooser = new ImageFileChooser(widget.getImageFile());
				chooser.accessory.noneRadio.doClick();
				chooser.approveSelection();
				widget.setImageFile(chooser.getSelectedFile());
			});
			assertNull(tools[i], icon(widget.body));
			assertNull(widget.getImageFile());
			assertEquals("Undo Image", gui.undoMenuItem.getText());
		}
	}

	/** The sliders of the popup an editor's ".." button shows, in the order they were added. */
	static Vector sliders(Container c, Vector found) {
		// Searches depth first through nested containers, so sliders come back in the order they
		// were added.
		for(int i = 0; i < c.getComponentCount(); i++) {
			if(c.getComponent(i) instanceof JSlider) found.add(c.getComponent(i));
			else if(c.getComponent(i) instanceof Container) sliders((Container)c.getComponent(i), found);
		}
		return found;
	}

	/** Opens the editor of a property's value and its popup; returns the button that toggles it. */
	static AbstractButton openPopup(JTable table, String property) {
		// Looks for the row whose first column matches; a missing property runs past the last row
		// and fails with an exception.
		int row = 0;
		while(!table.getValueAt(row, 0).equals(property)) row++;
		table.editCellAt(row, 1);
		// Index 1 of the editor component is the ".." button, and clicking it opens the popup.
		AbstractButton more = (AbstractButton)((Container)table.getEditorComponent()).getComponent(1);
		more.doClick();
		return more;
	}

	/** Opens the editor of a property's value and moves the sliders of its popup. */
	static void edit(JTable table, String property, int[] values) {
		AbstractButton more = openPopup(table, property);
		// The popup sits in the properties window's layered pane, so the sliders are found there.
		Vector sliders = sliders(Bean.instance.getLayeredPane(), new Vector());
		for(int i = 0; i < values.length; i++)
			((JSlider)sliders.get(i)).setValue(values[i]);
		// A second click closes the popup, and stopCellEditing commits the value into the
		// property.
		more.doClick();
		table.getCellEditor().stopCellEditing();
	}

	@Test
	public void thePropertiesWindowEditsColorsAndInsetsThroughTheirCellEditors() throws Exception {
		Widget button = Designer.insert("Button", gui.rootPanel, 1, 1);
		Designer.run(() -> {
			gui.instance.propertiesItem.doClick();
			JTable table = Bean.instance.panel.table;
			// Slider values 255, 0, 0 give Color.red; the four margin sliders give
			// Insets(1,2,3,4).
			edit(table, "background", new int[] { 255, 0, 0 });
			edit(table, "margin", new int[] { 1, 2, 3, 4 });
			// An edit that ends while the popup is open takes the popup away.
			String[] properties = { "background", "margin" };
			for(int i = 0; i < properties.length; i++) {
				openPopup(table, properties[i]);
				// Ending the edit while the popup is open must leave no sliders in the layered
				// pane.
				table.getCellEditor().stopCellEditing();
				assertEquals(properties[i], 0, sliders(Bean.instance.getLayeredPane(), new Vector()).size());
			}
		});
		assertEquals(Color.red, button.body.getBackground());
		assertEquals(new Insets(1, 2, 3, 4), ((AbstractButton)button.body).getMargin());
		assertEquals("Undo Set Property", gui.undoMenuItem.getText());
	}

	@Test
	public void aRedoneMoveKeepsItsPlaceAfterLaterMoves() throws Exception {
		Widget button = Designer.insert("Button", gui.rootPanel, 1, 1);
		Designer.run(() -> {
			// Move to column 2, undo and redo it, move to column 3, then undo both. Redo must
			// bring back column 2, the place the redone move had, not a position left over from
			// the later move.
			Designer.drag(button.body, CELL, 0);
			gui.undoMenuItem.doClick();
			gui.redoMenuItem.doClick();
			Designer.drag(button.body, CELL, 0);
			gui.undoMenuItem.doClick();
			gui.undoMenuItem.doClick();
		});
		assertCells(1, 1, 1, 1, button);
		Designer.run(() -> gui.redoMenuItem.doClick());
		assertCells(2, 1, 1, 1, button);
	}

	@Test
	public void everyRecordedActionUndoesAndRedoesUnderItsName() throws Exception {
		File png = image();
		Widget[] w = new Widget[2];
		// Each step must change the saved XML and record exactly one undo entry, in the same order
		// as names.
		Designer.Step[] steps = {
			() -> w[0] = Designer.insert("Button", gui.rootPanel, 1, 1),
			() -> Designer.run(() -> Designer.drag(w[0].body, CELL, 0)),
			() -> Designer.run(() -> Designer.drag(w[0].eastHandle, CELL, 0)),
			() -> Designer.run(() -> {
				gui.captionField.setText("OK");
				gui.captionField.postActionEvent();
			}),
			() -> Designer.run(() -> {
				gui.nameField.setText("okButton");
				gui.nameField.postActionEvent();
			}),
			() -> Designer.run(() -> gui.weightXCheckBox.doClick()),
			() -> Designer.run(() -> gui.weightYCheckBox.doClick()),
			() -> Designer.run(() -> gui.horizontalFillToggle.doClick()),
			() -> Designer.run(() -> gui.anchorSouthToggle.doClick()),
			() -> Designer.run(() -> {
				gui.insetsFields.topField.setText("3");
				gui.insetsFields.topField.postActionEvent();
			}),
			() -> Designer.run(() -> w[0].setImageFile(png)),
			() -> Designer.run(() -> {
				gui.instance.propertiesItem.doClick();
				JTable table = Bean.instance.panel.table;
				int row = 0;
				while(!table.getValueAt(row, 0).equals("background")) row++;
				table.setValueAt("#00ff00", row, 1);
			}),
			() -> w[1] = Designer.insert("List", gui.rootPanel, 5, 1),
			() -> Designer.run(() -> gui.scrollbarsCheckBox.doClick()),
			() -> Designer.run(() -> {
				gui.listItemsButton.doClick();
				((JTextArea)ListDialog.current.areas.get(0)).setText("one\ntwo");
				ListDialog.current.dispatchEvent(new WindowEvent(ListDialog.current, WindowEvent.WINDOW_CLOSING));
			}),
			() -> Designer.insert("Panel", gui.rootPanel, 1, 4),
			() -> Designer.run(() -> gui.borderedCheckBox.doClick()),
			() -> Designer.run(() -> strip(gui.rootPanel, true, 1, "Split Column")),
			() -> Designer.run(() -> strip(gui.rootPanel, true, 0, "Insert Left")),
			() -> Designer.run(() -> strip(gui.rootPanel, true, 0, "Insert Right")),
			() -> Designer.run(() -> strip(gui.rootPanel, false, 1, "Split Row")),
			() -> Designer.run(() -> strip(gui.rootPanel, false, 0, "Insert Up")),
			() -> Designer.run(() -> strip(gui.rootPanel, false, 0, "Insert Down")),
			() -> Designer.run(() -> strip(gui.rootPanel, true, 4, "Delete Column")),
			() -> Designer.run(() -> strip(gui.rootPanel, false, 3, "Delete Row")),
			() -> Designer.run(() -> popup(Designer.cell((GridPanel)gui.rootPanel.childAt(2), 0, 0), "Normalize")),
			() -> Designer.run(() -> popup(gui.rootPanel.childAt(1).body, "Delete")),
		};
		// Undo labels as the code names them; they differ from the menu texts, for example "Insert
		// Row L" for Insert Up.
		String[] names = { "Create", "Move", "Resize", "Title", "Name", "WeightX", "WeightY", "Fill",
			"Anchor", "Insets", "Image", "Set Property", "Create", "ScrollBars", "List Items", "Create",
			"Bordered", "Split Col", "Insert Col L", "Insert Col R", "Split Row", "Insert Row L",
			"Insert Row R", "Delete Col", "Delete Row", "Normalize", "Delete" };
		// A freshly started designer has nothing to undo.
		assertFalse(gui.undoMenuItem.isEnabled());
		// forms[i] is the form before step i and forms[i + 1] after it, so undoing step i must
		// give forms[i] back exactly.
		String[] forms = new String[steps.length + 1];
		forms[0] = xml();
		for(int i = 0; i < steps.length; i++) {
			steps[i].run();
			forms[i + 1] = xml();
			assertNotEquals(names[i], forms[i], forms[i + 1]);
			assertEquals("Undo " + names[i], gui.undoMenuItem.getText());
		}
		assertFalse(gui.redoMenuItem.isEnabled());
		// Undoes from the last step back, checking each label, the XML and the matching redo
		// label.
		for(int i = steps.length - 1; i >= 0; i--) {
			assertEquals("Undo " + names[i], gui.undoMenuItem.getText());
			Designer.run(() -> gui.undoMenuItem.doClick());
			assertEquals("Undo " + names[i], forms[i], xml());
			assertEquals("Redo " + names[i], gui.redoMenuItem.getText());
		}
		assertFalse(gui.undoMenuItem.isEnabled());
		// With the history empty, the item keeps only its bare caption.
		assertEquals("Undo", gui.undoMenuItem.getText());
		for(int i = 0; i < steps.length; i++) {
			assertEquals("Redo " + names[i], gui.redoMenuItem.getText());
			// Redoes through the tool bar button this time, so both the menu item and the button
			// are exercised.
			Designer.run(() -> gui.redoButton.doClick());
			assertEquals("Redo " + names[i], forms[i + 1], xml());
		}
		assertFalse(gui.redoMenuItem.isEnabled());
	}
}
