/*
 * Builds a tree from the first list in the element data, filling in three sample strings when none
 * were given. A JTree built from a Vector shows each item as a child of a hidden root.
 */
package zalritro.runtime;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JTree;

class TreeElement extends ComponentElement {

	@Override
	protected Component createComponent(boolean applyAttributes) {
		Component component = new JTree((Vector)getItems().get(0));
		if (applyAttributes)
			component = applyAttributes(component);
		return component;
	}

	public TreeElement() {
		super(false);
	}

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
