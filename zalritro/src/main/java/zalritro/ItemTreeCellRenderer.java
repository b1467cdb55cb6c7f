/*
 * Renders each tree node with an icon looked up from its widget name as img/<name>.png, the
 * caption as tooltip, and a yellow border when selected.
 */
package zalritro;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.border.LineBorder;
import javax.swing.tree.DefaultTreeCellRenderer;

import zalritro.utils.ResourceUtils;

class ItemTreeCellRenderer extends DefaultTreeCellRenderer
{
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		JLabel c = (JLabel)super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		// Every node in the tree must be a PageTreeNode, or this cast throws.
		PageTreeNode node = (PageTreeNode)value;

		String name = node.page.getWidgetName();
		// type 17 is a bean widget, shown with the generic bean icon
		if(node.page.getType() != 17)
		{
			c.setIcon(ResourceUtils.loadIcon("img/" + name + ".png"));
		}
		else
		{
			c.setIcon(ResourceUtils.loadIcon("img/JBean.png"));
		}

		c.setToolTipText(node.page.caption);

		if(sel) {
			c.setBorder(new LineBorder(Color.yellow));
		} else {
			// The superclass reuses one label for every cell, so the border must be cleared or a
			// selected row's border would stay on later rows.
			c.setBorder(null);
		}

		return c;
	}
}
