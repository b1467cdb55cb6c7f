package zalritro;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Abstract class implementing common features of container widgets
 */
public abstract class GroupNode extends Widget {

	/**
	 * ctor
	 *
	 * @param isGridChild true if the widget is managed by a GridPanel widget (required by super constructor)
	 */
	public GroupNode(boolean isGridChild) {
		// Base for container widgets. The tree view reads children through countChildren,
		// childList and childAt, so subclasses must return the same children in the same order
		// from all three.
		super(isGridChild);
	}

	/**
	 * ctor
	 *
	 * @param isGridChild true if the widget is managed by a GridPanel widget (required by super constructor)
	 * @param row the row number of the parent GridPanel cell
	 * @param column the column number of the parent GridPanel cell
	 * @param locked whether or not the GridPanel position is locked (required by super constructor)
	 */
	public GroupNode(boolean isGridChild, int row, int column, boolean locked) {
		super(isGridChild, row, column, locked);
	}

	/**
	 * ctor
	 *
	 * @param source the Widget to copy
	 * @param owner the owner GroupNode for the new GroupNode
	 * @param recursive true if child widgets should also be copied
	 */
	public GroupNode(Widget source, GroupNode owner, boolean recursive) {
		super(source, owner, recursive);
	}

	/**
	 * Add a child Widget at the given index.
	 * This default implementation ignores the index and calls addChild.
	 *
	 * @param child the Widget to add to this node
	 * @param index the requested position
	 */
	public void addChildAt(Widget child, int index) {
		// Subclasses that keep children in order override this to honour the index.
		addChild(child);
	}

	/**
	 * Add a child Widget.
	 * This method is implemented in the sub-classes only.
	 *
	 * @param child the Widget to add to this node
	 */
	abstract public void addChild(Widget child);

	/**
	 * Detach a child Widget (pane and tree node) and return the position it had
	 * This method is implemented in the sub-classes only.
	 *
	 * @param child the child Widget to detach
	 * @return the index the child had
	 */
	abstract public int indexOf(Widget child);

	/**
	 * Lay a child Widget out again from its current GridConstraints
	 * This method is implemented in the sub-classes only.
	 *
	 * @param child the Widget to lay out
	 */
	abstract public void removeChild(Widget child);

	/**
	 * Move a child Widget by a number of cells when the target cells are free
	 * This method is implemented in the sub-classes only.
	 *
	 * @param widget the child Widget to move
	 * @param row the column delta
	 * @param column the row delta
	 *
	 * @return true if the Widget was moved
	 */
	abstract public boolean canPlace(Widget widget, int row, int column);

	/**
	 * Grow or shrink the span of a child Widget by a number of cells
	 * This method is implemented in the sub-classes only.
	 *
	 * @param widget the child Widget to resize
	 * @param row the width delta
	 * @param column the height delta
	 *
	 * @return true if the Widget was successfully resized in the GridPanel
	 */
	abstract public boolean place(Widget widget, int row, int column);

	/**
	 * Get the count of child Widgets
	 * This method is implemented in the sub-classes only.
	 *
	 * @return the child Widget count
	 */
	abstract public int countChildren();

	/**
	 * Get a vector containing all child widgets
	 * This method is implemented in the sub-classes only.
	 *
	 * @return a Vector that contains child widgets
	 */
	abstract public Vector childList();

	/**
	 * Get the child Widget at the given index
	 * This method is implemented in the sub-classes only.
	 *
	 * @param index the index
	 */
	abstract public Widget childAt(int index);

	/** Overrides Widget#isContainer */
	@Override
	public boolean isContainer() {
		return true;
	}

	/** Overrides Widget#getTreeNode */
	@Override
	public DefaultMutableTreeNode getTreeNode()
	{
		// Created once and cached. OwnerTreeNode.getIndex matches nodes with ==, so each widget
		// must keep returning the same node.
		if(treeNode == null) treeNode = new OwnerTreeNode(this);
		return treeNode;
	}
}
