package zalritro.utils;

import java.awt.Insets;
import java.io.File;
import java.util.Vector;

import zalritro.Bean;
import zalritro.GridConstraints;
import zalritro.GroupNode;
import zalritro.ListDialog;
import zalritro.Widget;
import zalritro.gui;
import zalritro.widgets.GridPanel;

/**
 * Class for holding and tracking changes made to allow "Undo" and "Redo" in
 * the user interface. Some changes have no simple inverse operation, like the
 * [Normalize] function, so the records keep the earlier state.
 */
public class UndoRedo {
  /**
   * Indexed by record type minus one: type 1 gives "Create" at index 0 and type 26 gives "Image"
   * at index 25.
   */
  static final String[] actionNames = new String[] {
    "Create", "Delete", "Move", "Resize", "Title",
    "Name", "Bordered", "Class", "ScrollBars",
    "WeightX", "WeightY", "Fill", "Anchor",
    "Normalize", "Split Col", "Insert Col L", "Insert Col R", 
    "Delete Col", "Split Row", "Insert Row L", "Insert Row R",    
    "Delete Row", "Set Property", "Insets", "List Items", "Image"
  };
  /**
   * In both stacks the newest record is the last element.
   */
  static Vector undoStack = new Vector(), redoStack = new Vector();
  /**
   * While true, record() drops entries, so change events fired as undo or redo restore fields
   * neither add records nor clear the redo stack.
   */
  private static boolean suspended = false;  // flag set temporarily for Undo/Redo
  
  /**
   * Add a new entry to the undo stack, any change invalidates Redo stack.
   */
  public static void record(Widget target, int type, Object oldValue, Object newValue) {
    // A new change clears redo, since redo records only apply to the state they were undone from.
    if(!suspended) {
      undoStack.add(new EditRecord(target, type, oldValue, newValue, null));
      redoStack.clear();
      updateMenus();
    }
  }
  /**
   * Add a new entry, including an explicit context object to be stored with 
   * the undo record.
   */
  public static void record(Widget target, int type, Object oldValue, Object newValue,
                            Object context) {
    if(!suspended) {
      undoStack.add(new EditRecord(target, type, oldValue, newValue, context));
      redoStack.clear();
      updateMenus();
    }
  }
  /**
   * Undo a single transaction.
   */
  public static void undo() {
    // Set before undoEntry so the changes it makes are not recorded as new edits.
    setSuspended(true);  // normal editing is suspended

    if(undoStack.size() > 0) {
      // The newest record moves to redo only after undoEntry has run, then the undo stack shrinks
      // by one.
      EditRecord record = (EditRecord)undoStack.get(undoStack.size() - 1);
      undoEntry(record);
      redoStack.add(record);
      undoStack.setSize(undoStack.size() - 1);
      gui.markModified();
    }

    // Resumes with false rather than the value setSuspended returned, so any earlier suspension
    // ends here.
    setSuspended(false);  // resume normal editing
    updateMenus();
  }

  public static void redo() {
    setSuspended(true);  // normal editing is suspended

    if(redoStack.size() > 0) {
      EditRecord record = (EditRecord)redoStack.get(redoStack.size() - 1);
      redoEntry(record);
      undoStack.add(record);
      redoStack.setSize(redoStack.size() - 1);
      gui.markModified();
    }

    setSuspended(false);  // resume normal editing
    updateMenus();
  }

  public static void clear() {
    undoStack.clear();
    redoStack.clear();
    updateMenus();
  }
  
  // Update the Undo and Redo menu choices and buttons
  private static void updateMenus() {
    // Controls are enabled only for a non-empty stack, and captions name the newest record's
    // action: type 3 gives "Undo Move".
    gui.undoMenuItem.setEnabled(undoStack.size() > 0);
    gui.undoButton.setEnabled(undoStack.size() > 0);
    if(undoStack.size() > 0) {
      EditRecord record = (EditRecord)undoStack.get(undoStack.size() - 1);

      gui.undoMenuItem.setText("Undo " + actionNames[record.type - 1]);
      gui.undoButton.setToolTipText("Undo " + actionNames[record.type - 1]);
    } else {
      gui.undoMenuItem.setText("Undo");
      gui.undoButton.setToolTipText("Undo");
    }
    gui.redoMenuItem.setEnabled(redoStack.size() > 0);
    gui.redoButton.setEnabled(redoStack.size() > 0);
    if(redoStack.size() > 0) {
      EditRecord record = (EditRecord)redoStack.get(redoStack.size() - 1);
      
      gui.redoMenuItem.setText("Redo " + actionNames[record.type - 1]);
      gui.redoButton.setToolTipText("Redo " + actionNames[record.type - 1]);
    } else {
      gui.redoMenuItem.setText("Redo");
      gui.redoButton.setToolTipText("Redo");
    }    
  }

  /**
   * Prevent change events from altering undo records when Undo or Redo is
   * setting field values.
   * @return true if it was already suspended.
   */
  public static boolean setSuspended(boolean suspend) {
    // Returns the earlier flag so a caller can put it back after a nested suspension.
    boolean wasSuspended = suspended;
    suspended = suspend;
    return wasSuspended;
  }

  /**
   * This is the heart of the Undo mechanism — the code that undoes the effect
   * of a recorded change and restores the state of the part of the application
   * affected.
   */
  static void undoEntry(EditRecord record) {
    // The target is selected first so the property controls belong to it while values are
    // restored.
    gui.selectBean(record.target);
    switch(record.type) {
      case 1:  // Create
        ((GroupNode)record.target).detachChild((Widget)record.oldValue);
        break;
      case 2:  // Delete: restore the deleted Bean
      {
        // newValue may hold the child's former index as an Integer; the Bean then returns to that
        // position, otherwise it is appended.
        if(record.newValue != null && Integer.class.isAssignableFrom(
                  record.newValue.getClass()))
          ((GroupNode)record.target).addChildAt((Widget)record.oldValue, 
                ((Integer)record.newValue).intValue());
        else
          ((GroupNode)record.target).addChild((Widget)record.oldValue);
        ((GroupNode)record.target).layoutChild((Widget)record.oldValue);
        gui.selectBean((Widget)record.oldValue);
        break;
      }
      case 3:  // Move
      // Move and Resize both store the full earlier GridConstraints in oldValue; the child's index
      // is read before the state changes. The child gets a copy, so later moves leave the record
      // as it was.
      case 4:  // Resize: restore the old constraints at the same index
      {
        GroupNode owner = record.target.getOwner();
        int index = owner.detachChild(record.target);
        record.target.setState(new GridConstraints((GridConstraints)record.oldValue));
        owner.addChildAt(record.target, index);   // make them at the same index
        owner.layoutChild(record.target);
        gui.selectBean(record.target);
        break;
      }
      case 5:  // Title
        record.target.setTitle((String)record.oldValue);
        gui.captionField.setText((String)record.oldValue);
        break;
      case 6:  // Name
        record.target.setName((String)record.oldValue);
        gui.nameField.setText((String)record.oldValue);
        break;
      case 7:  // Bordered
        record.target.setBordered(((Boolean)record.oldValue).booleanValue());
        gui.borderedCheckBox.setSelected(record.target.bordered);
        break;
      case 8:  // Class
        record.target.setStyled(((Boolean)record.oldValue).booleanValue());
        gui.classCheckBox.setSelected(record.target.styled);
        break;
      case 9:  // ScrollBars
        record.target.setScrollable(((Boolean)record.oldValue).booleanValue());
        gui.scrollbarsCheckBox.setSelected(record.target.scrollable);
        break;
      // For the single-value constraint cases oldValue is an Integer, or an Insets for case 24.
      case 10:  // WeightX: undo by setting constraints on child directly
      {
        // Every other field is read back from the current state, so only the recorded value
        // changes.
        GridConstraints constraints = record.target.getState(); 
        constraints.setValues(
          constraints.getGridX(),
          constraints.getGridY(),
          constraints.getGridWidth(),
          constraints.getGridHeight(),
          ((Integer)record.oldValue).intValue(), // change this value only!
          constraints.getWeightY(),
          constraints.getFill(),
          constraints.getAnchor(),
          constraints.getInsets());
        record.target.getOwner().layoutChild(record.target);
        gui.selectBean(record.target);
        break;
      }
      case 11:  // WeightY: undo by setting constraints on child directly
      {
        GridConstraints constraints = record.target.getState(); 
        constraints.setValues(
          constraints.getGridX(),
          constraints.getGridY(),
          constraints.getGridWidth(),
          constraints.getGridHeight(),
          constraints.getWeightX(),
          ((Integer)record.oldValue).intValue(), // change this value only!
          constraints.getFill(),
          constraints.getAnchor(),
          constraints.getInsets());
        record.target.getOwner().layoutChild(record.target);
        gui.selectBean(record.target);
        break;
      }
      case 12:  // Fill: undo by setting constraints on child directly
      {
        GridConstraints constraints = record.target.getState(); 
        constraints.setValues(
          constraints.getGridX(),
          constraints.getGridY(),
          constraints.getGridWidth(),
          constraints.getGridHeight(),
          constraints.getWeightX(),
          constraints.getWeightY(),
          ((Integer)record.oldValue).intValue(), // change this value only!
          constraints.getAnchor(),
          constraints.getInsets());
        record.target.getOwner().layoutChild(record.target);
        gui.selectBean(record.target);
        break;
      }
      case 13:  // Anchor: undo by setting constraints on child directly
      {
        GridConstraints constraints = record.target.getState(); 
        constraints.setValues(
          constraints.getGridX(),
          constraints.getGridY(),
          constraints.getGridWidth(),
          constraints.getGridHeight(),
          constraints.getWeightX(),
          constraints.getWeightY(),
          constraints.getFill(),
          ((Integer)record.oldValue).intValue(), // change this value only!
          constraints.getInsets());
        record.target.getOwner().layoutChild(record.target);
        gui.selectBean(record.target);
        break;
      }
      // These edits replace a whole grid: oldValue is the grid before, newValue the grid after,
      // and a null target means the grid is the root panel.
      case 14:  // Normalize
      case 18:  // Delete Col
      case 22:  // Delete Row: put the old grid back in place of the new one
      {
        GroupNode parent = (GroupNode)record.target;
        if(parent != null) {
          // The new grid's index is found first so the old grid takes the same place.
          int index = parent.detachChild((Widget)record.newValue);
          parent.addChildAt((Widget)record.oldValue, index);
          parent.layoutChild((Widget)record.oldValue);
        } else
          gui.setRootWidget((GridPanel)record.oldValue);
        gui.selectBean((Widget)record.oldValue);
        break;
      }
      case 24:  // Insets: undo by setting constraints on child directly
      {
        GridConstraints constraints = record.target.getState(); 
        constraints.setValues(
          constraints.getGridX(),
          constraints.getGridY(),
          constraints.getGridWidth(),
          constraints.getGridHeight(),
          constraints.getWeightX(),
          constraints.getWeightY(),
          constraints.getFill(),
          constraints.getAnchor(),
          (Insets)record.oldValue); // change this value only!
        record.target.getOwner().layoutChild(record.target);
        // Controls are refreshed from the restored constraints.
        record.target.getState().applyToControls();
        break;
      }
      // oldValue is the column index: a split or a right insert adds the column at oldValue+1, a
      // left insert at oldValue, and undo removes that column.
      case 15:  // Split Col
      {
        ((GridPanel)record.target).removeColumn(((Integer)record.oldValue).intValue()+1);
        break;
      }
      case 16:  // Insert Col L: undo by deleting new column
      {
        ((GridPanel)record.target).removeColumn(((Integer)record.oldValue).intValue());
        break;
      }
      case 17:  // Insert Col R: undo by deleting new column
      {
        ((GridPanel)record.target).removeColumn(((Integer)record.oldValue).intValue()+1);
        break;
      }
      case 19:  // Split Row
      {
        ((GridPanel)record.target).removeRow(((Integer)record.oldValue).intValue()+1);
        break;
      }
      case 20:  // Insert Row L
      {
        ((GridPanel)record.target).removeRow(((Integer)record.oldValue).intValue());
        break;
      }
      case 21:  // Insert Row R
      {
        ((GridPanel)record.target).removeRow(((Integer)record.oldValue).intValue()+1);
        break;
      }
      // extra holds the property name; oldValue is written back to the body.
      case 23:  // Set Property
      {
        Bean.setPropertyValue(record.target.body, record.extra.toString(), record.oldValue);
        break;
      }
      case 25:  // List Items
      {
        record.target.setRows((Vector)record.oldValue);
        // An open list dialog is refreshed to show the restored items.
        if(ListDialog.current != null)
          ListDialog.current.setPage(record.target);
        break;
      }
      case 26:  // Image
      {
        record.target.setImageFile((File)record.oldValue);
        break;
      }
      default:
        break;
    }
    // The layout is refreshed after every undo, including unknown types that hit the default case.
    gui.refreshLayout();
  }
  
  /**
   * This is the code that redoes the effect of a recorded change. Column and
   * row edits are redone directly; everything else undoes the inverse record.
   */
  static void redoEntry(EditRecord record) {
    // Split and insert records are redone by applying the forward operation at the same index that
    // undoEntry removes.
    if(record.type == 15) { // Split Col, redo in one step
      gui.selectBean(record.target);
      ((GridPanel)record.target).splitColumn(((Integer)record.oldValue).intValue());
      gui.refreshLayout();
    } else if(record.type == 19) { // Split Row
      gui.selectBean(record.target);
      ((GridPanel)record.target).splitRow(((Integer)record.oldValue).intValue());
      gui.refreshLayout();
    } else if(record.type == 16) { // Insert Col L, redo in one step
      gui.selectBean(record.target);
      ((GridPanel)record.target).addColumn(((Integer)record.oldValue).intValue());
      gui.refreshLayout();
    } else if(record.type == 17) { // Insert Col R, redo in one step
      gui.selectBean(record.target);
      ((GridPanel)record.target).addColumn(((Integer)record.oldValue).intValue()+1);
      gui.refreshLayout();
    } else if(record.type == 20) { // Insert Row L
      gui.selectBean(record.target);
      ((GridPanel)record.target).insertRow(((Integer)record.oldValue).intValue());
      gui.refreshLayout();
    } else if(record.type == 21) { // Insert Row R
      gui.selectBean(record.target);
      ((GridPanel)record.target).insertRow(((Integer)record.oldValue).intValue()+1);
      gui.refreshLayout();
    } else {  // just do it with the inverse record
      // Every other type goes through undoEntry on the inverse record, so each restore case serves
      // both directions.
      undoEntry(record.inverse());
    }
  }

}
