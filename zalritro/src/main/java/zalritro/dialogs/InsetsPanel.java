/*
 * Edits four inset values with one slider per side, shows each value beside its slider, and passes
 * every change to the owning InsetsCellEditor. Moving a slider calls stateChanged, which copies
 * that slider's value into the matching int field and then calls updateLabels. updateLabels
 * rewrites the four value labels and hands a new Insets built from the fields to editor.setInsets.
 * Values coming from outside enter through setInsets and refreshSliders, which may widen a
 * slider's range before setting it. Losing focus to anything but the editor's browse button, or
 * pressing Enter, asks the editor to hide its popup.
 */
package zalritro.dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Lays out a four-row grid with rows for top, left, bottom and right. Column 0 holds the titles,
 * column 1 the numeric value labels and column 2 the sliders, while column 3 holds an OK panel
 * spanning all four rows.
 */
class InsetsPanel extends JPanel implements ChangeListener, FocusListener, KeyListener {

    JLabel       topValue ;
    JLabel       leftValue ;
    JLabel       bottomValue ;
    JLabel       rightValue ;
    JSlider      topSlider ;
    JSlider      leftSlider ;
    JSlider      bottomSlider ;
    JSlider      rightSlider ;
    JPanel       okPanel ;
    JLabel       okLabel ;
    JLabel       topTitle ;
    JLabel       leftTitle ;
    JLabel       bottomTitle ;
    JLabel       rightTitle ;

    /**
     * Current inset values, which the sliders and labels mirror. They start at 0, and updateLabels
     * builds the Insets sent to the editor from them.
     */
    int    top    = 0 ;
    int    left   = 0 ;
    int    bottom = 0 ;
    int    right  = 0 ;
    
    /**
     * Receives each new Insets and owns the popup this panel closes. It must be usable before the
     * constructor ends, because the constructor's last step, updateLabels, calls it.
     */
    InsetsCellEditor    editor ;

    public InsetsPanel(InsetsCellEditor editor) {
        
        super() ;
        
        this.setBorder(new LineBorder(Color.black)) ;
        this.editor = editor ;
        
        // The panel listens to its own events, so focusLost and keyPressed fire only while the
        // panel itself holds focus.
        this.addFocusListener(this) ;
        this.addKeyListener(this) ;
        
        // One constraints object is reused for every child. GridBagLayout.setConstraints stores a
        // copy, so editing gbc after each call leaves components already added unchanged.
        GridBagLayout       gbl = new GridBagLayout() ;
        GridBagConstraints  gbc = new GridBagConstraints() ;
        
        this.setLayout(gbl) ;

        // topValue
        topValue = new JLabel() ;
        // The fixed preferred width keeps the value column the same width whether a value has one
        // digit or three.
        topValue.setPreferredSize(new Dimension(25, 10)) ;
        gbc.gridx    = 1 ;
        gbc.gridy    = 0 ;
        gbc.gridwidth  = 1 ;
        gbc.gridheight = 1 ;
        gbc.fill       = GridBagConstraints.BOTH ;
        gbc.weightx    = 0.0 ;
        gbc.weighty    = 0.0 ;
        gbc.anchor     = GridBagConstraints.CENTER ;
        gbl.setConstraints(topValue, gbc) ;
        add(topValue) ;
     
        // leftValue
        leftValue = new JLabel() ;
        leftValue.setPreferredSize(new Dimension(25, 10)) ;
        gbc.gridx    = 1 ;
        gbc.gridy    = 1 ;
        gbc.gridwidth  = 1 ;
        gbc.gridheight = 1 ;
        gbc.fill       = GridBagConstraints.BOTH ;
        gbc.weightx    = 0.0 ;
        gbc.weighty    = 0.0 ;
        gbc.anchor     = GridBagConstraints.CENTER ;
        gbl.setConstraints(leftValue, gbc) ;
        add(leftValue) ;

        // bottomValue
        bottomValue = new JLabel() ;
        bottomValue.setPreferredSize(new Dimension(25, 10)) ;
        gbc.gridx    = 1 ;
        gbc.gridy    = 2 ;
        gbc.gridwidth  = 1 ;
        gbc.gridheight = 1 ;
        gbc.fill       = GridBagConstraints.BOTH ;
        gbc.weightx    = 0.0 ;
        gbc.weighty    = 0.0 ;
        gbc.anchor     = GridBagConstraints.CENTER ;
        gbl.setConstraints(bottomValue, gbc) ;
        add(bottomValue) ;

        // rightValue
        rightValue = new JLabel() ;
        rightValue.setPreferredSize(new Dimension(25, 10)) ;
        gbc.gridx    = 1 ;
        gbc.gridy    = 3 ;
        gbc.gridwidth  = 1 ;
        gbc.gridheight = 1 ;
        gbc.fill       = GridBagConstraints.BOTH ;
        gbc.weightx    = 0.0 ;
        gbc.weighty    = 0.0 ;
        gbc.anchor     = GridBagConstraints.CENTER ;
        gbl.setConstraints(rightValue, gbc) ;
        add(rightValue) ;

        // topSlider
        topSlider = new JSlider() ;
        // Sliders cannot take focus, so a click on one leaves focus on the panel. A focusable
        // slider would take focus on click, fire focusLost with the slider as opposite component,
        // and hide the popup.
        topSlider.setFocusable(false) ;
        topSlider.setMinimum(0) ;
        topSlider.setMaximum(200) ;
        // The value is set before the listener is attached, so this initial setValue never reaches
        // stateChanged.
        topSlider.setValue(top) ;
        topSlider.addChangeListener(this) ;
        gbc.gridx    = 2 ;
        gbc.gridy    = 0 ;
        gbc.gridwidth  = 1 ;
        gbc.gridheight = 1 ;
        gbc.fill       = GridBagConstraints.HORIZONTAL ;
        // Only the slider column has horizontal weight, so it takes all extra width when the panel
        // is stretched.
        gbc.weightx    = 1.0 ;
        gbc.weighty    = 0.0 ;
        gbc.anchor     = GridBagConstraints.CENTER ;
        gbl.setConstraints(topSlider, gbc) ;
        add(topSlider) ;

        // leftSlider
        leftSlider = new JSlider() ;
        leftSlider.setFocusable(false) ;
        leftSlider.setMinimum(0) ;
        leftSlider.setMaximum(200) ;
        leftSlider.setValue(left) ;
        leftSlider.addChangeListener(this) ;
        gbc.gridx    = 2 ;
        gbc.gridy    = 1 ;
        gbc.gridwidth  = 1 ;
        gbc.gridheight = 1 ;
        gbc.fill       = GridBagConstraints.HORIZONTAL ;
        gbc.weightx    = 1.0 ;
        gbc.weighty    = 0.0 ;
        gbc.anchor     = GridBagConstraints.CENTER ;
        gbl.setConstraints(leftSlider, gbc) ;
        add(leftSlider) ;

        // bottomSlider
        bottomSlider = new JSlider() ;
        bottomSlider.setFocusable(false) ;
        bottomSlider.setMinimum(0) ;
        bottomSlider.setMaximum(200) ;
        bottomSlider.setValue(bottom) ;
        bottomSlider.addChangeListener(this) ;
        gbc.gridx    = 2 ;
        gbc.gridy    = 2 ;
        gbc.gridwidth  = 1 ;
        gbc.gridheight = 1 ;
        gbc.fill       = GridBagConstraints.HORIZONTAL ;
        gbc.weightx    = 1.0 ;
        gbc.weighty    = 0.0 ;
        gbc.anchor     = GridBagConstraints.CENTER ;
        gbl.setConstraints(bottomSlider, gbc) ;
        add(bottomSlider) ;

        // rightSlider
        rightSlider = new JSlider() ;
        rightSlider.setFocusable(false) ;
        rightSlider.setMinimum(0) ;
        rightSlider.setMaximum(200) ;
        rightSlider.setValue(right) ;
        rightSlider.addChangeListener(this) ;
        gbc.gridx    = 2 ;
        gbc.gridy    = 3 ;
        gbc.gridwidth  = 1 ;
        gbc.gridheight = 1 ;
        gbc.fill       = GridBagConstraints.HORIZONTAL ;
        gbc.weightx    = 1.0 ;
        gbc.weighty    = 0.0 ;
        gbc.anchor     = GridBagConstraints.CENTER ;
        gbl.setConstraints(rightSlider, gbc) ;
        add(rightSlider) ;

        // Ok Panel
        okPanel = new JPanel() ;
        okPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED)) ;

        GridBagLayout       gbl2 = new GridBagLayout() ;
        GridBagConstraints  gbc2 = new GridBagConstraints() ;

        okPanel.setLayout(gbl2) ;

        // Ok Label
        okLabel = new JLabel("Ok", JLabel.CENTER) ;
        // The label fills okPanel (fill BOTH, both weights 1) at a preferred size of 55 by 45. It
        // is opaque, so it paints its own background inside the lowered bevel.
        okLabel.setPreferredSize(new Dimension(55, 45)) ;
        okLabel.setOpaque(true) ;
        gbc2.gridx    = 0 ;
        gbc2.gridy    = 0 ;
        gbc2.gridwidth  = 1 ;
        gbc2.gridheight = 1 ;
        gbc2.fill       = GridBagConstraints.BOTH ;
        gbc2.weightx    = 1.0 ;
        gbc2.weighty    = 1.0 ;
        gbc2.anchor     = GridBagConstraints.NORTH ;
        gbl2.setConstraints(okLabel, gbc2) ;
        okPanel.add(okLabel) ;

        // Add Ok Panel to parent
        gbc.gridx    = 3 ;
        gbc.gridy    = 0 ;
        gbc.gridwidth  = 1 ;
        // A gridheight of 4 makes the OK panel span the rows of all four sides at the right edge.
        gbc.gridheight = 4 ;
        gbc.fill       = GridBagConstraints.BOTH ;
        gbc.weightx    = 0.0 ;
        gbc.weighty    = 0.0 ;
        gbc.anchor     = GridBagConstraints.CENTER ;
        gbl.setConstraints(okPanel, gbc) ;
        add(okPanel) ;


        // topTitle
        topTitle = new JLabel("T:") ;
        // Titles use fill NONE, so each keeps its text size inside its column 0 cell instead of
        // stretching.
        gbc.gridx    = 0 ;
        gbc.gridy    = 0 ;
        gbc.gridwidth  = 1 ;
        gbc.gridheight = 1 ;
        gbc.fill       = GridBagConstraints.NONE ;
        gbc.weightx    = 0.0 ;
        gbc.weighty    = 0.0 ;
        gbc.anchor     = GridBagConstraints.EAST ;
        gbl.setConstraints(topTitle, gbc) ;
        add(topTitle) ;

        // leftTitle
        leftTitle = new JLabel("L:") ;
        gbc.gridx    = 0 ;
        gbc.gridy    = 1 ;
        gbc.gridwidth  = 1 ;
        gbc.gridheight = 1 ;
        gbc.fill       = GridBagConstraints.NONE ;
        gbc.weightx    = 0.0 ;
        gbc.weighty    = 0.0 ;
        gbc.anchor     = GridBagConstraints.EAST ;
        gbl.setConstraints(leftTitle, gbc) ;
        add(leftTitle) ;

        // bottomTitle
        bottomTitle = new JLabel("B:") ;
        gbc.gridx    = 0 ;
        gbc.gridy    = 2 ;
        gbc.gridwidth  = 1 ;
        gbc.gridheight = 1 ;
        gbc.fill       = GridBagConstraints.NONE ;
        gbc.weightx    = 0.0 ;
        gbc.weighty    = 0.0 ;
        gbc.anchor     = GridBagConstraints.EAST ;
        gbl.setConstraints(bottomTitle, gbc) ;
        add(bottomTitle) ;

        // rightTitle
        rightTitle = new JLabel("R:") ;
        gbc.gridx    = 0 ;
        gbc.gridy    = 3 ;
        gbc.gridwidth  = 1 ;
        gbc.gridheight = 1 ;
        gbc.fill       = GridBagConstraints.NONE ;
        gbc.weightx    = 0.0 ;
        gbc.weighty    = 0.0 ;
        gbc.anchor     = GridBagConstraints.NORTH ;
        gbl.setConstraints(rightTitle, gbc) ;
        add(rightTitle) ;

        // No stateChanged has run yet, so this call fills the labels and sends the initial
        // all-zero insets to the editor.
        updateLabels() ;
    }


    /**
     * Finds the side whose slider fired the event, stores that slider's value and republishes all
     * four values. An event from any other source changes no field but still calls updateLabels.
     */
    public void stateChanged(ChangeEvent e) {
        
        if (e.getSource() == topSlider) {
            top = topSlider.getValue() ;
        } else if (e.getSource() == leftSlider) {
            left = leftSlider.getValue() ;
        } else if (e.getSource() == bottomSlider) {
            bottom = bottomSlider.getValue() ;
        } else if (e.getSource() == rightSlider) {
            right = rightSlider.getValue() ;
        }
        
        updateLabels() ;
    }

    
    /**
     * A null argument is ignored and the current values stay. Otherwise all four fields are
     * replaced before refreshSliders runs, so every update it triggers already sees the complete
     * new set.
     */
    public void setInsets(Insets insets) {
     
        if (insets != null) {
            this.top    = insets.top ;
            this.left   = insets.left ;
            this.bottom = insets.bottom ;
            this.right  = insets.right ;
            refreshSliders() ;
        }
    }

    
    /**
     * updateLabels runs first so the labels and editor show the new fields before any slider
     * moves. Each side's maximum is 200 unless the value exceeds 200; then the value is rounded up
     * to the next multiple of 100. For example, 250 gives (250 + 99) / 100 * 100 = 300, 201 also
     * gives 300, 300 stays 300, and exactly 200 keeps the default 200. Each setValue that moves a
     * slider fires stateChanged, which calls updateLabels again.
     */
    void refreshSliders() {
        
        updateLabels() ;
        int value ;
        // Order matters for each side. The maximum is set before the value, so a large inset is
        // not clamped to the old maximum. Lowering the maximum can clamp the slider's current
        // value and fire stateChanged, which overwrites the field. The target is therefore held in
        // value and written back afterwards.
        int min = 0 ;
        
        value = this.top ;
        if (200 < value) {
            topSlider.setMaximum((value + 99) / 100 * 100) ;
        } else {
            topSlider.setMaximum(200) ;
        }
        topSlider.setMinimum(min) ;
        topSlider.setValue(value) ;
        this.top = value ;
     
        value = this.left ;
        if (200 < value) {
            leftSlider.setMaximum((value + 99) / 100 * 100) ;
        } else {
            leftSlider.setMaximum(200) ;
        }
        leftSlider.setMinimum(min) ;
        leftSlider.setValue(value) ;
        this.left = value ;

        value = this.bottom ;
        if (200 < value) {
            bottomSlider.setMaximum((value + 99) / 100 * 100) ;
        } else {
            bottomSlider.setMaximum(200) ;
        }
        bottomSlider.setMinimum(min) ;
        bottomSlider.setValue(value) ;
        this.bottom = value ;

        value = this.right ;
        if (200 < value) {
            rightSlider.setMaximum((value + 99) / 100 * 100) ;
        } else {
            rightSlider.setMaximum(200) ;
        }
        rightSlider.setMinimum(min) ;
        rightSlider.setValue(value) ;
        this.right = value ;
    }

    
    /**
     * Builds a new Insets from the fields on every call, so the editor gets a separate object each
     * time rather than one the panel keeps changing. Labels show each int in decimal.
     */
    void updateLabels() {
     
        Insets  insets = new Insets(top, left, bottom, right) ;
        
        topValue.setText(""+ top) ;
        leftValue.setText(""+ left) ;
        bottomValue.setText(""+ bottom) ;
        rightValue.setText(""+ right) ;
        
        editor.setInsets(insets) ;
    }


    /**
     * Left empty because only losing focus matters to this panel.
     */
    public void focusGained(FocusEvent e) {
    }


    /**
     * If focus moves to the editor's browse button, the popup stays open; focus moving to any
     * other component hides it.
     */
    public void focusLost(FocusEvent e) {
        if (e.getOppositeComponent() != editor.browseButton) {
            editor.hidePopup() ;
        }
    }


    /**
     * Enter only asks the editor to hide the popup. No value is sent here, since every change
     * already went out through updateLabels.
     */
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) { 
            editor.hidePopup() ;
        }
    }


    /**
     * The release and typed events need no handling; only the Enter key press acts.
     */
    public void keyReleased(KeyEvent e) {
    }


    public void keyTyped(KeyEvent e) {
    }

}
