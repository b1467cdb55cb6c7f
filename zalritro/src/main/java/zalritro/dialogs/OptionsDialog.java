package zalritro.dialogs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import zalritro.FormPanel;
import zalritro.gui;
import zalritro.config.Config;
import zalritro.utils.NumericTextField;
import zalritro.utils.ResourceUtils;

/**
 *   OptionsDialog is the frame on which user sets up the general options of the Application.<br><br>
 *
 *   It contains Look&amp;Feel, Comments, Source and UI options. The UI "Select Tool" option
 *   defines if user will be switched back to the select tool after inserting a component.
 *   The UI "Build Area size" options set the initial build area size, limited to 10..50.<br><br>
 *
 *   The Source "Extra Spaces" option defines if extra spaces should be added
 *   inside parentheses of function calls.<br>
 *   The "Start { from new line" option defines if "{" will be placed
 *   on a separate line.
 * @see gui
 */

public class OptionsDialog
  extends JFrame implements ActionListener, WindowListener {
    static OptionsDialog current = null; // Used to remove old dialog when new is created

    /**
     *  default frame background
     */
    Color background = new Color(230, 230, 220);
    int index = 1;
    /**
     *  parent frame
     */
    JFrame owner = null;
    /**
     *  main panel of frame
     */
    FormPanel mainPanel;
    /**
     *  "Look&Feel, Source etc." tabs
     */
    JTabbedPane tabs;
    /**
     *  "Look&Feel" tab
     */
    FormPanel lookPanel;
    /**
     *  "Java" radio button
     */
    JRadioButton javaLookRadio;
    /**
     *  "System" radio button
     */
    JRadioButton systemLookRadio;
    /**
     *  "Windows" radio button
     */
    JRadioButton windowsLookRadio;
    /**
     *  "Mac" radio button
     */
    JRadioButton macLookRadio;
    /**
     *  "Metal" radio button
     */
    JRadioButton metalLookRadio;
    /**
     *  "Motif" radio button
     */
    JRadioButton motifLookRadio;
    ButtonGroup lookGroup;
    ButtonGroup commentGroup;

    FormPanel commentsPanel;
    /**
     *  None radio button
     */
    JRadioButton noCommentRadio;
    /**
     *  Simple comment option radio button
     */
    JRadioButton simpleCommentRadio;
    /**
     *  Label which shows simple comment sample
     */
    JLabel simpleCommentSample;
    /**
     *  Java comment option radio button
     */
    JRadioButton javaCommentRadio;
    /**
     *  Label which shows author tag comment sample
     */
    JLabel authorCommentSample;
    /**
     *  "Source" options panel
     */
    JPanel sourcePanel;
    /**
     *  "Extra spaces" check box
     */
    JCheckBox extraSpacesBox;
    /**
     *  Label which shows sample of extra spaces option
     */
    JLabel functionSample;
    /**
     *  New line check box
     */
    JCheckBox newLineBox;
    /**
     *  Label which shows sample of new line option
     */
    JLabel ifSample;
    /**
     *  Label which shows "Tab Size"
     */
    JLabel tabSizeLabel;
    /**
     *  Tab size editing field
     */
    JTextField tabSizeField;
    /**
     *  "Variable Prefixing" check box
     */
    JCheckBox variablePrefixBox;
    /**
     *  "UI options" panel
     */
    JPanel uiPanel;
    /**
     *  "Select tool after insertion" check box
     */
    JCheckBox selectToolBox;
    /**
     *  Field to put build area size X
     */
    NumericTextField buildAreaXField;
    /**
     *  Field to put build area size Y
     */
    NumericTextField buildAreaYField;
    /**
     *  Panel containing OK, Cancel and Apply buttons
     */
    FormPanel buttonPanel;
    /**
     *  OK button
     */
    JButton okButton;
    /**
     *  Cancel button
     */
    JButton cancelButton;
    /**
     * Apply button
     */
    JButton applyButton;

    /**
     *  Constructs Options dialog
     *  @param parent parent window
     */
    public OptionsDialog(Component parent) {
        super("zalritro - Options");

        // Closing through the title bar is routed to windowClosing, which clears current before
        // disposing.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(this);

        // This must run before current is reassigned, otherwise the older frame would lose its
        // only static reference while still on screen.
        if (current != null)
            current.dispose();
        current = this;

        // The parameter must be a JFrame or null; any other Component throws ClassCastException
        // here.
        owner = (JFrame) parent;

        setIconImage(ResourceUtils.loadIcon(
                "img/icon.png").getImage()); // Load application icon

        setVisible(false); // Not visible before all components are inserted (for accurate size)

        mainPanel = new FormPanel();

        tabs = new JTabbedPane();
        // Separate groups keep look-and-feel and comment-style choices mutually exclusive within
        // their own tab only.
        lookGroup = new ButtonGroup();
        commentGroup = new ButtonGroup();
        //
        // look&feel panel (codes: 0 system, 1 java, 2 windows, 3 mac, 4 metal, 5 motif)
        //
        lookPanel = new FormPanel();

        // Each radio is preselected from its numeric code. If gui.lookAndFeel is outside 0..5,
        // none is selected, and applySettings then stores 0 (System).
        javaLookRadio = new JRadioButton("Java");
        lookGroup.add(javaLookRadio);
        if (gui.lookAndFeel == 1)
            javaLookRadio.setSelected(true);
        lookPanel.addComponent(javaLookRadio, 2, 0, 8, 1, 0, 0);

        systemLookRadio = new JRadioButton("System");
        lookGroup.add(systemLookRadio);
        if (gui.lookAndFeel == 0)
            systemLookRadio.setSelected(true);
        lookPanel.addComponent(systemLookRadio, 2, 1, 8, 1, 0, 0);

        windowsLookRadio = new JRadioButton("Windows");
        lookGroup.add(windowsLookRadio);
        if (gui.lookAndFeel == 2)
            windowsLookRadio.setSelected(true);
        lookPanel.addComponent(windowsLookRadio, 2, 2, 8, 1, 0, 0);

        macLookRadio = new JRadioButton("Mac");
        lookGroup.add(macLookRadio);
        if (gui.lookAndFeel == 3)
            macLookRadio.setSelected(true);
        lookPanel.addComponent(macLookRadio, 2, 3, 8, 1, 0, 0);

        metalLookRadio = new JRadioButton("Metal");
        lookGroup.add(metalLookRadio);
        if (gui.lookAndFeel == 4)
            metalLookRadio.setSelected(true);
        lookPanel.addComponent(metalLookRadio, 2, 4, 8, 1, 0, 0);

        motifLookRadio = new JRadioButton("Motif");
        lookGroup.add(motifLookRadio);
        if (gui.lookAndFeel == 5)
            motifLookRadio.setSelected(true);
        lookPanel.addComponent(motifLookRadio, 2, 5, 8, 1, 0, 0);

        tabs.addTab("Look&Feel", lookPanel);

        //
        // comments panel (codes: 0 none, 1 simple, 2 java)
        //
        commentsPanel = new FormPanel();

        // If gui.commentStyle is outside 0..2, none is selected, and applySettings then stores 1
        // (Simple), because only Java and None are tested explicitly.
        noCommentRadio = new JRadioButton("None");
        if (gui.commentStyle == 0)
            noCommentRadio.setSelected(true);
        commentGroup.add(noCommentRadio);
        commentsPanel.addComponent(noCommentRadio, 0, 0, 2, 1, 0, 0);

        simpleCommentRadio = new JRadioButton("Simple");
        if (gui.commentStyle == 1)
            simpleCommentRadio.setSelected(true);
        commentGroup.add(simpleCommentRadio);
        commentsPanel.addComponent(simpleCommentRadio, 0, 1, 2, 1, 0, 0);

        simpleCommentSample = new JLabel("<html><body>//======================================<br>" +
                                       "class MyClass<br>{<br>" +
                                       "&nbsp;&nbsp;&nbsp;//-----------------------------------------<br>" +
                                       "&nbsp;&nbsp;&nbsp;public MyClass()<br>&nbsp;&nbsp;&nbsp;{<br>" +
                                       "&nbsp;&nbsp;&nbsp;} // MyClass()<br>} // classMyClass" +
                                       "</body></html>");
        simpleCommentSample.setOpaque(true);
        simpleCommentSample.setBackground(Color.white);
        commentsPanel.addComponent(simpleCommentSample, 0, 2, 2, 1, 0, 0);

        javaCommentRadio = new JRadioButton("Java");
        if (gui.commentStyle == 2)
            javaCommentRadio.setSelected(true);
        commentGroup.add(javaCommentRadio);
        commentsPanel.addComponent(javaCommentRadio, 0, 3, 2, 1, 0, 0);

        authorCommentSample = new JLabel("<html><body>/**<br>&nbsp;* @author Administrator<br>" +
                                         "&nbsp;*/ </body></html>");
        authorCommentSample.setOpaque(true);
        authorCommentSample.setBackground(Color.white);
        commentsPanel.addComponent(authorCommentSample, 0, 4, 2, 1, 0, 0);

        tabs.addTab("Comments", commentsPanel);

        //
        // source panel
        //
        sourcePanel = new JPanel();
        GridBagLayout sourceLayout = new GridBagLayout();
        GridBagConstraints sourceConstraints = new GridBagConstraints();
        sourcePanel.setLayout(sourceLayout);

        extraSpacesBox = new JCheckBox("Use Extra Spaces at ()");
        // The extra-spaces option lives in gui.sourceExtraSpace as 0 or 1; any nonzero value shows the
        // box checked.
        if (gui.sourceExtraSpace != 0)
            extraSpacesBox.setSelected(true);
        // Every row of this tab spans both grid columns except row 4, where the tab size label and
        // field take one column each.
        sourceConstraints.gridx = 0;
        sourceConstraints.gridy = 0;
        sourceConstraints.gridwidth = 2;
        sourceConstraints.gridheight = 1;
        sourceConstraints.fill = GridBagConstraints.BOTH;
        sourceConstraints.weightx = 0.0;
        sourceConstraints.weighty = 0.0;
        sourceConstraints.anchor = GridBagConstraints.NORTH;
        sourceLayout.setConstraints(extraSpacesBox, sourceConstraints);
        sourcePanel.add(extraSpacesBox);

        functionSample = new JLabel(
                "<html><body>function( param );<br><i><b>or</b></i><br>function(param);</body></html>");
        functionSample.setOpaque(true);
        functionSample.setBackground(Color.white);
        sourceConstraints.gridx = 0;
        sourceConstraints.gridy = 1;
        sourceConstraints.gridwidth = 2;
        sourceConstraints.gridheight = 1;
        sourceConstraints.fill = GridBagConstraints.BOTH;
        sourceConstraints.weightx = 0.0;
        sourceConstraints.weighty = 0.0;
        sourceConstraints.anchor = GridBagConstraints.NORTH;
        sourceLayout.setConstraints(functionSample, sourceConstraints);
        sourcePanel.add(functionSample);

        newLineBox = new JCheckBox("Start { from new line");
        // The new-line option lives in gui.sourceNewLine as 0 or 1; any nonzero value shows the box
        // checked.
        if (gui.sourceNewLine != 0)
            newLineBox.setSelected(true);
        sourceConstraints.gridx = 0;
        sourceConstraints.gridy = 2;
        sourceConstraints.gridwidth = 2;
        sourceConstraints.gridheight = 1;
        sourceConstraints.fill = GridBagConstraints.BOTH;
        sourceConstraints.weightx = 0.0;
        sourceConstraints.weighty = 0.0;
        sourceConstraints.anchor = GridBagConstraints.NORTH;
        sourceLayout.setConstraints(newLineBox, sourceConstraints);
        sourcePanel.add(newLineBox);

        ifSample = new JLabel("<html><body>if (...)<br>{<br>}<br><i><b>or</b></i><br>if (...) {<br>}</body></html>");
        ifSample.setOpaque(true);
        ifSample.setBackground(Color.white);
        sourceConstraints.gridx = 0;
        sourceConstraints.gridy = 3;
        sourceConstraints.gridwidth = 2;
        sourceConstraints.gridheight = 1;
        sourceConstraints.fill = GridBagConstraints.BOTH;
        sourceConstraints.weightx = 0.0;
        sourceConstraints.weighty = 0.0;
        sourceConstraints.anchor = GridBagConstraints.NORTH;
        sourceLayout.setConstraints(ifSample, sourceConstraints);
        sourcePanel.add(ifSample);

        tabSizeLabel = new JLabel("Tab Size: ");
        sourceConstraints.gridx = 0;
        sourceConstraints.gridy = 4;
        sourceConstraints.gridwidth = 1;
        sourceConstraints.gridheight = 1;
        sourceConstraints.fill = GridBagConstraints.BOTH;
        sourceConstraints.weightx = 0.0;
        sourceConstraints.weighty = 0.0;
        sourceConstraints.anchor = GridBagConstraints.NORTH;
        sourceLayout.setConstraints(tabSizeLabel, sourceConstraints);
        sourcePanel.add(tabSizeLabel);

        tabSizeField = new JTextField(8);
        // This is shown as plain text, and applySettings parses it back with Integer.parseInt.
        tabSizeField.setText("" + gui.indentStep);
        sourceConstraints.gridx = 1;
        sourceConstraints.gridy = 4;
        sourceConstraints.gridwidth = 1;
        sourceConstraints.gridheight = 1;
        sourceConstraints.fill = GridBagConstraints.BOTH;
        sourceConstraints.weightx = 0.0;
        sourceConstraints.weighty = 0.0;
        sourceConstraints.anchor = GridBagConstraints.NORTH;
        sourceLayout.setConstraints(tabSizeField, sourceConstraints);
        sourcePanel.add(tabSizeField);

        variablePrefixBox = new JCheckBox("Use Variable Prefixing");
        if (gui.usesVarPrefix())
            variablePrefixBox.setSelected(true);
        sourceConstraints.gridx = 0;
        sourceConstraints.gridy = 5;
        sourceConstraints.gridwidth = 2;
        sourceConstraints.gridheight = 1;
        sourceConstraints.fill = GridBagConstraints.BOTH;
        sourceConstraints.weightx = 0.0;
        sourceConstraints.weighty = 0.0;
        sourceConstraints.anchor = GridBagConstraints.NORTH;
        sourceLayout.setConstraints(variablePrefixBox, sourceConstraints);
        sourcePanel.add(variablePrefixBox);

        tabs.addTab("Source", sourcePanel);

        //
        // UI options panel
        //
        uiPanel = new JPanel();
        GridBagLayout uiLayout = new GridBagLayout();
        GridBagConstraints uiConstraints = new GridBagConstraints();
        uiPanel.setLayout(uiLayout);

        selectToolBox = new JCheckBox("Go to Select Tool after inserting the component");
        // The select-tool option lives in gui.selectToolAfterInsert as 0 or 1; any nonzero value shows the
        // box checked.
        if (gui.selectToolAfterInsert != 0)
            selectToolBox.setSelected(true);
        uiConstraints.gridx = 0;
        uiConstraints.gridy = 0;
        uiConstraints.gridwidth = 4;
        uiConstraints.gridheight = 1;
        uiConstraints.fill = GridBagConstraints.NONE;
        // A weightx of 1.0 with fill NONE lets this column take spare width without stretching the
        // check box.
        uiConstraints.weightx = 1.0;
        uiConstraints.weighty = 0.0;
        uiConstraints.anchor = GridBagConstraints.NORTH;
        uiLayout.setConstraints(selectToolBox, uiConstraints);
        uiPanel.add(selectToolBox);

        JLabel buildAreaXLabel = new JLabel("Initial Build Area size X:");
        uiConstraints.gridx = 0;
        uiConstraints.gridy = 1;
        uiConstraints.gridwidth = 1;
        uiConstraints.gridheight = 1;
        uiConstraints.fill = GridBagConstraints.NONE;
        uiConstraints.weightx = 0.0;
        uiConstraints.weighty = 1.0;
        uiConstraints.anchor = GridBagConstraints.NORTH;
        // These insets are never reset, so the 10-pixel left gap also applies to the X field, the
        // Y label and the Y field.
        uiConstraints.insets = new Insets(0, 10, 0, 0);
        uiLayout.setConstraints(buildAreaXLabel, uiConstraints);
        uiPanel.add(buildAreaXLabel);

        buildAreaXField = new NumericTextField();
        buildAreaXField.setIntValue(gui.buildAreaInitX);
        // Only the width is forced to 50. Both fields keep the X field's preferred height, since
        // the same Dimension instance is passed to both.
        Dimension buildAreaFieldSize = buildAreaXField.getPreferredSize();
        buildAreaFieldSize.width = 50;
        buildAreaXField.setPreferredSize(buildAreaFieldSize);
        uiConstraints.gridx = 1;
        uiConstraints.gridy = 1;
        uiConstraints.gridwidth = 1;
        uiConstraints.gridheight = 1;
        uiConstraints.fill = GridBagConstraints.NONE;
        uiConstraints.weightx = 1.0;
        uiConstraints.weighty = 1.0;
        uiConstraints.anchor = GridBagConstraints.NORTHWEST;
        uiLayout.setConstraints(buildAreaXField, uiConstraints);
        uiPanel.add(buildAreaXField);

        JLabel buildAreaYLabel = new JLabel(" Y:");
        uiConstraints.gridx = 2;
        uiConstraints.gridy = 1;
        uiConstraints.gridwidth = 1;
        uiConstraints.gridheight = 1;
        uiConstraints.fill = GridBagConstraints.NONE;
        uiConstraints.weightx = 0.0;
        uiConstraints.weighty = 1.0;
        uiConstraints.anchor = GridBagConstraints.NORTH;
        uiLayout.setConstraints(buildAreaYLabel, uiConstraints);
        uiPanel.add(buildAreaYLabel);

        buildAreaYField = new NumericTextField();
        buildAreaYField.setIntValue(gui.buildAreaInitY);
        buildAreaYField.setPreferredSize(buildAreaFieldSize);
        uiConstraints.gridx = 3;
        uiConstraints.gridy = 1;
        uiConstraints.gridwidth = 1;
        uiConstraints.gridheight = 1;
        uiConstraints.fill = GridBagConstraints.NONE;
        uiConstraints.weightx = 1.0;
        uiConstraints.weighty = 1.0;
        uiConstraints.anchor = GridBagConstraints.NORTHWEST;
        uiLayout.setConstraints(buildAreaYField, uiConstraints);
        uiPanel.add(buildAreaYField);

        tabs.addTab("UI", uiPanel);

        //
        // setup tabs
        //
        mainPanel.addComponent(tabs, 0, 0, 2, 1, 1, 1);

        //
        // button panel
        //
        buttonPanel = new FormPanel();
        okButton = new JButton("Ok");
        okButton.addActionListener(this);
        buttonPanel.addComponent(okButton, 0, 0, 1, 2);
        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(this);
        buttonPanel.addComponent(cancelButton, 1, 0, 1, 2);
        applyButton = new JButton("Apply");
        applyButton.addActionListener(this);
        buttonPanel.addComponent(applyButton, 2, 0, 1, 2);
        mainPanel.addComponent(buttonPanel, 0, 1, 2, 1);

        setContentPane(mainPanel); // set the main panel
        pack(); // pack dialog
        // set location relative to owner
        Point ownerPoint = gui.locationBeside(this, owner);
        setLocation((int) ownerPoint.getX(), (int) ownerPoint.getY());
        setVisible(true); // Now set visible, after we set default location
    } // OptionsDialog( Component parent )

    /**
     *  Called when user presses "OK", "Cancel" or "Apply" button
     *  @param e action event reference
     */
    public void actionPerformed(ActionEvent e) {
        // OK writes the settings and then closes. Apply writes them and keeps the frame open.
        // Cancel only closes, so values already written by an earlier Apply stay in effect.
        if (e.getSource() == okButton) {
            applySettings();
            dispose();
            current = null;
        } else if (e.getSource() == cancelButton) {
            dispose(); // close window
            current = null;
        } else if (e.getSource() == applyButton)
            applySettings();
    } // actionPerformed( ActionEvent e )

    /**
     *  Sets the settings of frame to program options
     */
    public void applySettings() {
        // This is captured before the radios overwrite gui.lookAndFeel, so the look-and-feel is
        // reapplied only when the code actually changed.
        int curLook = gui.lookAndFeel;

        // When no radio is selected, the final else stores 0 (System).
        if (javaLookRadio.isSelected())
            gui.lookAndFeel = 1;
        else if (windowsLookRadio.isSelected())
            gui.lookAndFeel = 2;
        else if (macLookRadio.isSelected())
            gui.lookAndFeel = 3;
        else if (metalLookRadio.isSelected())
            gui.lookAndFeel = 4;
        else if (motifLookRadio.isSelected())
            gui.lookAndFeel = 5;
        else
            gui.lookAndFeel = 0;

        if (javaCommentRadio.isSelected())
            gui.commentStyle = 2;
        else if (noCommentRadio.isSelected())
            gui.commentStyle = 0;
        else
            gui.commentStyle = 1;

        // Check boxes are stored as 1 or 0 so they can be saved with Config.setInt.
        if (extraSpacesBox.isSelected())
            gui.sourceExtraSpace = 1;
        else
            gui.sourceExtraSpace = 0;

        if (variablePrefixBox.isSelected())
            gui.codeVarPrefix = 1;
        else
            gui.codeVarPrefix = 0;

        if (newLineBox.isSelected())
            gui.sourceNewLine = 1;
        else
            gui.sourceNewLine = 0;

        if (selectToolBox.isSelected())
            gui.selectToolAfterInsert = 1;
        else
            gui.selectToolAfterInsert = 0;

        // Sizes are clamped into 10..50 inside the fields themselves, so the user sees the
        // corrected value; for example, 5 becomes 10 and 80 becomes 50. The fields are read again
        // after setText, so gui receives the clamped numbers.
        if (buildAreaXField.getIntValue() < 10)
            buildAreaXField.setText("10");
        else if (buildAreaXField.getIntValue() > 50)
            buildAreaXField.setText("50");

        if (buildAreaYField.getIntValue() < 10)
            buildAreaYField.setText("10");
        else if (buildAreaYField.getIntValue() > 50)
            buildAreaYField.setText("50");

        gui.buildAreaInitX = buildAreaXField.getIntValue();
        gui.buildAreaInitY = buildAreaYField.getIntValue();

        // If the text is not an integer, including an empty field, Integer.parseInt throws
        // NumberFormatException. The gui fields above are then already changed, but the
        // look-and-feel switch and the Config writes below are skipped.
        gui.indentStep = Integer.parseInt(tabSizeField.getText());

        if (curLook != gui.lookAndFeel)
            gui.applyLookAndFeel();

        // These writes come after all gui fields are updated, so the saved values are the clamped
        // sizes and the parsed tab size.
        Config.setInt("CommentStyle", gui.commentStyle);
        Config.setInt("LookAndFeel", gui.lookAndFeel);
        Config.setInt("SourceExtraSpace", gui.sourceExtraSpace);
        Config.setInt("SourceNewLine", gui.sourceNewLine);
        Config.setInt("TabSize", gui.indentStep);
        Config.setInt("CodeVarPrefix", gui.codeVarPrefix);
        Config.setInt("SelectTool", gui.selectToolAfterInsert);
        Config.setInt("BuildAreaInitX", gui.buildAreaInitX);
        Config.setInt("BuildAreaInitY", gui.buildAreaInitY);
    } // applySettings()

    public void windowOpened(WindowEvent e) { }

    /**
     * This runs because the default close operation is DO_NOTHING_ON_CLOSE. It clears the static
     * reference so that a closed frame is not kept or disposed again by the next constructor.
     */
    public void windowClosing(WindowEvent e) {
        current = null;
        dispose();
    } // windowClosing( WindowEvent e )

    public void windowClosed(WindowEvent e) { }

    public void windowIconified(WindowEvent e) { }

    public void windowDeiconified(WindowEvent e) { }

    public void windowActivated(WindowEvent e) { }

    public void windowDeactivated(WindowEvent e) { }

} // class OptionsDialog
