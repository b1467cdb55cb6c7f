/*
 * Builds a split pane from at most two children: the first becomes the left side and the second
 * the right. Further children are not shown, and a missing child leaves that side at the
 * JSplitPane default.
 */
package zalritro.runtime;

import java.awt.Component;

import javax.swing.JSplitPane;

class SplitPaneElement extends ContainerElement { 

	public SplitPaneElement() {
		super(false);
	}

	@Override
	protected Component createComponent(boolean applyAttributes) {
		JSplitPane splitter = new JSplitPane();
		if (children.size()>0) {
			ComponentElement item = (ComponentElement)children.get(0);
			splitter.setLeftComponent(item.getComponent());
		}
		if (children.size()>1) {
			ComponentElement item = (ComponentElement)children.get(1);
			splitter.setRightComponent(item.getComponent());
		}
		
		Component component = splitter;
		if (applyAttributes)
			component = applyAttributes(component);
		return component;
	}
	
}
