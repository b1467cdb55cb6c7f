package zalritro.widgets;

import java.awt.Component;

import javax.swing.JRadioButton;

import zalritro.GroupNode;
import zalritro.Widget;

/**
 * Plain radio button for selecting one among a group of other radio buttons.
 */
public class RadioButtonWidget extends Widget {
  /**
   * One counter for all radio buttons, raised for each new widget and for each non-identical copy.
   */
  static int instanceCount = 0;
  
  @Override
  public int getType() { return 8; }

  @Override
  public Component createComponent(boolean preview) {
    Component comp = new JRadioButton(caption);
    if(preview)
      comp = wrapComponent(comp);
    return comp;
  }

  @Override
  public String getWidgetName() {
    return "JRadioButton";
  }
  
  @Override
  public String getBaseName() {
    return "RdBut";
  }
  
  @Override
  public String getPrefix() { 
    return "rb"; 
  }

  @Override
  public int getNumber() {
    return instanceCount;
  }

  @Override
  public void setNumber(int n) {
    instanceCount = n;
  }
  
  public RadioButtonWidget() {
    super(false);
    instanceCount++;
  }

  // Default Widget Copy constructor
  public RadioButtonWidget(RadioButtonWidget source, GroupNode parent, boolean identical) {
    super(source, parent, identical);
    // An identical copy keeps the source's number, so the count does not change.
    if(!identical)
      instanceCount++;
  }
  
    // Property Update functions to update screen images when changed
  /**
   * Push title updates to the button body itself.
   */
  @Override
  public void onTitleChanged(String value) {
    // A null or empty title shows as two spaces, so the button text is never empty.
    if(value != null && value.length() != 0)
      ((JRadioButton)body).setText(value);
    else
      ((JRadioButton)body).setText("  ");
  }
  
}
