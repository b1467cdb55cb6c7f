package zalritro.runtime;

import java.awt.Component;

import javax.swing.JRadioButton;

class RadioButtonElement extends ComponentElement {

	@Override
	protected Component createComponent(boolean applyAttributes) {
		// Label comes from the element title; icons are not applied here.
		Component component = new JRadioButton(text);
		if (applyAttributes)
			component = applyAttributes(component);
		return component;
	}

	public RadioButtonElement() {
		super(false);
	}

}
