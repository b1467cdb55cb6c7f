/*
 * Stores RowPopupLabel entries by index in a Vector that get and set pad with nulls, so a slot
 * that was never set reads as null.
 */
package zalritro.widgets;

import java.util.Vector;

import zalritro.RowPopupLabel;

class YList {
    Vector items = new Vector();

    RowPopupLabel get(int index) {
        ensureSize(index);
        return (RowPopupLabel) items.get(index);
    }

    void set(RowPopupLabel item, int index) {
        ensureSize(index);
        items.set(index, item);
    }

    void ensureSize(int index) {
        while (items.size() <= index) {
            items.add(null);
        }
    }
}
