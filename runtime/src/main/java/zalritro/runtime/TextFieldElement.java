/*
 * Produces an empty JTextField for a layout element, ignoring its title, and passes it through
 * applyAttributes only when the caller asks.
 */
package zalritro.runtime;

import java.awt.Component;

import javax.swing.JTextField;

class TextFieldElement extends ComponentElement {

	@Override
	protected Component createComponent(boolean applyAttributes) {
		// Empty field five columns wide.
		Component component = new JTextField(5);
		if (applyAttributes)
			component = applyAttributes(component);
		return component;
	}

	public TextFieldElement() {
		super(false);
	}

}
