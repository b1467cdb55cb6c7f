/*
 * Models a JTree whose entries are the first vector of rows, seeded with three strings on first
 * access. createComponent builds the tree from that vector. onChildrenChanged gives the existing
 * body a new model under a root with empty text, holding one leaf per entry.
 */
package zalritro.widgets;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import zalritro.GroupNode;
import zalritro.Widget;

public class TreeWidget extends Widget {
    public static int count = 0;

    //Children
    Vector items;

    @Override
    public int getType() {
        return 15;
    }

    @Override
    public Component createComponent(boolean preview) {
        // JTree(Vector) makes each element a child of a root that is not displayed, so the three
        // entries show as top-level nodes.
        Component component = new JTree((Vector) getRows().get(0));
        if (preview) {
            component = wrapComponent(component);
        }
        return component;

    }

    @Override
    public boolean supportsScrolling() {
        return true;
    }

    @Override
    public String getWidgetName() {
        return "JTree";
    }

    @Override
    public String getBaseName() {
        return "Tree";
    }

    @Override
    public String getPrefix() {
        return "tr";
    }

    @Override
    public int getNumber() {
        return count;
    }

    @Override
    public void setNumber(int n) {
        count = n;
    }

    @Override
    public boolean hasTitle() {
        return false;
    }

    public TreeWidget() {
        super(false);
        count++;
    }

    public TreeWidget(TreeWidget source, GroupNode parent, boolean duplicate) {
        super(source, parent, duplicate);
        // Duplicates do not bump the shared counter.
        if (!duplicate) {
            count++;
        }
    }

    /**
     * items is assigned only here, to the same inner vector that is stored in rows.
     */
    @Override
    public Vector getRows() {
        if (rows == null) {
            rows = new Vector();
            items = new Vector();
            items.add("Chocolate");
            items.add("Ice Cream");
            items.add("Apple Pie");
            rows.add(items);
        }
        return rows;
    }

    @Override
    public void onChildrenChanged() {
        // A new root with empty text is built each time. Once the new model replaces the old one,
        // revalidate and repaint refresh the layout and the drawing.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("");
        for (int i = 0; i < ((Vector) getRows().get(0)).size(); i++) {
            root.add(new DefaultMutableTreeNode(((Vector) getRows().get(0)).get(i)));
        }
        ((JTree) body).setModel(new DefaultTreeModel(root));
        ((JTree) body).revalidate();
        ((JTree) body).repaint();
    }
}
