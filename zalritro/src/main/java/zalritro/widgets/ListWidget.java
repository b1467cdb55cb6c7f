package zalritro.widgets;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JList;

import zalritro.GroupNode;
import zalritro.Widget;

/**
 * List widget showing the items of its first row.
 */
public class ListWidget extends Widget {
  public static int instanceCount = 0;

  @Override
  public int getType() { return 5; }

  @Override
  public Component createComponent(boolean preview) {
    // Only the first row's items are shown; getRows creates that row if none exists yet.
    Object[] contents = ((Vector)getRows().get(0)).toArray();
    Component comp = new JList(contents);
    if(preview)
      comp = wrapComponent(comp);
    return comp;
  }
  
  /**
   * Update the display when the rows have changed.
   */
  @Override
  public void onChildrenChanged() {
    // Same source as createComponent, so the list always shows the current first row.
    Object[] contents = ((Vector)getRows().get(0)).toArray();
    ((JList)body).setListData(contents);  // update the screen
  }
  
  /**
   * It always scrolls.
   */
  @Override
  public boolean supportsScrolling() {
    return true;
  }
  
  /**
   * The items are kept in a single row; a default row is created on first use.
   */
  @Override
  public Vector getRows() {
    // Built only once with three sample items; later calls return the same Vector, so edits made
    // through it persist.
    if(rows == null) {
      rows = new Vector();
      Vector row = new Vector();
      row.add("Chocolate");
      row.add("Ice Cream");
      row.add("Apple Pie");
      rows.add(row);
    }
    return rows;
  }

  @Override
  public String getWidgetName() {
    return "JList";
  }
  
  @Override
  public String getBaseName() {
    return "List";
  }
  
  @Override
  public String getPrefix() { 
    return "ls"; 
  }

  @Override
  public int getNumber() {
    return instanceCount;
  }

  @Override
  public void setNumber(int n) {
    instanceCount = n;
  }

  /**
   * Don't display its title in the property table
   */
  @Override
  public boolean hasTitle() {
    // The list shows its items rather than a title.
    return false;
  }
  

  public ListWidget() {
    super(false);
    instanceCount++;
  }

  // Default Widget Copy constructor
  public ListWidget(ListWidget source, GroupNode parent, boolean identical) {
    super(source, parent, identical);
    if(!identical) 
      instanceCount++;
  }
}
