package zalritro.runtime;

import java.awt.Component;

import javax.swing.JSpinner;

class SpinnerElement extends ComponentElement { 

	public SpinnerElement() {
		super(false);
	}

	@Override
	protected Component createComponent(boolean withGrid) {
		// Default number spinner; it is wrapped only in grid view.
		Component component = new JSpinner();
		if (withGrid)
			component = applyAttributes(component);
		return component;
	}
	
}
