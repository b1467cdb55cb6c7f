/*
 * Stores one undoable change to a Widget as a type code, the values before and after, and an extra
 * object, and can build the record that reverses it.
 */
package zalritro.utils;

import zalritro.Widget;

class EditRecord {
    Widget target;
    int type;
    Object oldValue, newValue, extra;

    public EditRecord(Widget target, int type, Object oldValue, Object newValue, Object extra) {
        this.target = target;
        this.type = type;
        this.oldValue = oldValue;
        this.newValue = newValue;
        this.extra = extra;
    }

    public String toString() {
        String name = "null";
        if (target != null) name = target.name;
        // Type codes start at 1, since actionNames is indexed by type minus 1.
        return name + " " + UndoRedo.actionNames[type - 1] + " " + oldValue + "->" + newValue;
    }

    public EditRecord inverse() {
        EditRecord record = new EditRecord(target, type, oldValue, newValue, extra);
        // Types 1 and 2 reverse into each other with the same values, the listed types keep
        // everything, and all other types swap old and new value.
        if (type == 1) record.type = 2;
        else if (type == 2) record.type = 1;
        else if (type == 15 ||
                type == 19 ||
                type == 16 ||
                type == 17 ||
                type == 20 ||
                type == 21
                ) {
            // these types are undone with the same values
        } else {
            record.oldValue = newValue;
            record.newValue = oldValue;
        }

        return record;
    }
}
