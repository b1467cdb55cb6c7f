package zalritro;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.plaf.UIResource;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import zalritro.runtime.ComponentElement;
import zalritro.utils.ResourceUtils;
import zalritro.utils.UndoRedo;

/**
 * The properties window: one table row per editable property of the selected widget's body.
 * Editable properties are the runtime's writable ones (readable, writable, of a type that is
 * written as text and read back), so what is shown here is exactly what the XML can hold.
 * The static helpers read, compare, copy and convert those properties.
 */
public class Bean extends JFrame {

	public static Bean instance = null;
	Widget widget = null;
	/**
	 * The shown properties; table row i is properties[i].
	 */
	PropertyDescriptor[] properties = new PropertyDescriptor[0];
	PropertiesPanel panel;

	Bean() {
		super("Properties");
		setIconImage(ResourceUtils.loadIcon("img/icon.png").getImage());
		panel = new PropertiesPanel(this);
		setContentPane(panel);
		pack();
		Point p = gui.locationBeside(this, gui.instance);
		setLocation((int) p.getX(), (int) p.getY());
	}

	/**
	 * Opens the window, made on first use, showing the properties of w.
	 */
	public static void showFor(Widget w) {
		if(instance == null)
			instance = new Bean();
		instance.setWidget(w);
		instance.setVisible(true);
	}

	/**
	 * A running edit is committed to the old widget first. A null widget empties the table.
	 */
	public void setWidget(Widget w) {
		if(panel.table.isEditing())
			panel.table.getCellEditor().stopCellEditing();
		widget = w;
		if(w == null) properties = new PropertyDescriptor[0];
		else properties = ComponentElement.getWritableProperties(w.body);
		panel.model.fireTableDataChanged();
	}

	static class PropertiesPanel extends JPanel {
		Bean bean;
		PropertyModel model = new PropertyModel();
		PropertyTable table;
		TableCellRenderer booleanRenderer = new BooleanRenderer();
		TableCellRenderer colorRenderer = new ColorRenderer();
		TableCellRenderer insetsRenderer = new InsetsRenderer();

		PropertiesPanel(Bean bean) {
			super(new BorderLayout());
			this.bean = bean;
			table = new PropertyTable(this, model);
			JScrollPane scroll = new JScrollPane(table);
			scroll.setPreferredSize(new Dimension(280, 400));
			add(scroll, BorderLayout.CENTER);
		}

		class PropertyModel extends AbstractTableModel {
			public int getRowCount() {
				return bean.properties.length;
			}

			public int getColumnCount() {
				return 2;
			}

			public String getColumnName(int column) {
				return column == 0 ? "Property" : "Value";
			}

			public boolean isCellEditable(int row, int column) {
				return column == 1;
			}

			public Object getValueAt(int row, int column) {
				if(column == 0) return bean.properties[row].getName();
				return getValue(bean.widget.body, bean.properties[row]);
			}

			/**
			 * Editors hand back text (the checkbox a Boolean), so the value is set through its
			 * text form. Only a real change is recorded.
			 */
			public void setValueAt(Object value, int row, int column) {
				String name = bean.properties[row].getName();
				Object oldValue = getValueAt(row, 1);
				setPropertyFromText(bean.widget.body, name, value.toString());
				Object newValue = getValueAt(row, 1);
				if(differ(oldValue, newValue)) {
					UndoRedo.record(bean.widget, 23, oldValue, newValue, name);
					gui.markModified();
					gui.refreshLayout();
				}
			}
		}

		class BooleanRenderer extends JCheckBox implements TableCellRenderer {
			public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
				setSelected(((Boolean) value).booleanValue());
				setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
				return this;
			}
		}

		/**
		 * The hex text beside a swatch of the color, drawn as a wide left border.
		 */
		class ColorRenderer extends DefaultTableCellRenderer {
			protected void setValue(Object value) {
				setText(colorToHex((Color) value));
				setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createMatteBorder(2, 16, 2, 2, (Color) value),
					BorderFactory.createEmptyBorder(0, 4, 0, 0)));
			}
		}

		class InsetsRenderer extends DefaultTableCellRenderer {
			protected void setValue(Object value) {
				setText(insetsToString((Insets) value));
			}
		}
	}

	private static boolean differ(Object a, Object b) {
		return a == null ? b != null : !a.equals(b);
	}

	/**
	 * A getter that throws gives null.
	 */
	private static Object getValue(Component c, PropertyDescriptor property) {
		try {
			return property.getReadMethod().invoke(c, new Object[0]);
		} catch (IllegalAccessException ex) {
			System.out.println(ex);
		} catch (InvocationTargetException ex) {
			System.out.println(ex);
		}
		return null;
	}

	/**
	 * The editable properties whose value on body differs from the value on fresh, a default
	 * component of the same class: the ones the user changed. A look and feel default (a
	 * UIResource) is no change, though a component outside a window may lack it; nor is a color
	 * or font that body only inherits from its parent (such as the selection's yellow).
	 */
	public static PropertyDescriptor[] getChangedProperties(Component body, Component fresh) {
		PropertyDescriptor[] all = ComponentElement.getWritableProperties(body);
		Vector changed = new Vector();
		for(int i = 0; i < all.length; i++) {
			String name = all[i].getName();
			if(name.equals("background") && !body.isBackgroundSet() || name.equals("foreground") && !body.isForegroundSet()
				|| name.equals("font") && !body.isFontSet())
				continue;
			Object value = getValue(body, all[i]);
			if(!(value instanceof UIResource) && differ(value, getValue(fresh, all[i])))
				changed.add(all[i]);
		}
		return (PropertyDescriptor[]) changed.toArray(new PropertyDescriptor[changed.size()]);
	}

	/**
	 * Properties that to does not have are skipped.
	 */
	public static void copyProperties(Component from, Component to) {
		PropertyDescriptor[] all = ComponentElement.getWritableProperties(from);
		for(int i = 0; i < all.length; i++)
			setPropertyValue(to, all[i].getName(), getValue(from, all[i]));
	}

	/**
	 * Sets an editable property from a value of its own type (Integer for int); unknown names are
	 * ignored.
	 */
	public static void setPropertyValue(Component c, String name, Object value) {
		PropertyDescriptor[] all = ComponentElement.getWritableProperties(c);
		for(int i = 0; i < all.length; i++) {
			if(all[i].getName().compareTo(name) == 0) {
				try {
					all[i].getWriteMethod().invoke(c, new Object[] { value });
				} catch (IllegalAccessException ex) {
					System.out.println(ex);
				} catch (InvocationTargetException ex) {
					System.out.println(ex);
				}
				break;
			}
		}
	}

	public static void setPropertyFromText(Component c, String name, String text) {
		ComponentElement.setProperty(c, name, text);
	}

	/**
	 * "#rrggbb"; null when the text is not of that form.
	 */
	public static Color parseColor(String text) {
		return ComponentElement.parseColor(text);
	}

	/**
	 * "#rrggbb", alpha left out; a null color gives "".
	 */
	public static String colorToHex(Color color) {
		if(color == null) return "";
		return "#" + Integer.toHexString(0x1000000 | (color.getRGB() & 0xffffff)).substring(1);
	}

	/**
	 * "top,left,bottom,right"; null when malformed.
	 */
	public static Insets parseInsets(String text) {
		return ComponentElement.parseInsets(text);
	}

	public static String insetsToString(Insets insets) {
		return zalritro.runtime.GridConstraints.insetsToString(insets);
	}
}
