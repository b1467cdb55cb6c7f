/*
 * Describes one bean class offered to layouts: its Class, its full name and the part after the
 * last dot, plus a placeholder form that stands in for a bean that was not found. instantiate
 * makes a fresh object through the no-argument constructor and returns null when that fails.
 */
package zalritro.runtime;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import javax.swing.JLabel;

public class BeanEntry {
	
	public String className;
	public String simpleName;
	public Class beanClass;
	
	@SuppressWarnings("unchecked")
	public BeanEntry(Class c) {
		beanClass = c;
		className = beanClass.getName();
		// Example: "com.x.Gauge" gives "Gauge"; a name without a dot, or one ending in a dot,
		// gives an empty simple name.
		int lastDotIndex = className.lastIndexOf('.');
		if (lastDotIndex==-1 || lastDotIndex+1>=className.length())
			simpleName = "";
		else
			simpleName = className.substring(lastDotIndex+1);
	}
	
	/**
	 * Placeholder that BeanLoader.findBean returns when no class matches; it instantiates a
	 * JLabel, so a layout still renders something.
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

	/**
	 * True when the bean has the property BeanElement.setBeanText writes its title to: a readable
	 * and writable, visible, unconstrained String property named "text".
	 */
	public boolean hasTitle() {
		try {
			for (PropertyDescriptor pd : Introspector.getBeanInfo(beanClass).getPropertyDescriptors()) {
				Class t = pd.getPropertyType();
				if (t != null && !pd.isConstrained() && pd.getWriteMethod()!=null && pd.getReadMethod()!=null
						&& !pd.isHidden() && pd.getName().compareTo("text")==0 && String.class.isAssignableFrom(t))
					return true;
			}
		} catch (IntrospectionException e) {
		}
		return false;
	}

	@Override
	public String toString() {
		return className;
	}
}
