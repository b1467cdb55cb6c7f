/*
 * Shows the element's data Vector in a read-only JTable in which each inner Vector is one column,
 * not one row.
 */
package zalritro.runtime;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

class TableElement extends ComponentElement {
	AbstractTableModel model;
	
	@Override
	protected Component createComponent(boolean applyAttributes) {
		model= new AbstractTableModel() {
			// Row count is the longest column: columns of sizes 3 and 1 give 3 rows, and the short
			// column's missing cells show "-".
			public int getRowCount() {
				int max= 0;
				for (int i= 0; i < getItems().size(); i++) {
					int n= ((Vector) getItems().get(i)).size();
					if (n > max) max= n;
				}
				return max;
			}
			public int getColumnCount() {return getItems().size();}
			@Override
			public String getColumnName(int c) {return ""+c;}
			@Override
			public boolean isCellEditable(int r, int c) {return false;}
			public Object getValueAt(int r, int c) {
				if (getItems().size() > c) {
					Vector v= (Vector) getItems().get(c);
					if (v != null && v.size() > r)
						return v.get(r);
					else
						return "-";
				}
				return "-";
			}
		};
		Component component= new JTable(model);
		// Sizes are set on the table before applyAttributes, so they stay on the table even when
		// it is wrapped in a scroll pane.
		if (applyAttributes) {
			component.setMinimumSize(new Dimension(30, 30));
			component.setPreferredSize(new Dimension(30, 30));
			component= applyAttributes(component);
		}
		return component;
	}

	public TableElement() {super(false);}
	
	/**
	 * With no data set, stores two three-value columns in data, so later calls return that same
	 * Vector.
	 */
	public Vector getItems() {
		if (data == null) {
			data= new Vector();
			Vector v= new Vector();
			v.add("11");
			v.add("12");
			v.add("13");
			data.add(v);
			v= new Vector();
			v.add("21");
			v.add("22");
			v.add("23");
			data.add(v);
		}
		return data;
	}
}
