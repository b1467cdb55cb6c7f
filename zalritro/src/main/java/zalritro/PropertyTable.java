/*
 * Picks editors and renderers for the value column of a bean properties table by each row's
 * property type; boolean, Color and Insets get their own, and everything else falls back to
 * JTable's defaults.
 */
package zalritro;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import zalritro.dialogs.ColorCellEditor;
import zalritro.dialogs.InsetsCellEditor;

final class PropertyTable extends JTable {
	final Bean.PropertiesPanel owner;

	PropertyTable(Bean.PropertiesPanel parent, TableModel model) {
		super(model);

		owner = parent;
	}

	@Override
	public TableCellEditor getCellEditor(int row, int column) {
		if(column == 1) {
			// Row indexes must line up with owner.bean.properties; "boolean" is the primitive
			// type's name, so Boolean wrapper properties take the default path.
			Class type = owner.bean.properties[row].getPropertyType();

			if(type != null) {
				if(type.getName().compareTo("boolean") == 0) {
					JCheckBox box = new JCheckBox();

					// A fresh editor is built on each call; its checkbox copies the row's
					// selection background so it blends in, and editing starts only on a double
					// click.
					if(getSelectedRow() != row) {
						box.setBackground(getBackground());
					} else {
						box.setBackground(getSelectionBackground());
					}

					DefaultCellEditor ed = new DefaultCellEditor(box);
					ed.setClickCountToStart(2);
					return ed;
				} else if(type.getName().compareTo("java.awt.Color") == 0) {
					return new ColorCellEditor(Bean.instance);
				} else if(type.getName().compareTo("java.awt.Insets") == 0) {
					return new InsetsCellEditor(Bean.instance);
				}
			}
		}
	  return super.getCellEditor(row, column);
	}

	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		if(column == 1) {
			Class type = owner.bean.properties[row].getPropertyType();

			if(type != null) {
				if(type.getName().compareTo("boolean") == 0) {
					return owner.booleanRenderer;
				} else if(type.getName().compareTo("java.awt.Color") == 0) {
					return owner.colorRenderer;
				} else if(type.getName().compareTo("java.awt.Insets") == 0) {
					return owner.insetsRenderer;
				}
			}
		}
	  return super.getCellRenderer(row, column);
	}
}
