/*
 * Builds a JList from the element's first item list, turned into an array for the constructor, and
 * passes it through applyAttributes only when the caller asks for attributes.
 */
package zalritro.runtime;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JList;

class ListElement extends ComponentElement {

	@Override
	protected Component createComponent(boolean applyAttributes) {
	    // Shows the first item list; without items, three sample entries are used.
	    Object[] values = ((Vector)getItems().get(0)).toArray();
		Component component = new JList(values);
		if (applyAttributes)
			component = applyAttributes(component);
		return component;
	}
	
	/**
	 * A list is built only while data is null, so lists set earlier through setData are kept and
	 * later calls return the same vector.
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

	public ListElement() {
		super(false);
	}

}
