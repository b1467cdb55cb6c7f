/*
 * Builds a combo box whose choices are the first list in the element's data, filling in three
 * sample items when the layout gave none.
 */
package zalritro.runtime;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.border.EmptyBorder;

class ComboBoxElement extends ComponentElement { 

	@Override
	protected Component createComponent(boolean applyAttributes) {
		Component component = new JComboBox((Vector)getItems().get(0));
		// Without attributes, an empty border adds 20 px of left padding.
		if (!applyAttributes)
			((JComboBox)component).setBorder(new EmptyBorder(2,20,2,2));
		if (applyAttributes)
			component = applyAttributes(component);
		return component;
	}

	public ComboBoxElement() {
		super(false);
	}
	
	/**
	 * Fills data lazily with one list of three strings; once a layout's complists have been stored
	 * through setData, data is non-null and those lists are used instead.
	 */
	public Vector getItems() {
		if (data==null) {
			data = new Vector();
			Vector columns = new Vector();
			columns.add("Chocolate");
			columns.add("Ice Cream");			
			columns.add("Apple Pie");			
			data.add(columns);
		}
		return data;
	}

}
