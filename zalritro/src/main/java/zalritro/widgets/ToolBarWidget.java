package zalritro.widgets;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JToolBar;

import zalritro.GroupNode;
import zalritro.Widget;
import zalritro.gui;

/**
 * ToolBar holding one button for each item of its first row.
 */
public class ToolBarWidget extends Widget {
  /**
   * One counter shared by all toolbars, raised for each new widget and for each non-identical
   * copy.
   */
  public static int instanceCount = 0;

  @Override
  public int getType() { return 19; }

  public ToolBarWidget() {
    super(false);
    instanceCount++;
  }

  // Default Widget Copy constructor
  public ToolBarWidget(ToolBarWidget source, GroupNode parent, boolean identical) {
    super(source, parent, identical);
    if(!identical) 
      instanceCount++;
  }
  
  /**
   * A ToolBar isn't wrapped in a JScrollPane.
   */
  @Override
  public boolean supportsScrolling() {
    // Toolbars are never wrapped for scrolling.
    return false;	
  }  

  @Override
  public Component createComponent(boolean preview) {
    Component comp = new JToolBar(caption);
    if(preview)
      comp = wrapComponent(comp);
    ((JToolBar)comp).setFloatable(false); // doesn't make much sense in grid
    // now add button components for the default toolbar row
    Vector row = (Vector)getRows().get(0);
    // One button per item, in row order, so button n is toolbar component n, which the generated
    // lookup code relies on.
    for(int i = 0; i < row.size(); i++)
      ((JToolBar)comp).add(new JButton(row.get(i).toString()));
    return comp;
  }
  
  @Override
  public String getWidgetName() {
    return "JToolBar";
  }
  
  @Override
  public String getBaseName() {
    return "ToolBar";
  }
  
  @Override
  public String getPrefix() { 
    return "tlb"; 
  }

  @Override
  public int getNumber() {
    return instanceCount;
  }

  @Override
  public void setNumber(int n) {
    instanceCount = n;
  }
  
  // Property Update functions to update screen images when changed
  /**
   * The toolbar's name property plays the role of "title" in this Widget.
   */
  @Override
  public void onTitleChanged(String value) {
    // A null or empty title sets the name to "".
    if(value != null && value.length() != 0)
      ((JToolBar)body).setName(value);
    else
      ((JToolBar)body).setName("");
  }
  
  /**
   * The button names are kept in a single row; a default row is created on
   * first use.
   */
  @Override
  public Vector getRows() {
    if(rows == null) {
      rows = new Vector();
      Vector row = new Vector();
      row.add("1");
      row.add("2");
      row.add("3");
      rows.add(row);
    }
    return rows;
  }
  
  /**
   * Update the display when the rows have changed.
   */
  @Override
  public void onChildrenChanged() {
    // All buttons are removed and rebuilt, so the toolbar matches the row exactly.
    Vector row = (Vector)getRows().get(0);
    ((JToolBar)body).removeAll();
    for(int n = 0; n < row.size(); n++)
      ((JToolBar)body).add(new JButton(row.get(n).toString()));
    ((JToolBar)body).repaint();
  }
  
  //----- Code Generation ----------------------------------------------------//
  @Override
  protected void onCodeGenerated(Boolean init) {
    Vector row = getRows();
    // No rows means no buttons and no generated code; items here must be Strings.
    if(row == null || row.size() == 0)
      return;
    Vector items = (Vector)row.get(0);
    // First pass, create the buttons and add listeners
    for(int n = 0; n < items.size(); n++) {
      String itemName = (String)items.get(n);
      // With init, each button gets its own field, "bt" + name + "_" + the capitalized item.
      if(init)
        gui.sourceCode += gui.indent 
                              +  "bt" + name + "_" + gui.capitalize(itemName)
                              +  " = new JButton(" 
                              +  gui.getSpaceIndent()
                              +  "\"" + itemName + "\""
                              +  gui.getSpaceIndent()
                              +  ");\n";
      // Listener lines are written only when gui.listenerCount is positive; without init a button
      // is reached by its index in the toolbar.
      if(gui.listenerCount > 0) {
        String item = init ?
          "bt" + name + "_" + gui.capitalize(itemName)
          : "((JButton)((JToolBar)get(\"" + name + "\")).getComponentAtIndex(" + n + "))";
        gui.sourceCode += gui.indent 
                              +  item + ".addActionListener("
                              +  gui.getSpaceIndent()
                              +  "this" 
                              +  gui.getSpaceIndent()
                              +  ");\n";
      }
    }
    // Second pass, add components to the toolbar
    if(init) {
      // Buttons are added in row order, so generated button n keeps index n.
      for(int n = 0; n < items.size(); n++) {
        String itemName = (String)items.get(n);
        gui.sourceCode += gui.indent 
                              +  getVariableName() + ".add("
                              +  gui.getSpaceIndent()
                              +  "bt" + name + "_" + gui.capitalize(itemName)
                              +  gui.getSpaceIndent()
                              +  ");\n";
      }
    }
    
  }
  
  /**
   * Adds JButton as well as the Superclass imports.
   */
  @Override
  public void generateImports(Boolean init) {
    super.generateImports(init);
    // usedNames keeps several toolbars from writing the JButton import twice.
    if(!gui.usedNames.contains("JButton")) {
      gui.usedNames.add("JButton");
      gui.sourceCode += "import javax.swing.JButton;\n";
    }
  }
  
  /**
   * Declare auxiliary button variables only if "init" is set.
   */
  @Override
  public String declareField(Boolean init) {
    String variable = super.declareField(init);
    // Without init no button fields exist; buttons are found by index instead.
    if(!init)
      return variable;
    Vector row = getRows();
    if(row == null || row.size() == 0)
      return variable;
    Vector items = (Vector)row.get(0);
    for(int n = 0; n < items.size(); n++) {
      String itemName = (String)items.get(n);
      gui.sourceCode += gui.indent + "JButton bt" + name
                            + "_" + gui.capitalize(itemName)
                            + ";\n";
    }
    return variable;
  }
  
  /**
   * Toolbars always get an action listener section, one case per button.
   */
  @Override
  public boolean hasActionListener(boolean init) {
    // Always true, so every toolbar gets an action listener section.
    return true;
  }
  
  @Override
  public void generateListener(boolean force, boolean init) {
    Vector row = getRows();
    if(row == null || row.size() == 0)
      return;
    Vector items = (Vector)row.get(0);
    for(int n = 0; n < items.size(); n++) {
      String itemName = (String)items.get(n);
      // The reference form must match onCodeGenerated: field names with init, index lookups
      // otherwise.
      String item = init ? 
        "bt" + name + "_" + gui.capitalize(itemName)
        : "((JButton)((JToolBar)get(\"" + name + "\")).getComponentAtIndex(" + n + "))";
      gui.sourceCode += gui.indent 
                            +  "if ("
                            +  gui.getSpaceIndent()
                            +  "e.getSource() == " + item
                            +  gui.getSpaceIndent()
                            +  ") "
                            +  gui.getNewlineIndent();
      gui.sourceCode += "{\n";
      // Each button gets an if block whose body is only a placeholder comment.
      if(init)
        gui.sourceCode += gui.indent + "// Action for " + "bt" + name
                            + "_" + gui.capitalize(itemName) + "\n";
      else
        gui.sourceCode += gui.indent + "// Action for ToolBar "  
                            + name + " button # " + n + "\n"; 
      gui.sourceCode += gui.indent + "}\n";
    }
  }

}
