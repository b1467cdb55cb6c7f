/*
 * Produces an empty JTextArea for a layout element, ignoring its title, and passes it through
 * applyAttributes only when the caller asks.
 */
package zalritro.runtime;

import java.awt.Component;

import javax.swing.JTextArea;

class TextAreaElement extends ComponentElement {

	@Override
	protected Component createComponent(boolean applyAttributes) {
		// Empty area, 2 rows by 10 columns.
		Component component = new JTextArea(2,10);
		if (applyAttributes)
			component = applyAttributes(component);
		return component;
	}

	public TextAreaElement() {
		super(false);
	}

}
