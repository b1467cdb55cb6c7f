package zalritro.runtime;

import java.awt.Component;

import javax.swing.JToggleButton;

class ToggleButtonElement extends ComponentElement {

	@Override
	protected Component createComponent(boolean applyAttributes) {
		// Label comes from the element title; an icon is added only when one is set.
		Component component = new JToggleButton(text);
		if (getIcon() != null)
			((JToggleButton)component).setIcon(getIcon());
		if (applyAttributes)
			component = applyAttributes(component);
		return component;
	}

	public ToggleButtonElement() {
		super(false);
	}

}
