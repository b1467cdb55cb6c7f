/*
 * Models a combo box for the designer. Its items are the first vector inside rows, which getRows
 * fills with three sample strings on first access. createComponent and onChildrenChanged both read
 * that same vector to fill a JComboBox. A static count shared by every ComboWidget goes up for
 * each new widget and each non-duplicate copy, and getNumber and setNumber read and write it.
 */
package zalritro.widgets;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.border.EmptyBorder;

import zalritro.GroupNode;
import zalritro.Widget;

public class ComboWidget extends Widget {
    public static int count = 0;

    @Override
    public int getType() {
        return 3;
    }


    @Override
    public Component createComponent(boolean preview) {
        // The items are the first vector returned by getRows(), so a fresh widget shows its three
        // seeded entries.
        Component component = new JComboBox((Vector) getRows().get(0));
        // Outside the preview, 20 pixels of left padding are added.
        if (!preview) {
            ((JComboBox) component).setBorder(new EmptyBorder(2, 20, 2, 2));
        }
        if (preview) {
            component = wrapComponent(component);
        }
        return component;
    }

    @Override
    public String getWidgetName() {
        return "JComboBox";
    }

    @Override
    public String getBaseName() {
        return "Combo";
    }

    @Override
    public String getPrefix() {
        return "cmb";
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

    /**
     * Each new widget advances the shared count, for example from 2 to 3, and getNumber then
     * reports that value.
     */
    public ComboWidget() {
        super(false);
        count++;
    }

    public ComboWidget(ComboWidget source, GroupNode parent, boolean duplicate) {
        super(source, parent, duplicate);
        if (!duplicate) {
            // Duplicates do not bump the shared counter.
            count++;
        }
    }

    /**
     * Rows are seeded only when null, with one inner vector of three strings. Later calls return
     * the same vector, so edits to it are what createComponent and onChildrenChanged see.
     */
    @Override
    public Vector getRows() {
        if (rows == null) {
            rows = new Vector();
            Vector items = new Vector();
            items.add("Chocolate");
            items.add("Ice Cream");
            items.add("Apple Pie");
            rows.add(items);
        }
        return rows;
    }


    /**
     * Repopulates the JComboBox with the widget's items
     */
    @Override
    public void onChildrenChanged() {
        // The list is cleared and then refilled in order, so the body's JComboBox matches the
        // first row vector exactly and keeps none of its earlier items.
        Vector values = (Vector) getRows().get(0);
        ((JComboBox) body).removeAllItems();
        for (int j = 0; j < values.size(); j++) {
            ((JComboBox) body).addItem(values.get(j));
        }
    }
}
