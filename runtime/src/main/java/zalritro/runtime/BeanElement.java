/*
 * Turns a bean entry into a live component for a layout. The bean's class is instantiated through
 * BeanEntry.instantiate. When attributes apply, the element title is first pushed into the bean's
 * "text" property, found by JavaBeans introspection, and then the common attribute handling runs.
 * The property test in setBeanText matches BeanEntry.hasTitle, so a bean that reports a title is
 * one that receives it.
 */
package zalritro.runtime;

import java.awt.Component;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class BeanElement extends ComponentElement { 
	
	public BeanElement(BeanEntry bean) {
		// Passes false for isRoot together with the entry, which later supplies the class to
		// instantiate and introspect.
		super(false,bean);
	}

	@Override
	protected Component createComponent(boolean applyAttributes) {
		Component component = (Component)bean.instantiate();
		if (applyAttributes) {
		    // Only with attributes is the element title written into the bean's text property. It goes
		    // to the bean itself, before applyAttributes may wrap it in a scroll pane.
            setBeanText(component,text);
		    component = applyAttributes(component);
		}
		return component;
	}
	
	public void setBeanText(Component bean, String label) {
	    // set text for text components
	    BeanInfo beanInfo = null;
	    // Introspection uses the entry's class, not the runtime class of the passed component; if
	    // introspection fails, the title is simply not set.
	    try {
	        beanInfo = Introspector.getBeanInfo(this.bean.beanClass);
	    } catch (IntrospectionException e1) {
	        return;
	    }
	    // Only the first property that passes these filters and is a String named "text" gets the
	    // label; descriptors after it are not examined. Reflection errors are printed and the
	    // method still returns normally.
	    for (PropertyDescriptor pd : beanInfo.getPropertyDescriptors()) {
	        Class t = pd.getPropertyType();
	        if (t == null || pd.isConstrained() || pd.getWriteMethod()==null ||
	                pd.getReadMethod()==null || pd.isHidden()) {
	            continue;
	        }
	        String name = pd.getName();
	        if (name.compareTo("text")==0 && String.class.isAssignableFrom(t)) {
	            Method m = pd.getWriteMethod();
	            Object[] args = new Object[1];
	            try {
	                args[0] = label;
	                m.invoke(bean, args);
	            } catch (IllegalAccessException e) {
	                System.out.println(e);
	            } catch (InvocationTargetException e) {
	                System.out.println(e);
	            }
	            return;
	        }
	    }
	}
}
