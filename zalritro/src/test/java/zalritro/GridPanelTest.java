/*
 * Builds GridPanels in code, adds label children at set cells, and checks each child's cell bounds
 * after column and row edits and after moves and resizes.
 */
package zalritro;

import static org.junit.Assert.*;

import org.junit.Test;

import zalritro.widgets.GridPanel;
import zalritro.widgets.LabelWidget;

/**
 * The grid rules the layout editing rests on: columns and rows added, split and deleted around
 * the children, and moves or resizes the cells refuse.
 */
public class GridPanelTest {

	static Widget child(GridPanel grid, int x, int y, int width, int height) {
		Widget widget = new LabelWidget();
		// The bounds are set before addChild, which lays the child out at them.
		widget.getState().setGridBounds(x, y, width, height);
		grid.addChild(widget);
		return widget;
	}

	static void assertCells(int x, int y, int width, int height, Widget widget) {
		GridConstraints c = widget.getState();
		assertEquals(x + "," + y + " " + width + "x" + height,
			c.gridX + "," + c.gridY + " " + c.gridWidth + "x" + c.gridHeight);
	}

	@Test
	public void splitInsertAndDeleteKeepTheChildrenInTheirCells() {
		GridPanel grid = new GridPanel(false, 5, 5);
		Widget before = child(grid, 0, 0, 1, 1);
		Widget endsThere = child(grid, 0, 1, 2, 1);
		Widget across = child(grid, 0, 2, 3, 1);
		Widget after = child(grid, 2, 0, 1, 1);

		// Splitting column 1 inserts at 2: after moves from 2 to 3, across covers 2 and grows to
		// 4, and endsThere, ending just before 2, grows to 3.
		grid.splitColumn(1);
		assertEquals(6, grid.spanX);
		assertCells(0, 0, 1, 1, before);
		assertCells(0, 1, 3, 1, endsThere);
		assertCells(0, 2, 4, 1, across);
		assertCells(3, 0, 1, 1, after);

		// A plain insert at 3 leaves endsThere, which ends at 3, alone; across covers it and grows
		// to 5, and after moves to 4.
		grid.addColumn(3);
		assertCells(0, 1, 3, 1, endsThere);
		assertCells(0, 2, 5, 1, across);
		assertCells(4, 0, 1, 1, after);

		grid.insertRow(1);
		assertEquals(6, grid.spanY);
		assertCells(0, 0, 1, 1, before);
		assertCells(0, 2, 3, 1, endsThere);

		// before lies in column 0 alone and is removed; endsThere shrinks from 3 to 2, after moves
		// back from 4 to 3, and spanX drops from 7 to 6.
		grid.removeColumn(0);
		assertEquals(6, grid.spanX);
		assertEquals(3, grid.countChildren());
		assertNull("alone in the column", before.getOwner());
		assertCells(0, 2, 2, 1, endsThere);
		assertCells(3, 0, 1, 1, after);

		// The empty row inserted earlier goes, so endsThere moves back from row 2 to 1.
		grid.removeRow(1);
		assertEquals(5, grid.spanY);
		assertCells(0, 1, 2, 1, endsThere);
		assertCells(3, 0, 1, 1, after);
	}

	@Test
	public void aMoveOrResizeOntoATakenCellOrPastTheEdgeIsRefused() {
		GridPanel grid = new GridPanel(false, 4, 4);
		Widget widget = child(grid, 0, 0, 1, 1);
		child(grid, 2, 0, 1, 1);

		// Each is refused: cell 2,0 is taken, column -1 is off the grid, widening by 2 reaches the
		// other child, a height of 0 is under 1, and 5 rows pass the edge.
		assertFalse(grid.moveChild(widget, 2, 0));
		assertFalse(grid.moveChild(widget, -1, 0));
		assertFalse(grid.resizeChild(widget, 2, 0));
		assertFalse(grid.resizeChild(widget, 0, -1));
		assertFalse(grid.resizeChild(widget, 0, 4));
		assertCells(0, 0, 1, 1, widget);

		// Moving to row 3 leaves that row empty, so widening by 3 fills all four columns up to the
		// edge.
		assertTrue(grid.moveChild(widget, 0, 3));
		assertTrue(grid.resizeChild(widget, 3, 0));
		assertCells(0, 3, 4, 1, widget);
	}
}
