package zalritro.dialogs;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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

/**
 *  Table cell editor where user can enter bean insets.
 */

public class InsetsCellEditor
  extends JPanel implements ActionListener, TableCellEditor, ComponentListener {
    /**
     *  Insets editing field
     */
    JTextField editorField;
    /**
     *  '..' button
     */
    JButton browseButton;
    /**
     *  Holder of this editor and popup
     */
    JFrame frame;
    /**
     *  Insets editing popup
     */
    InsetsPanel popup;
    /**
     *  If set, popup is shown
     */
    boolean popupShown = false;
    /**
     *  Contains cell editor listeners
     */
    Vector cellEditorListeners = new Vector();

    /**
     *  Constructs editor and adds necessary listeners
     */
    public InsetsCellEditor(JFrame frame) {
        this.frame = frame;
        // The editor listens to the holder frame so that a resize hides the popup, whose bounds
        // are fixed in that frame's layered-pane coordinates.
        this.frame.addComponentListener(this);

        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        setLayout(layout);

        // The field is an IpAddressField; its text is converted to and from Insets by
        // Bean.parseInsets and Bean.insetsToString.
        editorField = new IpAddressField();
        editorField.setBorder(null);
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.anchor = GridBagConstraints.NORTH;
        layout.setConstraints(editorField, constraints);
        add(editorField);

        browseButton = new JButton("..");
        browseButton.setBorder(BorderFactory.createRaisedBevelBorder());
        browseButton.addActionListener(this);
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 0.0;
        constraints.weighty = 1.0;
        constraints.anchor = GridBagConstraints.NORTH;
        layout.setConstraints(browseButton, constraints);
        add(browseButton);

        // The popup is created once and reused; it is in the layered pane only while popupShown is
        // true.
        popup = new InsetsPanel(this);
    } // InsetsCellEditor( JFrame frame )

    /**
     *  Called when ".." button pressed
     *  @param e action event reference
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == browseButton)
            togglePopup();
    } // actionPerformed( ActionEvent e )

    /**
     *  Shows the insets popup
     */
    void showPopup() {
        popupShown = true;

        // This converts the field's screen position into layered-pane coordinates and places the
        // popup just below the field. For example, a field at screen (300, 200) with height 20 and
        // a layered pane at (100, 80) gives (200, 140).
        Rectangle r = new Rectangle(
          (int) (editorField.getLocationOnScreen().getX() - frame.getLayeredPane().getLocationOnScreen().getX()),
          (int) (editorField.getLocationOnScreen().getY() - frame.getLayeredPane().getLocationOnScreen().getY() +
                 editorField.getSize().getHeight()),
          popup.getPreferredSize().width, popup.getPreferredSize().height);

        // This is the frame area without borders and title bar; only its width and height serve as
        // limits below.
        Rectangle maxSize = frame.getBounds();
        maxSize.x += frame.getInsets().left;
        maxSize.width -= (frame.getInsets().left + frame.getInsets().right);
        maxSize.y += frame.getInsets().top;
        maxSize.height -= (frame.getInsets().top + frame.getInsets().bottom);

        // The popup shifts left just enough to fit; for example, x 200 with width 150 against an
        // inner width of 300 moves x to 150.
        if ( (r.x + r.width) > maxSize.width) // keep popup inside the frame
            r.x -= (r.x + r.width - maxSize.width);
        // The popup flips above the field: with y 140, field height 20 and popup height 100, the
        // new y is 20, so the popup's bottom meets the field's top at 120.
        if ( (r.y + r.height) > maxSize.height) // show popup above the field
            r.y = (int) (r.y - (editorField.getSize().getHeight() + r.height));

        popup.setBounds(r); // set popup's needed size
        frame.getLayeredPane().add(popup, JLayeredPane.POPUP_LAYER); // add on popup layer
        popup.requestFocus();

        // The popup starts from the insets parsed from the current field text, which may already
        // differ from the original cell value.
        popup.setInsets(Bean.parseInsets(editorField.getText()));
    } // showPopup()

    /**
     *  Hides the insets popup
     */
    void hidePopup() {
        // The guard keeps remove and repaint from running when the popup was never added.
        if (popupShown) {
            frame.getLayeredPane().remove(popup); // remove popup from layered pane
            // The repaint clears the area the popup covered.
            frame.getLayeredPane().repaint();
            popupShown = false;
        }
    } // hidePopup()

    /**
     *  Called to toggle the insets popup
     */
    void togglePopup() {
        if (popupShown)
            hidePopup();
        else
            showPopup();
    } // togglePopup()

    /**
     *  Shows the given insets in the editing field
     * @param insets insets to show
     */
    void setInsets(Insets insets) {
        editorField.setText(Bean.insetsToString(insets));
    } // setInsets( Insets insets )

    /**
     *  Called when table cell tries to get editor component
     */
    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, int row, int column) {
        setInsets( (Insets) value);
        return this;
    } // getTableCellEditorComponent( JTable table, Object ... )

    /**
     *  Adds cell editor listener
     *  @param l cell editor listener reference
     */
    public void addCellEditorListener(CellEditorListener l) {
        cellEditorListeners.add(l);
    } // addCellEditorListener( CellEditorListener l )

    public void cancelCellEditing() {
        hidePopup();
        for (int i = 0; i < cellEditorListeners.size(); i++)
            ( (CellEditorListener) cellEditorListeners.get(i)).editingCanceled(new ChangeEvent(this));
    } // cancelCellEditing()

    /**
     * The edited text is returned as a String, even though the editor is given an Insets value.
     */
    public Object getCellEditorValue() {
        return editorField.getText();
    } // getCellEditorValue()

    public boolean isCellEditable(EventObject anEvent) {
        return true;
    } // isCellEditable( EventObject anEvent )

    public void removeCellEditorListener(CellEditorListener l) {
        cellEditorListeners.remove(l);
    } // removeCellEditorListener( CellEditorListener l )

    public boolean shouldSelectCell(EventObject anEvent) {
        return true;
    } // shouldSelectCell( EventObject anEvent )

    /**
     *  Called when cell editing should stop
     */
    public boolean stopCellEditing() {
        // Editing is always accepted; the text is not checked here. The popup goes with the edit.
        hidePopup();
        for (int i = 0; i < cellEditorListeners.size(); i++)
            ( (CellEditorListener) cellEditorListeners.get(i)).editingStopped(new ChangeEvent(this));
        return true;
    } // stopCellEditing()

    public void componentHidden(ComponentEvent e) { }

    public void componentMoved(ComponentEvent e) { }

    /**
     * After a resize the popup position is stale, so the popup is closed rather than moved.
     */
    public void componentResized(ComponentEvent e) {
        hidePopup();
    } // componentResized( ComponentEvent e )

    public void componentShown(ComponentEvent e) { }

} // class InsetsCellEditor
