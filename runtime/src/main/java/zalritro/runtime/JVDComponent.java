/*
 * Parses a layout file into an element tree, shows the root's component filling the panel's single
 * cell, and looks up named components in that tree.
 */
package zalritro.runtime;

import java.awt.Component;
import java.io.IOException;

public class JVDComponent extends GridPanel {
	ContainerElement root= null;
	String fileName;

	public JVDComponent(String fileName) throws IOException {
		this.fileName= fileName;
		root= new LayoutParser(fileName).parse();
		addComponent(root.getComponent(), 0, 0, 1, 1, 1, 1);
	}
	
	/**
	 * Throws ComponentNotFoundException when there is no root or findChild returns null.
	 */
	public Component get(String componentName) throws ComponentNotFoundException {
		if (root != null) {
			ComponentElement child= root.findChild(componentName);
			if (child != null) {
				return child.getComponent();
			}
		}
		throw new ComponentNotFoundException(componentName, fileName);		
	}
	
}
