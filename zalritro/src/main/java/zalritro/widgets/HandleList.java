/*
 * Keeps ColumnPopupLabel entries in a Vector that get and set pad first, so a slot that was never
 * set reads as null.
 */
package zalritro.widgets;

import java.util.Vector;

import zalritro.ColumnPopupLabel;

/**
 * Stores column popup labels by index, growing as needed
 */
class HandleList {
    Vector items = new Vector();
    ColumnPopupLabel get(int index) {
        ensureSize(index);
        return (ColumnPopupLabel) items.get(index);
    }

    void set(ColumnPopupLabel item, int index) {
        ensureSize(index);
        items.set(index,item);
    }

    /**
     * Pads with nulls up to and including index. For example, size 2 and index 4 adds three nulls.
     */
    void ensureSize(int index) {
        while (items.size() <= index) {
           items.add(null);
        }
    }
}
