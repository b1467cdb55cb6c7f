/*
 * Base for elements that hold other elements; it keeps them in insertion order and links each
 * child back to this container as its parent.
 */
package zalritro.runtime;

import java.util.Vector;

abstract class ContainerElement extends ComponentElement {
	// child components: panels, buttons, checkboxes, text fields etc.
		
	Vector children = new Vector();
	
	public ContainerElement(boolean isRoot) {
		super(isRoot);
	}
	
	public void addChild(ComponentElement child) {
		this.children.add(child);
		child.setParent(this);
	}
	
    /**
     * Depth-first search by name, ignoring case: each child is tested before its own subtree, so
     * the first match in document order is returned, or null if none matches.
     */
    public ComponentElement findChild(String childName) {
        for (int i=0; i<children.size(); i++) {
            ComponentElement child = (ComponentElement)children.get(i);
            if (child.getName().compareToIgnoreCase(childName)==0) {
                return child;
            }
            if (ContainerElement.class.isAssignableFrom(child.getClass())) {
                ComponentElement childFound = ((ContainerElement)child).findChild(childName);
                if (childFound!=null)
                    return childFound;
            }
        }
        return null;
    }

}
