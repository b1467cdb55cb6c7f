/*
 * Models a table whose data is a vector of column vectors. getRows seeds two columns of three
 * strings each. An anonymous read-only model in createComponent reads them each time it is asked.
 * onChildrenChanged tells that model its structure changed, so the table rebuilds its columns.
 * Each createComponent call replaces the model field, so only the most recently built model gets
 * that notification.
 */
package zalritro.widgets;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import zalritro.GroupNode;
import zalritro.Widget;

public class TableWidget extends Widget {
    public static int count = 0;

    /**
     * Set by createComponent and null until then, which is why onChildrenChanged checks it.
     */
    AbstractTableModel model;

    @Override
    public int getType() {
        return 11;
    }

    @Override
    public Component createComponent(boolean preview) {
        model = new AbstractTableModel() {
            public int getRowCount() {
                // The row count is the length of the longest column. For example, columns of sizes
                // 3 and 5 give 5 rows, and getValueAt fills the short column with "-".
                int max = 0;
                for (int i = 0; i < getRows().size(); i++) {
                    int size = ((Vector) getRows().get(i)).size();
                    if (size > max) {
                        max = size;
                    }
                }

                return max;
            }

            public int getColumnCount() {
                return getRows().size();
            }

            // Each header is just the column index as text, such as "0" or "1".
            public String getColumnName(int columnIndex) {
                return columnIndex + "";
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }

            public Object getValueAt(int row, int col) {
                // Looks up the column first and then the row, since each inner vector is a column.
                // A missing column, a null column or a short column gives "-".
                if (getRows().size() > col) {
                    Vector v = (Vector) getRows().get(col);
                    if (v != null && v.size() > row) {
                        return v.get(row);
                    } else {
                        return "-";
                    }
                } else {
                    return "-";
                }
            }
        };

        Component component = new JTable(model);
        // The preview table is pinned to 30x30 before it is wrapped.
        if (preview) {
            ((JTable) component).setMinimumSize(new Dimension(30, 30));
            ((JTable) component).setPreferredSize(new Dimension(30, 30));
            component = wrapComponent(component);
        }
        return component;
    }

    @Override
    public boolean supportsScrolling() {
        return true;
    }

    @Override
    public String getWidgetName() {
        return "JTable";
    }

    @Override
    public String getBaseName() {
        return "Table";
    }

    @Override
    public String getPrefix() {
        return "tb";
    }

    @Override
    public int getNumber() {
        return count;
    }

    @Override
    public void setNumber(int n) {
        count = n;
    }

    @Override
    public boolean hasTitle() {
        return false;
    }

    public TableWidget() {
        super(false);
        count++;
    }

    public TableWidget(TableWidget source, GroupNode parent, boolean duplicate) {
        super(source, parent, duplicate);
        if (!duplicate) {
            count++;
        }
    }


    /**
     * The outer index is the column, so the default table has 2 columns and 3 rows. The cell at
     * row 1, column 0 is "12".
     */
    @Override
    public Vector getRows() {
        if (rows == null) {
            rows = new Vector();
            Vector column0 = new Vector();
            column0.add("11");
            column0.add("12");
            column0.add("13");
            rows.add(column0);

            Vector column1 = new Vector();
            column1.add("21");
            column1.add("22");
            column1.add("23");
            rows.add(column1);
        }
        return rows;
    }

    @Override
    public boolean hasSubItems() {
        return true;
    }

    @Override
    public void onChildrenChanged() {
        // A structure change is fired rather than a data change, because edits may change the
        // number of columns as well as the cells.
        if (model != null) {
            model.fireTableStructureChanged();
        }
        if (body != null) {
            body.repaint();
        }
    }
}
