/*
 * Builds a JCheckBox labelled with the element text and, when asked, runs it through the shared
 * attribute and scroll handling.
 */
package zalritro.runtime;

import java.awt.Component;

import javax.swing.JCheckBox;

class CheckBoxElement extends ComponentElement {
  public CheckBoxElement() {super(false);}
  @Override
  protected Component createComponent(boolean applyAttributes) {
    Component component = new JCheckBox(text);
    if (applyAttributes) component = applyAttributes(component);
    return component;
  }
}
