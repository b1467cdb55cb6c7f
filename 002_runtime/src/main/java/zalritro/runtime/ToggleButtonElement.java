package zalritro.runtime;

import java.awt.Component;

import javax.swing.JToggleButton;

class ToggleButtonElement extends ComponentElement {

	@Override
	protected Component createComponent(boolean showGrid) {
		// Label comes from the element name; an icon is added only when one is set.
		Component component = new JToggleButton(name);
		if (getIcon() != null)
			((JToggleButton)component).setIcon(getIcon());
		if (showGrid)
			component = decorate(component);
		return component;
	}

	public ToggleButtonElement() {
		super(false);
	}

}
