package zalritro.runtime;

import java.awt.Component;

import javax.swing.JTextArea;

class TextAreaElement extends ComponentElement {

	@Override
	protected Component createComponent(boolean showGrid) {
		// Empty area, 2 rows by 10 columns.
		Component component = new JTextArea(2,10);
		if (showGrid)
			component = applyAttributes(component);
		return component;
	}

	public TextAreaElement() {
		super(false);
	}

}
