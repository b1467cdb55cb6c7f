/*
 * Lets a table cell be edited as a color written in hex: a filtered text field fills the cell, and
 * a button beside it opens a ColorPanel on the frame's popup layer. The button toggles that panel,
 * and showPopup places it under the field and loads it with the field's current color. Stopping or
 * cancelling the edit, or resizing the frame, removes the panel before anything else happens. The
 * table gets back the field's text as the edited value.
 */
package zalritro.dialogs;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

import zalritro.Bean;

public class ColorCellEditor extends JPanel implements ActionListener, TableCellEditor, ComponentListener {
    JTextField textField;
    JButton button;
    JFrame frame;
    ColorPanel popup;
    /**
     * Tracks whether the popup is on the layered pane, so hidePopup removes it only once and
     * togglePopup knows which way to go.
     */
    boolean popupShown = false;
    /**
     * Cell editor listeners registered by the table; each one is told when editing stops or is
     * cancelled.
     */
    Vector listeners = new Vector();

    public ColorCellEditor(JFrame frame) {
        this.frame = frame;
        // The editor listens to the frame itself so that a frame resize can close an open popup.
        this.frame.addComponentListener(this);

        GridBagLayout grid = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        setLayout(grid);

        textField = new HexTextField();
        textField.setBorder(null);
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.fill = GridBagConstraints.BOTH;
        // Weight 1 lets the text field take all spare width; the button has weight 0 and keeps its
        // preferred width.
        c.weightx = 1;
        c.weighty = 1;
        c.anchor = GridBagConstraints.NORTH;
        grid.setConstraints(textField, c);
        add(textField);

        button = new JButton("..");
        button.setBorder(BorderFactory.createRaisedBevelBorder());
        button.addActionListener(this);
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 0;
        c.weighty = 1;
        c.anchor = GridBagConstraints.NORTH;
        grid.setConstraints(button, c);
        add(button);

        popup = new ColorPanel(this);
    }

    public void actionPerformed(ActionEvent actionEvent) {
        if (actionEvent.getSource() == button) {
            togglePopup();
        }
    }

    void showPopup() {
        popupShown = true;
        // Bounds are in layered pane coordinates: the field's screen position minus the pane's,
        // moved down by the field height so the popup starts just below the field.
        Rectangle r = new Rectangle(
                (int) (textField.getLocationOnScreen().getX() - frame.getLayeredPane().getLocationOnScreen().getX()),
                (int) (textField.getLocationOnScreen().getY() - frame.getLayeredPane().getLocationOnScreen().getY() +
                        textField.getSize().getHeight()),
                popup.getPreferredSize().width,
                popup.getPreferredSize().height
        );

        Rectangle framer = frame.getBounds();
        framer.x = framer.x + frame.getInsets().left;
        framer.width = framer.width - frame.getInsets().left - frame.getInsets().right;
        framer.y = framer.y + frame.getInsets().top;
        framer.height = framer.height - frame.getInsets().top - frame.getInsets().bottom;

        // Keep the popup inside the frame width by shifting it left, e.g. x 300 plus width 200
        // against a width of 450 overflows by 50, so x becomes 250.
        if (r.x + r.width > framer.width) {
            r.x -= (r.x + r.width) - framer.width;
        }
        // If it would run past the bottom, put it above the field, e.g. y 380 under a 20 pixel
        // field with height 150 becomes 380 - 170 = 210, ending at the field's top.
        if (r.y + r.height > framer.height) {
            r.y -= textField.getSize().getHeight() + r.height;
        }

        popup.setBounds(r);
        frame.getLayeredPane().add(popup, JLayeredPane.POPUP_LAYER);
        popup.requestFocus();

        // The popup gets the color parsed from whatever hex text the field holds when it opens.
        popup.setColor(Bean.parseColor(textField.getText()));
    }

    void hidePopup() {
        if (popupShown) {
            frame.getLayeredPane().remove(popup);
            frame.getLayeredPane().repaint();
            popupShown = false;
        }
    }

    void togglePopup() {
        if (popupShown)
            hidePopup();
        else
            showPopup();
    }

    void setColor(Color c) {
        textField.setText(Bean.colorToHex(c));
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The incoming cell value must be a Color, or this cast throws.
        setColor((Color) value);
        return this;
    }

    public void addCellEditorListener(CellEditorListener cellEditorListener) {
        listeners.add(cellEditorListener);
    }

    /**
     * The popup is removed before listeners hear of the cancel, so it does not stay on screen
     * after the table drops this editor.
     */
    public void cancelCellEditing() {
        hidePopup();
        for (int i = 0; i < listeners.size(); i++)
            ((CellEditorListener) listeners.get(i)).editingCanceled(new ChangeEvent(this));
    }

    /**
     * Returns the hex text, not a Color object.
     */
    public Object getCellEditorValue() {
        return textField.getText();
    }

    public boolean isCellEditable(EventObject eventObject) {
        return true;
    }

    public void removeCellEditorListener(CellEditorListener cellEditorListener) {
        listeners.remove(cellEditorListener);
    }

    public boolean shouldSelectCell(EventObject eventObject) {
        return true;
    }

    public boolean stopCellEditing() {
        hidePopup();
        for (int i = 0; i < listeners.size(); i++)
            ((CellEditorListener) listeners.get(i)).editingStopped(new ChangeEvent(this));
        // Any text is accepted, so editing always stops.
        return true;
    }

    public void componentHidden(ComponentEvent componentEvent) {
    }

    public void componentMoved(ComponentEvent componentEvent) {
    }

    /**
     * Popup bounds are computed only in showPopup, so after a resize they would be stale; the
     * popup is closed.
     */
    public void componentResized(ComponentEvent componentEvent) {
        hidePopup();
    }

    public void componentShown(ComponentEvent componentEvent) {
    }
}
