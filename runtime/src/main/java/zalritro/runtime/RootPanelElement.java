/*
 * Lays out a panel element's children in a GridPanel. Each child's component is placed at the grid
 * position, span, weights, fill, anchor and insets stored in that child's constraints.
 */
package zalritro.runtime;

import java.awt.Component;

class RootPanelElement extends ContainerElement {

	public RootPanelElement() {
		super(true);
	}

	@Override
	protected Component createComponent(boolean applyAttributes) {
		GridPanel component;

		// Only a bordered panel passes its title to the GridPanel.
		if (bordered)
			component = new GridPanel(text);
		else 
			component = new GridPanel(false);
		
		// Children are added in insertion order, and getComponent on a nested panel element builds
		// its own children the same way, so the whole subtree is built recursively.
		for (int i=0; this.children!=null && i<this.children.size(); i++) {
			ComponentElement element = (ComponentElement)this.children.get(i);
			GridConstraints constraints = element.getConstraints();
			component.addComponent(element.getComponent(),
					constraints.getGridx(),constraints.getGridy(),constraints.getGridwidth(),
					constraints.getGridheight(),constraints.getWeightx(),constraints.getWeighty(),
					constraints.getFill(),constraints.getAnchor(),
					constraints.getInsets());
		}
		
		if (applyAttributes)
			return applyAttributes(component);
		else 
			return component;
	}

	@Override
	public void setName(String name) {
		if (this.name != null && this.name.compareTo(name)==0)
			return;
		this.name = name;
	}

	@Override
	public void setBordered(boolean bordered) {
		if (this.bordered != bordered)
			this.bordered = bordered;
	}

}
