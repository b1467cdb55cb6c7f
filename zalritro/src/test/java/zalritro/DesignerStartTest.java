/*
 * Drives the designer window through Designer on the event thread: widgets are inserted by
 * choosing a palette tool and pressing a cell, then the grid, the component tree and the property
 * fields are checked. The window is shared by all tests, so each one relies on Designer.start
 * handing it an empty form.
 */
package zalritro;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.tree.TreeNode;

import org.junit.Before;
import org.junit.Test;

import zalritro.widgets.ButtonWidget;
import zalritro.widgets.GridPanel;
import zalritro.widgets.LabelWidget;
import zalritro.widgets.TabbedPaneWidget;

/**
 * Starting the designer, inserting widgets from the palette and editing the selection.
 */
public class DesignerStartTest {

	/**
	 * The first call opens the window; later calls ask it for a new form.
	 */
	@Before
	public void start() throws Exception {
		Designer.start();
	}

	@Test
	public void startsWithAnEmptyRootGrid() throws Exception {
		assertTrue(gui.instance.isVisible());
		assertEquals(0, gui.rootPanel.countChildren());
		assertEquals(gui.buildAreaInitX, gui.rootPanel.spanX);
		assertEquals(gui.buildAreaInitY, gui.rootPanel.spanY);
		// The cell at the last starting column and row exists, so cells were built for the whole
		// starting size.
		assertNotNull(Designer.cell(gui.rootPanel, gui.buildAreaInitX - 1, gui.buildAreaInitY - 1));
		assertSame(gui.rootPanel.getTreeNode(), gui.treeModel.getRoot());
	}

	@Test
	public void insertsTheChosenWidgetIntoTheClickedCell() throws Exception {
		Widget button = Designer.insert("Button", gui.rootPanel, 2, 3);
		assertTrue(button instanceof ButtonWidget);
		assertSame(gui.rootPanel, button.getOwner());
		assertEquals(2, button.getState().gridX);
		assertEquals(3, button.getState().gridY);
		assertTrue(button.name.startsWith("but"));
		// Yellow is the selection's background, so the inserted button is the selected widget.
		assertEquals(Color.yellow, button.getBackground());
		assertSame(gui.rootPanel.getTreeNode(), button.getTreeNode().getParent());
		// GridPanel.mousePressed turns the select tool back on only when selectToolAfterInsert is
		// set.
		assertTrue("back to the select tool", gui.selectToggle.isSelected());

		// a tabbed pane comes with two pages, and a page takes widgets the same way
		TabbedPaneWidget pane = (TabbedPaneWidget)Designer.insert("TabbedPane", gui.rootPanel, 5, 5);
		assertEquals(2, pane.countChildren());
		GridPanel page = (GridPanel)pane.childAt(0);
		Widget label = Designer.insert("Label", page, 1, 1);
		assertSame(page, label.getOwner());
		TreeNode node = label.getTreeNode();
		// A page's node sits under the pane's node, so the label's grandparent is the pane.
		assertSame(pane.getTreeNode(), node.getParent().getParent());
	}

	@Test
	public void aTakenCellOrOneOffTheGridTakesNothing() throws Exception {
		Widget button = Designer.insert("Button", gui.rootPanel, 0, 0);
		// The cell is taken, so this press inserts nothing and the button stays the only child.
		Designer.insert("Label", gui.rootPanel, 0, 0);
		assertEquals(1, gui.rootPanel.countChildren());
		assertSame(button, gui.rootPanel.childAt(0));
		// A block two columns wide starting in the last column reaches past the edge.
		assertFalse(gui.rootPanel.isFree(null, gui.rootPanel.spanX - 1, 0, 2, 1));
		assertFalse(gui.rootPanel.isFree(null, -1, 0, 1, 1));
		// Passing the button as except ignores its own cell, so the 2x2 block counts as free.
		assertTrue(gui.rootPanel.isFree(button, 0, 0, 2, 2));
	}

	@Test
	public void editsTheSelectedWidgetFromTheFields() throws Exception {
		ButtonWidget button = (ButtonWidget)Designer.insert("Button", gui.rootPanel, 1, 1);
		LabelWidget label = (LabelWidget)Designer.insert("Label", gui.rootPanel, 3, 1);
		// With the label selected, the scrollbars check box shows and the bordered one doesn't.
		assertTrue(gui.scrollbarsCheckBox.isVisible());
		assertFalse(gui.borderedCheckBox.isVisible());
		Designer.run(() -> {
			Designer.press(button.body, MouseEvent.BUTTON1);
			gui.nameField.setText("okButton");
			// postActionEvent acts as pressing Enter in the field, which applies its text to the
			// selection.
			gui.nameField.postActionEvent();
			gui.captionField.setText("OK");
			gui.captionField.postActionEvent();
		});
		assertSame(button, gui.selection);
		assertEquals("okButton", button.name);
		assertEquals("okButton", button.getTreeNode().toString());
		assertEquals("OK", ((JButton)button.body).getText());

		Designer.run(() -> {
			// Selecting the label's tree path selects the label, so the check box then acts on it.
			gui.componentTree.setSelectionPath(new javax.swing.tree.TreePath(label.getTreeNode().getPath()));
			gui.scrollbarsCheckBox.doClick();
		});
		assertSame(label, gui.selection);
		assertTrue(label.scrollable);
		// The check box change is recorded for undo under the ScrollBars name.
		assertEquals("Undo ScrollBars", gui.undoMenuItem.getText());
	}
}
