/*
 * Builds a non-floating tool bar titled with the element text and adds one button per item in the
 * first data list. The button labels are the items' strings, with sample labels "1" to "3" when
 * the layout gave none.
 */
package zalritro.runtime;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JToolBar;

class ToolBarElement extends ComponentElement {

	public ToolBarElement() {
		super(false);
	}

	@Override
	protected Component createComponent(boolean applyAttributes) {
		Component component = new JToolBar(text);
		if (applyAttributes)
			component = applyAttributes(component);
		((JToolBar)component).setFloatable(false);
		Vector items = (Vector)getItems().get(0);
		for (int i=0; i < items.size(); i++) {
			((JToolBar)component).add(new JButton(items.get(i).toString()));
		}
		return component;
	}
	
	public Vector getItems() {
		if (data==null) {
			data = new Vector();
			Vector columns = new Vector();
			columns.add("1");
			columns.add("2");			
			columns.add("3");			
			data.add(columns);
		}
		return data;
	}

}
