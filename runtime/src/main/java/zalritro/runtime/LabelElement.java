/*
 * Creates an opaque label from the element title and adds the icon when one is set. It records the
 * returned component, wrapped or not, in the registry under the element's name.
 */
package zalritro.runtime;

import java.awt.Component;

import javax.swing.JLabel;

class LabelElement extends ComponentElement {

	public LabelElement() {
		super(false);
	}

	@Override
	protected Component createComponent(boolean applyAttributes) {
		Component component = new JLabel(text);
		((JLabel)component).setOpaque(true);
		if (getIcon() != null)
			((JLabel)component).setIcon(getIcon());
		if (applyAttributes)
			component = applyAttributes(component);
		registry.put(getName(), component);
		return component;
	}
	
	
}
