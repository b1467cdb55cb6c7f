package zalritro.runtime;

import java.awt.Component;

import javax.swing.JSpinner;

class SpinnerElement extends ComponentElement { 

	public SpinnerElement() {
		super(false);
	}

	@Override
	protected Component createComponent(boolean applyAttributes) {
		// Default number spinner; it is wrapped only when attributes are applied.
		Component component = new JSpinner();
		if (applyAttributes)
			component = applyAttributes(component);
		return component;
	}
	
}
