/*
 * Checked exception holding the missing component name and the layout file name, both also put in
 * the message.
 */
package zalritro.runtime;

public class ComponentNotFoundException extends Exception {
	String componentName;
	String fileName;

	public ComponentNotFoundException(String componentName, String fileName) {
		super("Component "+componentName+" not found. file: "+fileName);
		this.componentName= componentName;
		this.fileName= fileName;
	}
}
