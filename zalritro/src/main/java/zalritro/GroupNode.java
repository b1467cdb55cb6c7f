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
	 * @param isContainer true for container widgets (required by super constructor)
	 */
	public GroupNode(boolean isContainer) {
		// Base for container widgets. The tree view reads children through countChildren,
		// childList and childAt, so subclasses must return the same children in the same order
		// from all three.
		super(isContainer);
	}

	/**
	 * ctor
	 *
	 * @param isContainer true for container widgets (required by super constructor)
	 * @param spanX the number of columns
	 * @param spanY the number of rows
	 * @param duplicate passed on to the super constructor
	 */
	public GroupNode(boolean isContainer, int spanX, int spanY, boolean duplicate) {
		super(isContainer, spanX, spanY, duplicate);
	}

	/**
	 * ctor
	 *
	 * @param source the Widget to copy
	 * @param owner the owner GroupNode for the new GroupNode
	 * @param duplicate true to keep the original name
	 */
	public GroupNode(Widget source, GroupNode owner, boolean duplicate) {
		super(source, owner, duplicate);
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
	abstract public int detachChild(Widget child);

	/**
	 * Lay a child Widget out again from its current GridConstraints
	 * This method is implemented in the sub-classes only.
	 *
	 * @param child the Widget to lay out
	 */
	abstract public void layoutChild(Widget child);

	/**
	 * Move a child Widget by a number of cells when the target cells are free
	 * This method is implemented in the sub-classes only.
	 *
	 * @param widget the child Widget to move
	 * @param dx the column delta
	 * @param dy the row delta
	 *
	 * @return true if the Widget was moved
	 */
	abstract public boolean moveChild(Widget widget, int dx, int dy);

	/**
	 * Grow or shrink the span of a child Widget by a number of cells
	 * This method is implemented in the sub-classes only.
	 *
	 * @param widget the child Widget to resize
	 * @param dw the width delta
	 * @param dh the height delta
	 *
	 * @return true if the Widget was successfully resized in the GridPanel
	 */
	abstract public boolean resizeChild(Widget widget, int dw, int dh);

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
