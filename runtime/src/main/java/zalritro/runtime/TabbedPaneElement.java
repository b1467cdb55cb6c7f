/*
 * Builds a JTabbedPane with one tab per child, in child order, titled by the child's text and
 * holding the child's cached component.
 */
package zalritro.runtime;

import java.awt.Component;

import javax.swing.JTabbedPane;

class TabbedPaneElement extends ContainerElement {
	public TabbedPaneElement() {super(true);}

	@Override
	protected Component createComponent(boolean applyAttributes) {
		JTabbedPane tabbedPane= new JTabbedPane();
		for (int i= 0; i < children.size(); i++) {
			ComponentElement child= (ComponentElement) children.get(i);
			tabbedPane.addTab(child.text, child.getComponent());
		}
		Component component= tabbedPane;
		if (applyAttributes)
			component= applyAttributes(component);
		return component;
	}

}
