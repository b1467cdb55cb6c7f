package zalritro.widgets;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import zalritro.Bean;
import zalritro.CellLabel;
import zalritro.ColumnPopupLabel;
import zalritro.FormPanel;
import zalritro.GridConstraints;
import zalritro.GroupNode;
import zalritro.RowPopupLabel;
import zalritro.Widget;
import zalritro.gui;
import zalritro.utils.UndoRedo;

/**
 * Grid container: CellLabel cells under column strips and beside row strips, with the child
 * widgets laid over the cells at their GridConstraints. spanX and spanY hold the number of columns
 * and rows. Clicking a free cell with a palette tool inserts that widget there.
 */
public class GridPanel extends GroupNode implements MouseListener {
	public static int count = 0;
	boolean locked;
	Vector children = new Vector();
	WidgetGrid cells = new WidgetGrid();
	HandleList columnHandles = new HandleList();
	YList rowHandles = new YList();

	@Override
	public int getType() { return 6; }

	/**
	 * A locked grid (a tab page or a split side) can't be moved, resized, deleted or cut.
	 */
	public GridPanel(boolean locked, int cols, int rows) {
		super(true, cols, rows, false);
		count++;
		this.locked = locked;
		rebuild();
	}

	/**
	 * Copy constructor: the children are copied with this grid as their owner.
	 */
	public GridPanel(GridPanel source, GroupNode parent, boolean duplicate) {
		super(source, parent, duplicate);
		if(!duplicate)
			count++;
		locked = source.locked;
		for(int i = 0; i < source.children.size(); i++) {
			Widget child = Widget.copyWidget((Widget)source.children.get(i), this, duplicate);
			children.add(child);
			child.setParent(this);
		}
		rebuild();
	}

	@Override
	public boolean isLocked() { return locked; }
	@Override
	public boolean supportsBorder() { return true; }
	@Override
	public String getWidgetName() { return "GridPane"; }
	@Override
	public String getBaseName() { return "Panel"; }
	@Override
	public String getPrefix() { return "pn"; }
	@Override
	public int getNumber() { return count; }
	@Override
	public void setNumber(int n) { count = n; }

	@Override
	public void setBordered(boolean bordered) {
		super.setBordered(bordered);
		rebuild();
	}

	/**
	 * A tab page passes its title on to its tab. This also runs inside Widget's constructors,
	 * before this class's fields exist.
	 */
	@Override
	public void onTitleChanged(String title) {
		if(getOwner() != null && getOwner().getType() == 10) {
			TabbedPaneWidget pane = (TabbedPaneWidget)getOwner();
			if(pane.indexOfTab(this) >= 0)
				pane.setTabTitle(pane.indexOfTab(this), title);
		}
		if(children != null)
			rebuild();
	}

	/**
	 * Lays the whole grid out again: the children first, so they cover the cells under them, then
	 * the column strips along the top, the row strips down the left and one cell per column and
	 * row. The grid grows to hold a child that reaches past its edge.
	 */
	void rebuild() {
		FormPanel panel = (FormPanel)body;
		panel.removeAll();
		panel.setupLayout(bordered ? caption : null, false);
		for(int i = 0; i < children.size(); i++) {
			Widget child = (Widget)children.get(i);
			GridConstraints c = child.getState();
			if(c.gridX + c.gridWidth > spanX) spanX = c.gridX + c.gridWidth;
			if(c.gridY + c.gridHeight > spanY) spanY = c.gridY + c.gridHeight;
			panel.add(child, constraintsOf(c, 1));
		}
		for(int x = 0; x < spanX; x++) {
			if(columnHandles.get(x) == null)
				columnHandles.set(new ColumnPopupLabel(this, x), x);
			panel.addComponent(columnHandles.get(x), x + 1, 0, 1, 1, 0, 0);
		}
		for(int y = 0; y < spanY; y++) {
			if(rowHandles.get(y) == null)
				rowHandles.set(new RowPopupLabel(this, y), y);
			panel.addComponent(rowHandles.get(y), 0, y + 1, 1, 1, 0, 0);
		}
		for(int x = 0; x < spanX; x++) {
			for(int y = 0; y < spanY; y++) {
				CellLabel cell = cells.getCell(x, y);
				if(cell == null) {
					cell = new CellLabel(x, y);
					cell.addMouseListener(popupListener);
					cell.addMouseListener(dragMover);
					cell.addMouseMotionListener(dragMover);
					cell.addMouseListener(this);
					cells.setCell(cell, x, y);
				}
				panel.addComponent(cell, x + 1, y + 1, 1, 1, 0, 0);
			}
		}
		panel.revalidate();
		panel.repaint();
	}

	/**
	 * A child's constraints, moved by offset cells (the strips take the first row and column in the
	 * designer). An anchor of 0 is taken as NORTH.
	 */
	static GridBagConstraints constraintsOf(GridConstraints c, int offset) {
		return new GridBagConstraints(c.gridX + offset, c.gridY + offset, c.gridWidth, c.gridHeight,
			c.weightX, c.weightY, c.anchor == 0 ? GridBagConstraints.NORTH : c.anchor, c.fill, c.insets, 0, 0);
	}

	/**
	 * Lays one child out again from its constraints; the whole grid only when it must grow. The
	 * child stays in the panel, so a drag on it goes on.
	 */
	void relayout(Widget child) {
		GridConstraints c = child.getState();
		if(c.gridX + c.gridWidth > spanX || c.gridY + c.gridHeight > spanY || child.getParent() != body) {
			rebuild();
			return;
		}
		((GridBagLayout)((FormPanel)body).getLayout()).setConstraints(child, constraintsOf(c, 1));
		body.revalidate();
		body.repaint();
	}

	/** maxx: the number of columns. */
	@Override
	public void setSpanX(int spanX) {
		super.setSpanX(spanX);
		rebuild();
	}

	/** maxy: the number of rows. */
	@Override
	public void setSpanY(int spanY) {
		super.setSpanY(spanY);
		rebuild();
	}

	/**
	 * True when the block of cells lies inside the grid and no child but except covers any of it.
	 */
	public boolean isFree(Widget except, int x, int y, int width, int height) {
		if(x < 0 || y < 0 || width < 1 || height < 1 || x + width > spanX || y + height > spanY)
			return false;
		for(int i = 0; i < children.size(); i++) {
			Widget child = (Widget)children.get(i);
			GridConstraints c = child.getState();
			if(child != except && x < c.gridX + c.gridWidth && c.gridX < x + width
				&& y < c.gridY + c.gridHeight && c.gridY < y + height)
				return false;
		}
		return true;
	}

	/** No child covers a cell of the column. */
	public boolean isColumnEmpty(int column) {
		return isFree(null, column, 0, 1, spanY);
	}

	/** No child covers a cell of the row. */
	public boolean isRowEmpty(int row) {
		return isFree(null, 0, row, spanX, 1);
	}

	/** Inserts an empty column at index column. */
	public void addColumn(int column) { insertLine(true, column, false); }
	/** Splits a column in two: children that cover it become one column wider. */
	public void splitColumn(int column) { insertLine(true, column + 1, true); }
	/** Inserts an empty row at index row. */
	public void insertRow(int row) { insertLine(false, row, false); }
	/** Splits a row in two: children that cover it become one row taller. */
	public void splitRow(int row) { insertLine(false, row + 1, true); }
	public void removeColumn(int column) { removeLine(true, column); }
	public void removeRow(int row) { removeLine(false, row); }

	/**
	 * Inserts a column (or row) at index: children from index on move one cell on, children across
	 * it grow by one, and with split so do the children that end just before it.
	 */
	void insertLine(boolean columns, int index, boolean split) {
		for(int i = 0; i < children.size(); i++) {
			GridConstraints c = ((Widget)children.get(i)).getState();
			int start = columns ? c.gridX : c.gridY;
			int size = columns ? c.gridWidth : c.gridHeight;
			if(start >= index)
				start++;
			else if(start + size > index || split && start + size == index)
				size++;
			if(columns) c.setGridBounds(start, c.gridY, size, c.gridHeight);
			else c.setGridBounds(c.gridX, start, c.gridWidth, size);
		}
		if(columns) spanX++;
		else spanY++;
		rebuild();
	}

	/**
	 * Deletes a column (or row): children after it move back one cell, children across it shrink
	 * by one, and children that lie in it alone are removed.
	 */
	void removeLine(boolean columns, int index) {
		Vector removed = new Vector();
		for(int i = 0; i < children.size(); i++) {
			GridConstraints c = ((Widget)children.get(i)).getState();
			int start = columns ? c.gridX : c.gridY;
			int size = columns ? c.gridWidth : c.gridHeight;
			if(start > index)
				start--;
			else if(start + size > index) {
				if(size == 1) removed.add(children.get(i));
				size--;
			}
			if(columns) c.setGridBounds(start, c.gridY, size, c.gridHeight);
			else c.setGridBounds(c.gridX, start, c.gridWidth, size);
		}
		for(int i = 0; i < removed.size(); i++)
			detachChild((Widget)removed.get(i));
		if(columns && spanX > 1) spanX--;
		if(!columns && spanY > 1) spanY--;
		rebuild();
	}

	/**
	 * Drops the empty rows and columns, keeping at least one of each.
	 */
	public void normalize() {
		for(int x = spanX - 1; x >= 0; x--)
			if(spanX > 1 && isColumnEmpty(x)) removeColumn(x);
		for(int y = spanY - 1; y >= 0; y--)
			if(spanY > 1 && isRowEmpty(y)) removeRow(y);
	}

	@Override
	public int getGridSize() {
		int size = 1;
		for(int i = 0; i < children.size(); i++)
			size += ((Widget)children.get(i)).getGridSize();
		return size;
	}

	@Override
	public void addChild(Widget child) {
		addChildAt(child, children.size());
	}

	@Override
	public void addChildAt(Widget child, int index) {
		UndoRedo.record(this, 1, child, null);
		children.insertElementAt(child, index);
		child.setParent(this);
		gui.treeModel.insertNodeInto(child.getTreeNode(), getTreeNode(), index);
		((FormPanel)body).add(child, constraintsOf(child.getState(), 1), 0);
		relayout(child);
	}

	@Override
	public int detachChild(Widget child) {
		int index = children.indexOf(child);
		gui.treeModel.removeNodeFromParent(child.getTreeNode());
		children.remove(child);
		child.setParent(null);
		((FormPanel)body).remove(child);
		body.revalidate();
		body.repaint();
		return index;
	}

	@Override
	public void layoutChild(Widget child) {
		relayout(child);
	}

	@Override
	public boolean moveChild(Widget widget, int dx, int dy) {
		GridConstraints c = widget.getState();
		if(!isFree(widget, c.gridX + dx, c.gridY + dy, c.gridWidth, c.gridHeight))
			return false;
		c.setGridBounds(c.gridX + dx, c.gridY + dy, c.gridWidth, c.gridHeight);
		gui.markModified();
		relayout(widget);
		return true;
	}

	@Override
	public boolean resizeChild(Widget widget, int dw, int dh) {
		GridConstraints c = widget.getState();
		if(!isFree(widget, c.gridX, c.gridY, c.gridWidth + dw, c.gridHeight + dh))
			return false;
		c.setGridBounds(c.gridX, c.gridY, c.gridWidth + dw, c.gridHeight + dh);
		gui.markModified();
		relayout(widget);
		return true;
	}

	@Override
	public int countChildren() { return children.size(); }
	@Override
	public Vector childList() { return new Vector(children); }
	@Override
	public Widget childAt(int index) { return (Widget)children.get(index); }

	/**
	 * The designer body is an empty FormPanel that rebuild fills; the run-time look is a panel
	 * holding the children's run-time components at their constraints.
	 */
	@Override
	public Component createComponent(boolean preview) {
		if(!preview)
			return new FormPanel();
		FormPanel panel = bordered ? new FormPanel(caption) : new FormPanel(false);
		for(int i = 0; i < children.size(); i++) {
			Widget child = (Widget)children.get(i);
			panel.add(child.createComponent(true), constraintsOf(child.getState(), 0));
		}
		return wrapComponent(panel);
	}

	@Override
	public void writeXml() {
		gui.sourceCode += gui.indent + "<jpanel name=\"" + name + "\" title=\"" + caption
			+ "\" bordered=\"" + (bordered ? 1 : 0) + "\" " + getState().toAttributes()
			+ " maxx=\"" + spanX + "\" maxy=\"" + spanY + "\">\n";
		gui.indent();
		for(int i = 0; i < children.size(); i++)
			((Widget)children.get(i)).writeXml();
		gui.unindent();
		writeProperties();
		gui.sourceCode += gui.indent + "</jpanel>\n";
	}

	/**
	 * A bordered grid shows its title on a titled border.
	 */
	@Override
	protected void onCodeGenerated(Boolean classFlag) {
		if(classFlag && bordered)
			gui.sourceCode += gui.indent + getVariableName() + ".setBorder(" + gui.getSpaceIndent()
				+ "BorderFactory.createTitledBorder(" + gui.getSpaceIndent() + "\"" + caption + "\""
				+ gui.getSpaceIndent() + ")" + gui.getSpaceIndent() + ");\n";
	}

	@Override
	public String declareField(Boolean classFlag) {
		String result = super.declareField(classFlag);
		for(int i = 0; i < children.size(); i++)
			((Widget)children.get(i)).declareField(classFlag);
		return result;
	}

	@Override
	public void generateImports(Boolean classFlag) {
		super.generateImports(classFlag);
		for(int i = 0; i < children.size(); i++)
			((Widget)children.get(i)).generateImports(classFlag);
	}

	/**
	 * Each child's code comes first, then the line that adds it at its constraints, inside a
	 * JScrollPane when it has scrollbars.
	 */
	@Override
	public String generateCode(Boolean classFlag) {
		String result = super.generateCode(classFlag);
		for(int i = 0; i < children.size(); i++) {
			Widget child = (Widget)children.get(i);
			String variable = child.generateCode(classFlag);
			if(!classFlag) continue;
			if(child.supportsScrolling() && child.scrollable)
				variable = "new JScrollPane(" + gui.getSpaceIndent() + variable + gui.getSpaceIndent() + ")";
			GridConstraints c = child.getState();
			gui.sourceCode += gui.indent + getVariableName() + ".addComponent(" + gui.getSpaceIndent()
				+ variable + "," + gui.getSpaceIndent() + c.gridX + "," + c.gridY + "," + c.gridWidth + ","
				+ c.gridHeight + "," + c.weightX + "," + c.weightY + "," + c.fill + ","
				+ (c.anchor == 0 ? GridBagConstraints.NORTH : c.anchor) + "," + gui.getSpaceIndent()
				+ "new Insets(" + gui.getSpaceIndent() + Bean.insetsToString(c.insets)
				+ gui.getSpaceIndent() + ")" + gui.getSpaceIndent() + ");\n";
		}
		return result;
	}

	/**
	 * Like the split pane: a class panel generates nothing unless forced; otherwise the children
	 * with listeners, and the containers among them, are asked.
	 */
	@Override
	public void generateListener(boolean force, boolean init) {
		if(styled && !force)
			return;
		for(int i = 0; i < children.size(); i++) {
			Widget child = (Widget)children.get(i);
			if(child.isContainer() || child.hasActionListener(init))
				child.generateListener(false, init);
		}
	}

	/**
	 * A left press on a free cell with a palette tool chosen inserts a widget of that tool there
	 * and selects it; with the option set the palette goes back to the select tool.
	 */
	public void mousePressed(MouseEvent event) {
		CellLabel cell = (CellLabel)event.getSource();
		if(event.getButton() != MouseEvent.BUTTON1 || gui.selectToggle.isSelected()
			|| !isFree(null, cell.column, cell.row, 1, 1))
			return;
		Widget widget = gui.createWidget();
		widget.getState().setValues(cell.column, cell.row, 1, 1, 1, 0,
			GridBagConstraints.BOTH, GridBagConstraints.NORTH, new Insets(0, 0, 0, 0));
		addChild(widget);
		gui.markModified();
		gui.selectBean(widget);
		if(gui.selectToolAfterInsert != 0)
			gui.selectToggle.setSelected(true);
	}

	public void mouseClicked(MouseEvent event) { }
	public void mouseReleased(MouseEvent event) { }
	public void mouseEntered(MouseEvent event) { }
	public void mouseExited(MouseEvent event) { }
}
