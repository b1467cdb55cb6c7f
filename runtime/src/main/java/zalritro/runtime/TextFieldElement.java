package zalritro.runtime;

import java.awt.Component;

import javax.swing.JTextField;

class TextFieldElement extends ComponentElement {

	@Override
	protected Component createComponent(boolean showGrid) {
		// Empty field five columns wide.
		Component component = new JTextField(5);
		if (showGrid)
			component = applyAttributes(component);
		return component;
	}

	public TextFieldElement() {
		super(false);
	}

}
