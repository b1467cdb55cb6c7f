/*
 * Creates a horizontal progress bar for a layout element and passes it through applyAttributes
 * only when asked.
 */
package zalritro.runtime;

import java.awt.Component;

import javax.swing.JProgressBar;

class ProgressBarElement extends ComponentElement {

	@Override
	protected Component createComponent(boolean applyAttributes) {
	    // Range 0 to 10, shown fixed at 5 (half full).
	    JProgressBar component = new JProgressBar(JProgressBar.HORIZONTAL,0,10);
	    component.setValue(5);
		// result holds whatever applyAttributes returns, which may be a wrapper rather than the
		// bar.
		Component result = component;
		if (applyAttributes)
			result = applyAttributes(component);
		return result;
	}

	public ProgressBarElement() {
		super(false);
	}

}
