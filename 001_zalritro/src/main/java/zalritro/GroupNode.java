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
	 * Get the index of a child Widget
	 * This method is implemented in the sub-classes only.
	 *
	 * @param child the child Widget to search
	 */
	abstract public int indexOf(Widget child);

	/**
	 * Remove a child Widget
	 * This method is implemented in the sub-classes only.
	 *
	 * @param child the Widget to remove from this node
	 */
	abstract public void removeChild(Widget child);

	/**
	 * Test whether a Widget can be placed at a given position in the GridPanel
	 * This method is implemented in the sub-classes only.
	 *
	 * @param widget the child Widget to test
	 * @param row the row number of the target GridPanel position
	 * @param column the column number of the target GridPanel position
	 */
	abstract public boolean canPlace(Widget widget, int row, int column);

	/**
	 * Place a Widget at a given position in the GridPanel
	 * This method is implemented in the sub-classes only.
	 *
	 * @param widget the child Widget to place
	 * @param row the row number of the target GridPanel position
	 * @param column the column number of the target GridPanel position
	 *
	 * @return true if the Widget was successfully placed in the GridPanel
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
