/*
 * Base for layout elements that each turn parsed settings into one Swing component. A subclass
 * supplies createComponent, and getComponent calls it with attributes enabled and caches the
 * result. Attributes are kept as name/value strings. They are later written onto the component
 * through JavaBeans introspection, each string converted to the property's type. After that the
 * component may be wrapped in a scroll pane.
 */
package zalritro.runtime;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;

public abstract class ComponentElement {
	public BeanEntry bean= null;
	protected Vector data= null;
	protected File file= null;
	protected ImageIcon icon= null;
	Vector attributes= new Vector();
	public static HashMap registry = new HashMap();

	public GridConstraints constraints;
	ContainerElement parent= null;
	public String text= "";
	protected String name= "";
	public boolean enabled;
	private boolean scrollable;
	protected boolean bordered;

	/**
	 * Filled by getComponent; once set, getComponent does not call createComponent again, so later
	 * setter calls do not rebuild an existing component.
	 */
	Component component= null;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name= name;
	}
	
	abstract protected Component createComponent(boolean applyAttributes);
	public Component getComponent() {
		if (component == null)
			component= createComponent(true);
		return component;
	}
	
	public ImageIcon getIcon() {
		return icon;
	}

	public void setFile(File file) {
		if (file == null || file.getName().compareTo("<none>") == 0)
			this.file= null;
		else
			this.file= file;
		if (this.file != null)
			try {
				icon= new ImageIcon(this.file.getCanonicalPath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		else
			icon= null;
	}
	
	public void setData(Vector data) {
		this.data= data;
	}
	
	/**
	 * Attributes are written in the order added, so a later one with the same name overrides an
	 * earlier one. The scroll pane wraps afterwards, so properties land on the inner component
	 * while the caller gets the pane.
	 */
	public Component applyAttributes(Component component) {
		for (int i= 0; i < attributes.size(); i++) {
			Attribute a= (Attribute) attributes.get(i);
			setProperty(component, a.name, a.value);
		}
		if (scrollable)
			component= new JScrollPane(component, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		return(component);
	}
	
	public ComponentElement(boolean applyAttributes) {
		init(applyAttributes, null);
	}

	public ComponentElement(boolean applyAttributes, BeanEntry bean) {
		this.bean= bean;
		init(applyAttributes, null);
	}
	
	public void init(boolean applyAttributes, String name) {
		constraints= new GridConstraints();
		this.name= new String(name == null ? "" : name);
	}
	
	public GridConstraints getConstraints() {
		return constraints;
	}

	public void setText(String text) {
		if (this.text == null || this.text.compareTo(text) != 0)
			this.text= text;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled= enabled;
	}
	
	public void setScrollable(boolean s) {
		scrollable= s;
	}
	
	public void setBordered(boolean bordered) {
		this.bordered= bordered;
	}
	
	public void setParent(ContainerElement parent) {
		this.parent= parent;
	}

	public ContainerElement getParent() {
		return this.parent;
	}
	
	public void addAttribute(String name, String value) {
		attributes.add(new Attribute(name, value));
	}
	
	/**
	 * One name/value pair from the layout, kept as raw strings until applyAttributes converts
	 * them.
	 */
	static class Attribute {
		public String name, value;
		Attribute(String name, String value) {
			this.name= name;
			this.value= value;
		}
	}
	
	// Conversion méthode

	public static void setProperty(Object component, String name, String value) {
		// Only the filtered writable properties are searched, and the loop stops at the first
		// exact name match; an unknown name changes nothing.
		PropertyDescriptor[] properties= getWritableProperties(component);
		for (int i= 0, l= properties.length; i < l; i++) {
			PropertyDescriptor pd= properties[i];
			if (name.compareTo(pd.getName()) == 0) {
				Method m= pd.getWriteMethod();
				Class c= pd.getPropertyType();
				Object[] a= new Object[1];
				boolean doit= true;
				a[0]= value;
				if (c != null) {
					// String properties get the value unchanged. For boolean, only "true" ignoring
					// case gives true. For int, float and double a malformed number throws
					// NumberFormatException out of this method, while an unparseable Color or
					// Insets just skips the setter.
					if (c.getName().compareTo("boolean") == 0) {
						a[0]= new Boolean(value);
					}
					else
					if (c.getName().compareTo("java.awt.Color") == 0) {
						a[0]= parseColor(value);
						if (a[0] == null) doit= false;
					}
					else
					if (c.getName().compareTo("java.awt.Insets") == 0) {
						a[0]= parseInsets(value);
						if (a[0] == null) doit= false;
					}
					else
					if (c.getName().compareTo("int") == 0) {
						a[0]= new Integer(value);
					}
					else
					if (c.getName().compareTo("float") == 0) {
						a[0]= new Float(value);
					}
					else
					if (c.getName().compareTo("double") == 0) {
						a[0]= new Double(value);
					}
				}
				// Exceptions from the setter are printed, not rethrown.
				if (doit)
					try {
						m.invoke(component, a);
					} catch (IllegalAccessException e) {
						System.out.println(e);
					} catch (InvocationTargetException e) {
						System.out.println(e);
					}
				break;
			}
		}
	}
	
	/**
	 * Two passes apply the same filter, one counting and one filling, so the array has exactly the
	 * matching length. A property needs a type, a getter and a setter; it must not be constrained,
	 * hidden or listed by isIgnored, and its type must be one of the seven setProperty converts.
	 * Introspection failure yields null.
	 */
	public static PropertyDescriptor[] getWritableProperties(Object component) {
		try {
			BeanInfo beanInfo= Introspector.getBeanInfo(component.getClass());
			PropertyDescriptor[] pds= beanInfo.getPropertyDescriptors();
			int n= 0;
			for (int i= 0, l= pds.length; i < l; i++) {
				PropertyDescriptor pd= pds[i];
				Class propertyType= pd.getPropertyType();
				if (propertyType != null) {
					if (pd.isConstrained() == false && pd.getWriteMethod() != null && pd.getReadMethod() != null) {
						if (pd.isHidden() == false) {
							if (isIgnored(pd.getName()) == false) {
								String name= propertyType.getName();
								if (name.compareTo("boolean") == 0 || name.compareTo("int") == 0 || name.compareTo("float") == 0 || name.compareTo("double") == 0 || name.compareTo("java.lang.String") == 0 || name.compareTo("java.awt.Color") == 0 || name.compareTo("java.awt.Insets") == 0) {
									n++;
								}
							}
						}
					}
				}
			}
			PropertyDescriptor[] list= new PropertyDescriptor[n];
			int k= 0;
			for (int i= 0, l= pds.length; i < l; i++) {
				PropertyDescriptor pd= pds[i];
				Class propertyType= pd.getPropertyType();
				if (propertyType != null) {
					if (pd.isConstrained() == false && pd.getWriteMethod() != null && pd.getReadMethod() != null) {
						if (pd.isHidden() == false) {
							if (isIgnored(pd.getName()) == false) {
								String name= propertyType.getName();
								if (name.compareTo("boolean") == 0 || name.compareTo("int") == 0 || name.compareTo("float") == 0 || name.compareTo("double") == 0 || name.compareTo("java.lang.String") == 0 || name.compareTo("java.awt.Color") == 0 || name.compareTo("java.awt.Insets") == 0) {
									list[k++]= pd;
								}
							}
						}
					}
				}
			}
			return list;
		} catch (IntrospectionException e) {
			System.out.println(e);
			return null;
		}
	}

	/**
	 * Names withheld from attribute setting, such as text and label, even when the component
	 * exposes them.
	 */
	static boolean isIgnored(String name) {
		if (name.compareTo("label") == 0 ||
		    name.compareTo("text") == 0 ||
		    name.compareTo("selectedIndex") == 0 ||
			  name.compareTo("selectedIndex") == 0 ||
			  name.compareTo("floatable") == 0)
			return true;
		return false;
	}

	/**
	 * Parts are read as top, left, bottom, right, matching GridConstraints.insetsToString, so
	 * "1,2,3,4" gives top 1 and right 4. Fewer than four parts or a non-integer part, including "
	 * 2" with a space, gives null; extra parts are ignored.
	 */
	public static Insets parseInsets(String value) {
		String a[]= value.split(",");
		if (a.length < 4) return null;
		try {
			return new Insets(Integer.parseInt(a[0]), Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
		} catch(NumberFormatException e) {
			return null;
		}
	}
	
	/**
	 * Needs exactly seven characters: the first is skipped and the next three pairs are hex red,
	 * green and blue, so "#FF8000" gives 255, 128, 0. Any other length or a non-hex pair gives
	 * null.
	 */
	public static Color parseColor(String value) {
		if (value.length() == 7) {
			String sr, sg, sb;
			sr= value.substring(1,3);
			sg= value.substring(3,5);
			sb= value.substring(5,7);
			try {
				return new Color(Integer.parseInt(sr,16), Integer.parseInt(sg,16), Integer.parseInt(sb,16));
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}
}
