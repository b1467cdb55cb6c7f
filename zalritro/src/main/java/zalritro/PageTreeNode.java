/*
 * A read-only leaf tree node for a widget: every mutator does nothing, it reports no children, and
 * it displays the widget's name. It stores no parent; each getParent call asks the widget's owner
 * for its tree node, or returns null when there is no owner.
 */
package zalritro;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

class PageTreeNode extends DefaultMutableTreeNode {
  Widget page;

  public void removeFromParent() { }
  public void remove(int i) { }
  public void setUserObject(Object o) { }
  public void remove(MutableTreeNode n) { }
  public void setParent(MutableTreeNode n) { }
  public void insert(MutableTreeNode n, int i) { }

  public int getChildCount() { return 0; }
  public boolean getAllowsChildren() { return false; }
  public boolean isLeaf() { return true; }

  /**
   * Returns null rather than an empty enumeration.
   */
  public Enumeration children() { return null; }
  public TreeNode getParent() {
    if (page.getOwner() != null) {
      return page.getOwner().getTreeNode();
    }
    return null;
  }

  public TreeNode getChildAt(int i) { return null; }
  public int getIndex(TreeNode n) { return -1; }

  public PageTreeNode(Widget modelPage) {
    page = modelPage;
  }
  public String toString() {
    if (page != null) {
      return page.name;
    } 
    return "null";
  }
}
