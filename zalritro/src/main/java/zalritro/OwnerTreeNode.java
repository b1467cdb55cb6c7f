/*
 * Presents a container widget's children to a JTree by asking the owning GroupNode each time
 * rather than storing child nodes itself. Every such node reports as a non-leaf, so empty
 * containers still show as branches.
 */
package zalritro;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreeNode;

class OwnerTreeNode extends PageTreeNode
{
	GroupNode owner;

	public OwnerTreeNode(Widget page)
	{
		super(page);
		owner = (GroupNode)page;
	}

	@Override
	public int getChildCount()
	{
		return owner.countChildren();
	}

	@Override
	public boolean getAllowsChildren()
	{
		return true;
	}

	@Override
	public boolean isLeaf()
	{
		return false;
	}

	@Override
	public Enumeration children()
	{
		return owner.childList().elements();
	}

	@Override
	public TreeNode getChildAt(int index)
	{
		Widget page = owner.childAt(index);
		if(page != null)
			return page.getTreeNode();
		else
			return null;
	}

	@Override
	public int getIndex(TreeNode node)
	{
		Vector v = owner.childList();

		for(int i = 0; i < v.size(); i ++) {
			if(((Widget)v.get(i)).getTreeNode() == node) {
				return i;
			}
		}

		// Returned when no child's tree node is the same object as node.
		return -1; // not found

	}
}
