/*
 * Builds a JButton from the element text, adds the loaded icon when there is one, and applies
 * attributes when asked.
 */
package zalritro.runtime;

import java.awt.Component;

import javax.swing.JButton;

class ButtonElement extends ComponentElement {
	public ButtonElement() {super(false);}
	@Override
	protected Component createComponent(boolean applyAttributes) {
		JButton button = new JButton(text);
		Component component = button;
		if (getIcon() != null) button.setIcon(getIcon());
		if (applyAttributes) component = applyAttributes(component);
		return component;
	}
}
