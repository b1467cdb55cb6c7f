package zalritro.runtime;

import javax.swing.JLabel;

class BeanEntry {
	
	public String className;
	public String simpleName;
	public Class beanClass;
	
	/**
	 * simpleName is the text after the last dot, so "a.b.Widget" gives "Widget"; no dot, or a
	 * trailing dot, gives "".
	 */
	@SuppressWarnings("unchecked")
	public BeanEntry(Class c) {
		beanClass = c;
		className = beanClass.getName();
		int lastDotIndex = className.lastIndexOf('.');
		if (lastDotIndex==-1 || lastDotIndex+1>=className.length())
			simpleName = "";
		else
			simpleName = className.substring(lastDotIndex+1);
	}
	
	/**
	 * Placeholder for a missing bean; it instantiates a JLabel.
	 */
	public BeanEntry() {
		beanClass = JLabel.class;
		className = "missing bean";
		simpleName = "bean";
	}
	
	@SuppressWarnings("unchecked")
	public Object instantiate() {
		try {
			return beanClass.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String toString() {
		return className;
	}
}
