/*
 * Supplies a horizontal JSlider for a layout element; it passes through applyAttributes only when
 * createComponent is asked to apply attributes.
 */
package zalritro.runtime;

import java.awt.Component;

import javax.swing.JSlider;

class SliderElement extends ComponentElement {

	@Override
	protected Component createComponent(boolean applyAttributes) {
		// Horizontal slider ranging from 0 to 10, starting at 5.
		Component component = new JSlider(JSlider.HORIZONTAL,0,10,5);
		if (applyAttributes)
			component = applyAttributes(component);
		return component;
	}

	public SliderElement() {
		super(false);
	}

}
