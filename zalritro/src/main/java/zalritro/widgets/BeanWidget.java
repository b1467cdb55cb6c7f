package zalritro.widgets;

import java.awt.Component;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import zalritro.runtime.BeanEntry;
import zalritro.GroupNode;
import zalritro.Widget;
import zalritro.gui;

/**
 * User-defined bean widget, written out in its own "bean:" XML form.
 */
public class BeanWidget extends Widget {
  /**
   * One counter shared by all bean widgets, raised for each new widget and for each non-identical
   * copy.
   */
  public static int instanceCount = 0;

  @Override
  public int getType() { return 17; }

  public BeanWidget(BeanEntry spec) {
    super(false, spec);
    instanceCount++;
  }

  // Default Widget Copy constructor
  public BeanWidget(BeanWidget source, GroupNode parent, boolean identical) {
    super(source, parent, identical);
    if(!identical)
      instanceCount++;
  }
  
  @Override
  public boolean supportsScrolling() {
    return true;
  }

  @Override
  public boolean hasTitle() {
    // Whether a title exists depends on the bean's spec.
    return config.hasTitle();
  }
  
  @Override
  public Component createComponent(boolean preview) {
    Component comp = (Component)config.instantiate();
    // The title goes to the bean itself, in the form as in the preview, before a scroll pane may
    // wrap it.
    setTextProperty(comp, caption);
    if(preview)
      comp = wrapComponent(comp);
    return comp;
  }
  
  @Override
  public String getWidgetName() {
    return config.simpleName;
  }
  
  @Override
  public String getBaseName() {
    return config.simpleName;
  }
  
  @Override
  public String getPrefix() { 
    return "ub"; 
  }

  @Override
  public int getNumber() {
    return instanceCount;
  }

  @Override
  public void setNumber(int n) {
    instanceCount = n;
  }

  @Override
  public String getImportName() {
    return config.className;
  }

  /**
   * Set the bean's "text" property to the String value, if it has a
   * visible, unconstrained String property of that name with read and
   * write methods.
   */
  public void setTextProperty(Component comp, String text) {
    BeanInfo beanInfo;
    try {
      // If introspection fails, the text is left unset.
      beanInfo = Introspector.getBeanInfo(config.beanClass);
    } catch(IntrospectionException ex) { return; }
		PropertyDescriptor[] propertyDescriptors = beanInfo.getPropertyDescriptors();
		for(int i = 0; i < propertyDescriptors.length; i++) {
			// Properties with no plain type, such as indexed-only ones, are skipped.
			Class propertyType = propertyDescriptors[i].getPropertyType();
			if(propertyType != null) {
				// Only a property named exactly "text", of a String-assignable type, that is
				// unconstrained, not hidden and has both read and write methods qualifies.
				if(propertyDescriptors[i].isConstrained())
					continue;
				if(propertyDescriptors[i].getWriteMethod() == null)
					continue;
				if(propertyDescriptors[i].getReadMethod() == null)
					continue;		// need Read/Write combo both
        if(propertyDescriptors[i].isHidden())
					continue;
				if(propertyDescriptors[i].getName().compareTo("text") != 0)
					continue;
        if(!String.class.isAssignableFrom(propertyType))
          continue;
        // OK we have found a write method, use it!
        Method writeMethod = propertyDescriptors[i].getWriteMethod();
        Object[] args = new Object[1];
        try {
          args[0] = text;
          // Reflection failures are printed and ignored; the search stops after the first match
          // either way.
          writeMethod.invoke(comp, args);
        }
        catch(IllegalAccessException ex) {
          System.out.println(ex);
        }
        catch(InvocationTargetException ex) {
          System.out.println(ex);
        }
        break;  // don't waste time searching
			}
		}
  }
  /**
   * The title is pushed to the bean's "text" property.
   */
  @Override
  public void onTitleChanged(String value) {
    setTextProperty(body, value);
  }

  /**
   * Writes the bean as a "bean:" element with its attributes and properties.
   */
  @Override
  public void writeXml() {
    gui.sourceCode += gui.indent
                          +  "<bean:" + config.className + " name=\"" + name + "\"";
    // The title, bordered and scrollbars attributes are written only where the widget supports
    // them, with flags as 1 or 0.
    if(hasTitle())
      gui.sourceCode += " title=\"" + caption + "\"";
    if(supportsBorder())
      gui.sourceCode +=" bordered=\"" + (bordered ? 1 : 0) + "\"";
    if(supportsScrolling())
      gui.sourceCode +=" scrollbars=\"" + (scrollable ? 1 : 0) + "\"";
    // Constraint attributes close the start tag, and the properties follow as content.
    gui.sourceCode +=  " " + getState().toAttributes() + ">\n";
    writeProperties();
    gui.sourceCode += gui.indent
                          +  "</bean>\n";
  }
  
}
