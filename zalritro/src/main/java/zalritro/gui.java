/*
 * Runs the form designer. It builds one window from a palette of tools, a build area holding the
 * root grid, and an editor made of the component tree and the shared name, flag and layout
 * controls, nearly all of which report to actionPerformed. The widgets and helpers share static
 * state: the selection, the editor controls, the options, and the sourceCode and indent buffer
 * that save and generateSource fill through calls on the root grid. Edits run through selectBean,
 * UndoRedo.record and markModified, which keep the title, the undo history and the properties
 * window in step with the form.
 */
package zalritro;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;

import zalritro.config.Config;
import zalritro.dialogs.HelpDialog;
import zalritro.dialogs.OptionsDialog;
import zalritro.dialogs.RegistrationDialog;
import zalritro.runtime.BeanLoader;
import zalritro.utils.ResourceUtils;
import zalritro.utils.UndoRedo;
import zalritro.widgets.BeanWidget;
import zalritro.widgets.ButtonWidget;
import zalritro.widgets.CheckBoxWidget;
import zalritro.widgets.ComboWidget;
import zalritro.widgets.GridPanel;
import zalritro.widgets.LabelWidget;
import zalritro.widgets.ListWidget;
import zalritro.widgets.ProgressBarWidget;
import zalritro.widgets.RadioButtonWidget;
import zalritro.widgets.SliderWidget;
import zalritro.widgets.SpinnerWidget;
import zalritro.widgets.SplitPaneWidget;
import zalritro.widgets.TabbedPaneWidget;
import zalritro.widgets.TableWidget;
import zalritro.widgets.TextAreaWidget;
import zalritro.widgets.TextFieldWidget;
import zalritro.widgets.ToggleButtonWidget;
import zalritro.widgets.ToolBarWidget;
import zalritro.widgets.TreeWidget;
import zalritro.xml.XmlLoader;

/**
 * The designer's main window. There is one, so the form, the options and the editor controls are
 * static and read by the widgets directly. The controls exist before the window is built.
 */
public class gui extends JFrame implements ActionListener, KeyListener {
	/**
	 * Set first in the constructor. updateTitle, refreshLayout and applyLookAndFeel touch the
	 * window only once this is non-null, and do nothing else while it is null.
	 */
	public static gui instance = null;

	// code and XML buffer
	public static String sourceCode = "";
	/**
	 * Text written before each generated line. indent() and unindent() grow and shrink it by
	 * indentStep spaces, and save and generateSource reset it to empty before writing.
	 */
	public static String indent = "";
	/**
	 * generateSource replaces this with a fresh Vector on each run and seeds it with four names
	 * before the root grid adds its imports.
	 */
	public static Vector usedNames = new Vector();
	public static boolean busy = false;
	/**
	 * Set by generateSource from countListeners before any widget code is written, so it holds the
	 * total for the whole form while the widgets generate.
	 */
	public static int listenerCount = 0;

	// options, stored through Config
	public static int lookAndFeel = 1;
	/**
	 * 1 writes separator comment lines and labels closing braces with their names; 2 writes an
	 * author javadoc taken from the user.name system property. Any other value writes neither.
	 */
	public static int commentStyle = 1;
	public static int sourceExtraSpace = 0;   // extra spaces in generated code
	/**
	 * When this is 1, getNewlineIndent returns a line break plus the indent before each {, and
	 * generateSource then drops the space it would otherwise put before the brace.
	 */
	public static int sourceNewLine = 0;      // { on a new line
	/**
	 * Spaces per indent level, read from the TabSize option.
	 */
	public static int indentStep = 4;
	public static int codeVarPrefix = 0;
	public static int selectToolAfterInsert = 1; // back to the select tool after an insert
	/**
	 * Passed as the last two arguments of the root GridPanel that newForm creates.
	 */
	public static int buildAreaInitX = 10;
	public static int buildAreaInitY = 10;

	// the form
	public static GridPanel rootPanel = null;
	/**
	 * The tree shows this model. setRootWidget replaces its root with the root grid's tree node.
	 */
	public static DefaultTreeModel treeModel = new DefaultTreeModel(null);
	public static JTree componentTree = new JTree(treeModel);
	/**
	 * Filled by Copy and Cut with a copy that has a null owner. paste copies it again each time,
	 * so one clipboard can be pasted many times.
	 */
	public static Widget clipboard = null;
	/**
	 * The cell under the last right-click. insertCells uses it only when its parent is the
	 * selected grid's body, while paste uses its column and row whenever it is set.
	 */
	public static CellLabel popupCell = null;
	public static BeanLoader beanRegistry = null;
	/**
	 * open and save set this to the form file's folder, and the file choosers start there.
	 */
	public static File formFolder = null; // folder of the form file: base of image paths
	/**
	 * Null for an untitled form. Save then asks for a file, and generating the runtime class is
	 * refused.
	 */
	static File formFile = null;
	/**
	 * The widget the editor controls show and act on. It is changed here through selectBean and
	 * setRootWidget.
	 */
	static Widget selection = null;
	static boolean layoutEnabled = true;
	/**
	 * Shown as a trailing asterisk in the title. markModified sets it, and newForm, open and save
	 * clear it.
	 */
	static boolean modified = false;

	// licence
	static boolean licensed = false;
	/**
	 * Of these, only licenseName is set in this class, by readLicense after the check passes.
	 */
	public static String licenseName = "", licenseOwner = "", licenseCompany = "",
		licenseType = "", licenseDate = "";

	// editor controls
	public static JTextField nameField = new IdentifierField();
	public static JLabel captionLabel = new JLabel("Title");
	public static JTextField captionField = new FilteredTextField("\"\\");
	public static JCheckBox borderedCheckBox = new JCheckBox("Bordered");
	public static JCheckBox classCheckBox = new JCheckBox("Class");
	public static JCheckBox scrollbarsCheckBox = new JCheckBox("Scrollbars");
	public static JButton listItemsButton = new JButton("List Items...");
	public static JButton imageButton = new JButton("Image...");
	public static JToggleButton horizontalFillToggle = new JToggleButton("Fill H");
	public static JToggleButton verticalFillToggle = new JToggleButton("Fill V");
	public static JToggleButton anchorNorthWestToggle = new JToggleButton("NW");
	public static JToggleButton anchorNorthToggle = new JToggleButton("N");
	public static JToggleButton anchorNorthEastToggle = new JToggleButton("NE");
	public static JToggleButton anchorWestToggle = new JToggleButton("W");
	public static JToggleButton anchorCenterToggle = new JToggleButton("C");
	public static JToggleButton anchorEastToggle = new JToggleButton("E");
	public static JToggleButton anchorSouthWestToggle = new JToggleButton("SW");
	public static JToggleButton anchorSouthToggle = new JToggleButton("S");
	public static JToggleButton anchorSouthEastToggle = new JToggleButton("SE");
	/**
	 * Declared as JToggleButton because JCheckBox extends it. GridConstraints.applyToControls
	 * ticks them when a weight is nonzero.
	 */
	public static JToggleButton weightXCheckBox = new JCheckBox("Weight X");
	public static JToggleButton weightYCheckBox = new JCheckBox("Weight Y");
	public static InsetsFields insetsFields = new InsetsFields();
	/**
	 * Starts selected, and buildPalette puts it at index 0 of tools, so a new palette begins on
	 * the select tool.
	 */
	public static JToggleButton selectToggle = new JToggleButton("Select", true);
	/**
	 * The menu items and the toolbar buttons share one branch each in actionPerformed, so both
	 * trigger the same undo or redo.
	 */
	public static JMenuItem undoMenuItem = new JMenuItem("Undo");
	public static JMenuItem redoMenuItem = new JMenuItem("Redo");
	public static JButton undoButton = new JButton("Undo");
	public static JButton redoButton = new JButton("Redo");
	/**
	 * Hidden by buildMenus. editSelection matches its action command "Add Tab" rather than the
	 * item itself.
	 */
	public static JMenuItem addTabMenuItem = new JMenuItem("Add Tab");
	public static JMenuItem hiddenMenuItem = new JMenuItem("Hidden");

	/**
	 * Parallel to anchors: toggle i sets anchor anchors[i]. buildEditor places toggle i at column
	 * i % 3 and row i / 3, so C, at index 4, lands in the middle of the 3 by 3 block.
	 */
	static JToggleButton[] anchorToggles = { anchorNorthWestToggle, anchorNorthToggle, anchorNorthEastToggle,
		anchorWestToggle, anchorCenterToggle, anchorEastToggle, anchorSouthWestToggle,
		anchorSouthToggle, anchorSouthEastToggle };
	static int[] anchors = { GridBagConstraints.NORTHWEST, GridBagConstraints.NORTH,
		GridBagConstraints.NORTHEAST, GridBagConstraints.WEST, GridBagConstraints.CENTER,
		GridBagConstraints.EAST, GridBagConstraints.SOUTHWEST, GridBagConstraints.SOUTH,
		GridBagConstraints.SOUTHEAST };
	/**
	 * Palette tools in this order; the bean tools follow them.
	 */
	static String[] toolNames = { "Button", "CheckBox", "Combo", "Label", "List", "Panel",
		"ProgressBar", "RadioButton", "Slider", "TabbedPane", "Table", "TextArea", "TextField",
		"ToggleButton", "Tree", "SplitPane", "Spinner", "ToolBar" };
	/**
	 * Palette toggles in a fixed order: index 0 is selectToggle, 1 to toolNames.length are the
	 * built-in tools, and each registered bean follows. createWidget maps a selected index back
	 * through this order.
	 */
	static Vector tools = new Vector();

	JScrollPane buildArea = new JScrollPane();
	JMenu fileMenu = new JMenu("File");
	/**
	 * The recent-file items currently in fileMenu, in Config's history order, so item i opens
	 * Config.historyItem(i).
	 */
	Vector historyItems = new Vector();
	JMenuItem newItem, openItem, saveItem, saveAsItem, exitItem, classItem, runtimeItem,
		previewItem, propertiesItem, optionsItem, helpItem, registerItem;

	public static void main(String[] args) {
		// The window is built on the event dispatch thread, as Swing requires.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new gui();
			}
		});
	}

	public static gui getInstance() { return instance; }

	public gui() {
		super("zalritro");
		// Must come first, because newForm below goes through setRootWidget, which puts the root
		// grid into this instance's build area.
		instance = this;
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setIconImage(ResourceUtils.loadIcon("img/icon.png").getImage());
		// Options are read before anything uses them: applyLookAndFeel needs the look and feel
		// index, and newForm needs the initial grid values.
		readOptions();
		readLicense();
		// Must exist before buildPalette, which adds one tool per registered bean.
		beanRegistry = new BeanLoader("beans");

		setJMenuBar(buildMenus());
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		toolBar.add(undoButton);
		toolBar.add(redoButton);
		undoButton.addActionListener(this);
		redoButton.addActionListener(this);

		JPanel content = new JPanel(new BorderLayout());
		content.add(toolBar, BorderLayout.NORTH);
		content.add(buildPalette(), BorderLayout.WEST);
		buildArea.setPreferredSize(new Dimension(500, 450));
		content.add(buildArea, BorderLayout.CENTER);
		content.add(buildEditor(), BorderLayout.EAST);
		setContentPane(content);

		// The root grid is installed before the look and feel is applied. updateComponentTreeUI
		// then restyles everything already built, and pack sizes the window in the final look.
		newForm();
		applyLookAndFeel();
		pack();
		setVisible(true);
		// shown only while the help's "auto" file is there
		new HelpDialog(this, "help/", "Help", true, true, true, 480, 360);
	}

	JMenuBar buildMenus() {
		JMenuBar bar = new JMenuBar();
		bar.add(fileMenu);
		newItem = menuItem(fileMenu, "New");
		openItem = menuItem(fileMenu, "Open...");
		saveItem = menuItem(fileMenu, "Save");
		saveAsItem = menuItem(fileMenu, "Save As...");
		exitItem = menuItem(fileMenu, "Exit");
		fileMenu.addSeparator();
		// Called after the separator, because the recent files are appended at the end of
		// fileMenu.
		buildHistoryMenu();

		JMenu edit = new JMenu("Edit");
		bar.add(edit);
		edit.add(undoMenuItem);
		edit.add(redoMenuItem);
		edit.add(addTabMenuItem);
		edit.add(hiddenMenuItem);
		undoMenuItem.addActionListener(this);
		redoMenuItem.addActionListener(this);
		addTabMenuItem.addActionListener(this);
		addTabMenuItem.setVisible(false);
		hiddenMenuItem.setVisible(false);
		propertiesItem = menuItem(edit, "Properties...");

		JMenu generate = new JMenu("Generate");
		bar.add(generate);
		classItem = menuItem(generate, "Java Class...");
		runtimeItem = menuItem(generate, "Runtime Class...");
		previewItem = menuItem(generate, "Preview");

		JMenu toolsMenu = new JMenu("Tools");
		bar.add(toolsMenu);
		optionsItem = menuItem(toolsMenu, "Options...");

		JMenu help = new JMenu("Help");
		bar.add(help);
		helpItem = menuItem(help, "Help");
		registerItem = menuItem(help, "Register...");
		return bar;
	}

	JMenuItem menuItem(JMenu menu, String text) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(this);
		menu.add(item);
		return item;
	}

	/**
	 * The recent files follow the separator at the end of the File menu.
	 */
	void buildHistoryMenu() {
		// The old items are removed by identity before the new ones are added, so reopening a file
		// never lists it twice.
		for(int i = 0; i < historyItems.size(); i++)
			fileMenu.remove((JMenuItem)historyItems.get(i));
		historyItems.clear();
		for(int i = 0; i < Config.historyCount(); i++) {
			// Each item shows the short form of the path, with the full path as its tooltip.
			JMenuItem item = menuItem(fileMenu, Config.getShortHistory(i));
			item.setToolTipText(Config.historyItem(i));
			historyItems.add(item);
		}
	}

	JPanel buildPalette() {
		FormPanel palette = new FormPanel("Palette");
		ButtonGroup group = new ButtonGroup();
		// Cleared so that a rebuilt palette keeps no old toggles. The ButtonGroup lets only one
		// tool be selected at a time.
		tools.clear();
		tools.add(selectToggle);
		for(int i = 0; i < toolNames.length; i++)
			tools.add(new JToggleButton(toolNames[i]));
		for(int i = 0; i < beanRegistry.beanCount(); i++)
			tools.add(new JToggleButton(beanRegistry.getBean(i).simpleName));
		for(int i = 0; i < tools.size(); i++) {
			JToggleButton tool = (JToggleButton)tools.get(i);
			group.add(tool);
			palette.addComponent(tool, 0, i, 1, 1, 1, 0);
		}
		// A filler label in the row after the last tool.
		palette.addComponent(new JLabel(""), 0, tools.size(), 1, 1, 1, 1);
		return palette;
	}

	JPanel buildEditor() {
		FormPanel editor = new FormPanel();
		componentTree.setCellRenderer(new ItemTreeCellRenderer());
		componentTree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent event) {
				// Deselection events and empty paths are ignored; only a newly added path changes
				// the selection.
				if(event.getPath() == null || !event.isAddedPath()) return;
				// The cast expects every tree node to be a PageTreeNode that carries its widget.
				Widget page = ((PageTreeNode)event.getPath().getLastPathComponent()).page;
				// Choosing the node of the widget that is already selected does nothing, so
				// syncWithGui does not run again for it.
				if(page != selection) selectBean(page);
			}
		});
		JScrollPane treeScroll = new JScrollPane(componentTree);
		treeScroll.setPreferredSize(new Dimension(220, 180));
		editor.addComponent(treeScroll, 0, 0, 3, 1, 1, 1);

		FormPanel fields = new FormPanel("Component");
		fields.addLabel("Name", 0, 0);
		fields.addComponent(nameField, 1, 0, 2, 1);
		fields.addComponent(captionLabel, 0, 1, 1, 1);
		fields.addComponent(captionField, 1, 1, 2, 1);
		fields.addComponent(borderedCheckBox, 0, 2, 1, 1);
		fields.addComponent(classCheckBox, 1, 2, 1, 1);
		fields.addComponent(scrollbarsCheckBox, 2, 2, 1, 1);
		fields.addComponent(listItemsButton, 0, 3, 2, 1);
		fields.addComponent(imageButton, 2, 3, 1, 1);
		editor.addComponent(fields, 0, 1, 3, 1);

		FormPanel layout = new FormPanel("Layout");
		layout.addComponent(horizontalFillToggle, 0, 0, 1, 1);
		layout.addComponent(verticalFillToggle, 1, 0, 1, 1);
		layout.addComponent(weightXCheckBox, 0, 1, 1, 1);
		layout.addComponent(weightYCheckBox, 1, 1, 1, 1);
		FormPanel anchorPanel = new FormPanel("Anchor");
		for(int i = 0; i < anchorToggles.length; i++) {
			anchorToggles[i].setMargin(new Insets(1, 1, 1, 1));
			// i % 3 is the column and i / 3 the row: E, at index 5, goes to column 2, row 1.
			anchorPanel.addComponent(anchorToggles[i], i % 3, i / 3, 1, 1);
			anchorToggles[i].addActionListener(this);
		}
		layout.addComponent(anchorPanel, 2, 0, 1, 3);
		layout.addComponent(insetsFields, 0, 2, 2, 1);
		editor.addComponent(layout, 0, 2, 3, 1);

		// The listeners are added once, after the controls are placed. The insets fields listen to
		// InsetsFields instead of this window.
		listenToControls();
		return editor;
	}

	void listenToControls() {
		nameField.addActionListener(this);
		captionField.addActionListener(this);
		borderedCheckBox.addActionListener(this);
		classCheckBox.addActionListener(this);
		scrollbarsCheckBox.addActionListener(this);
		listItemsButton.addActionListener(this);
		imageButton.addActionListener(this);
		horizontalFillToggle.addActionListener(this);
		verticalFillToggle.addActionListener(this);
		weightXCheckBox.addActionListener(this);
		weightYCheckBox.addActionListener(this);
	}

	/**
	 * Reads the options stored by OptionsDialog.
	 */
	static void readOptions() {
		// Each option has its own Config key. TabSize feeds indentStep and SelectTool feeds
		// selectToolAfterInsert.
		commentStyle = Config.getInt("CommentStyle");
		lookAndFeel = Config.getInt("LookAndFeel");
		sourceExtraSpace = Config.getInt("SourceExtraSpace");
		sourceNewLine = Config.getInt("SourceNewLine");
		indentStep = Config.getInt("TabSize");
		codeVarPrefix = Config.getInt("CodeVarPrefix");
		selectToolAfterInsert = Config.getInt("SelectTool");
		buildAreaInitX = Config.getInt("BuildAreaInitX");
		buildAreaInitY = Config.getInt("BuildAreaInitY");
	}

	/**
	 * config/license holds the name, a line break and the key, as RegistrationDialog writes it.
	 */
	static void readLicense() {
		File file = new File("config/license");
		// Without the file, the designer stays unlicensed.
		if(!file.exists()) return;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			String name = reader.readLine();
			String key = reader.readLine();
			reader.close();
			// Both lines must be present. The name and key are trimmed before the check, and the
			// name is kept only when the check passes.
			if(name != null && key != null && checkLicense(name.trim(), key.trim())) {
				licenseName = name.trim();
				setLicensed(true);
			}
		} catch(IOException ex) {
			System.out.println(ex.getMessage());
		}
	}

	/**
	 * Stand-in for the licence check: the key scheme is not part of this code, so every key is
	 * refused and the designer stays in Evaluation Mode.
	 */
	public static boolean checkLicense(String name, String key) {
		return false;
	}

	public static boolean isLicensed() { return licensed; }
	public static void setLicensed(boolean b) { licensed = b; }
	public static boolean isApplet() { return false; }

	/**
	 * 0 system, 1 java, 2 windows, 3 mac, 4 metal, 5 motif. A look and feel this platform lacks
	 * leaves the current one.
	 */
	public static void applyLookAndFeel() {
		String[] names = { UIManager.getSystemLookAndFeelClassName(),
			UIManager.getCrossPlatformLookAndFeelClassName(),
			"com.sun.java.swing.plaf.windows.WindowsLookAndFeel", "com.apple.laf.AquaLookAndFeel",
			"javax.swing.plaf.metal.MetalLookAndFeel", "com.sun.java.swing.plaf.motif.MotifLookAndFeel" };
		try {
			// An index outside 0 to 5 also lands in the catch, because the array access happens
			// inside the try.
			UIManager.setLookAndFeel(names[lookAndFeel]);
		} catch(Exception ex) {
			System.out.println("Look and feel not available: " + ex.getMessage());
		}
		// Before the window exists, only the UIManager setting changes; after that, every
		// component already built is restyled.
		if(instance != null)
			SwingUtilities.updateComponentTreeUI(instance);
	}

	// ------------------------------------------------- helpers for the widgets' code writers

	public static void indent() {
		// Appends indentStep spaces: with a step of 4, two calls give eight spaces.
		for(int i = 0; i < indentStep; i++)
			indent += " ";
	}

	public static void unindent() {
		// Clamped at zero, so an extra unindent leaves an empty indent instead of throwing.
		indent = indent.substring(0, Math.max(0, indent.length() - indentStep));
	}

	public static String getSpaceIndent() {
		// With sourceExtraSpace at 1, the generator writes add( x ) instead of add(x).
		return sourceExtraSpace == 1 ? " " : "";
	}

	public static String getNewlineIndent() {
		// Returns a break plus the current indent, so a { written after it starts a new line at
		// the current depth. Returns an empty string when braces stay on the same line.
		return sourceNewLine == 1 ? "\n" + indent : "";
	}

	public static boolean usesVarPrefix() {
		return codeVarPrefix != 0;
	}

	public static String capitalize(String s) {
		// An empty string is returned as is, since substring(0, 1) would throw on it.
		return s.length() == 0 ? s : s.substring(0, 1).toUpperCase() + s.substring(1);
	}

	public static String uncapitalize(String s) {
		return s.length() == 0 ? s : s.substring(0, 1).toLowerCase() + s.substring(1);
	}

	// ------------------------------------------------- windows

	/**
	 * Right of the owner, kept on the screen.
	 */
	public static Point locationBeside(Component window, Component owner) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		int x = 0, y = 0;
		if(owner != null) {
			x = owner.getX() + owner.getWidth();
			y = owner.getY();
		}
		// On a 1280-wide screen, an owner at x 900 with width 300 gives x 1200. A window 280 wide
		// is pulled back to 1000 so it fits, and without an owner it starts at 0, 0.
		x = Math.max(0, Math.min(x, screen.width - window.getWidth()));
		y = Math.max(0, Math.min(y, screen.height - window.getHeight()));
		return new Point(x, y);
	}

	/**
	 * Centred over the owner, or over the screen without one.
	 */
	public static Point locationCentered(Component window, Component owner) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Without an owner the result can be negative when the window is larger than the screen;
		// with an owner, both coordinates are clamped at zero.
		if(owner == null)
			return new Point((screen.width - window.getWidth()) / 2, (screen.height - window.getHeight()) / 2);
		return new Point(Math.max(0, owner.getX() + (owner.getWidth() - window.getWidth()) / 2),
			Math.max(0, owner.getY() + (owner.getHeight() - window.getHeight()) / 2));
	}

	// ------------------------------------------------- the form

	public static boolean isLayoutEnabled() { return layoutEnabled; }
	public static void setLayoutEnabled(boolean b) { layoutEnabled = b; }

	public static void markModified() {
		// The title is refreshed on every call, so the asterisk shows at once.
		modified = true;
		updateTitle();
	}

	static void updateTitle() {
		// Gives, for example, "zalritro - untitled *" for a changed new form.
		if(instance != null)
			instance.setTitle("zalritro - " + (formFile == null ? "untitled" : formFile.getPath())
				+ (modified ? " *" : ""));
	}

	public static void refreshLayout() {
		if(instance == null) return;
		// revalidate runs the grid layout again after a constraint or structure change. The tree
		// is repainted as well.
		instance.buildArea.revalidate();
		instance.buildArea.repaint();
		componentTree.repaint();
	}

	/**
	 * Installs a new root grid in the build area and the component tree.
	 */
	public static void setRootWidget(GroupNode root) {
		// Cleared first, so that selectBean below does not write the editor controls back into a
		// widget of the form being replaced.
		selection = null;
		rootPanel = (GridPanel)root;
		// The root is given no parent before it is shown.
		root.setParent(null);
		treeModel.setRoot(root.getTreeNode());
		if(instance != null)
			instance.buildArea.setViewportView(root);
		selectBean(root);
		refreshLayout();
	}

	/**
	 * The old selection writes the editor controls back, the new one loads them, and the
	 * properties window follows.
	 */
	public static void selectBean(Widget widget) {
		// The tree node is refreshed after the write-back, because a name stored only then shows
		// in the tree only after this.
		if(selection != null && selection != widget) {
			selection.syncWithGui(false);
			treeModel.nodeChanged(selection.getTreeNode());
		}
		selection = widget;
		if(widget != null)
			widget.syncWithGui(true);
		// The properties window is updated only once it has been opened.
		if(Bean.instance != null)
			Bean.instance.setWidget(widget);
	}

	/**
	 * A new widget of the palette's chosen tool.
	 */
	public static Widget createWidget() {
		// The loop starts at 1, so the select tool is never counted; the ButtonGroup lets at most
		// one toggle be selected.
		int tool = 0;
		for(int i = 1; i < tools.size(); i++)
			if(((JToggleButton)tools.get(i)).isSelected()) tool = i;
		switch(tool) {
			case 1: return new ButtonWidget();
			case 2: return new CheckBoxWidget();
			case 3: return new ComboWidget();
			case 4: return new LabelWidget();
			case 5: return new ListWidget();
			// Palette index 6 (Panel) and 10 (TabbedPane) match the getType values that
			// editSelection tests before casting to GridPanel and TabbedPaneWidget.
			case 6: return new GridPanel(false, 5, 5);
			case 7: return new ProgressBarWidget();
			case 8: return new RadioButtonWidget();
			case 9: return new SliderWidget();
			case 10: return new TabbedPaneWidget(5, 5, false);
			case 11: return new TableWidget();
			case 12: return new TextAreaWidget();
			case 13: return new TextFieldWidget();
			case 14: return new ToggleButtonWidget();
			case 15: return new TreeWidget();
			case 16: return new SplitPaneWidget(5, 5);
			case 17: return new SpinnerWidget();
			case 18: return new ToolBarWidget();
			// Bean tools follow the built-in ones: with 18 names, tool 19 is bean 0 and tool 20 is
			// bean 1.
			default: return new BeanWidget(beanRegistry.getBean(tool - toolNames.length - 1));
		}
	}

	void newForm() {
		// formFile is cleared before setRootWidget, so the title reads untitled. Undo history is
		// cleared after the new root is installed, so no record points into the old form.
		formFile = null;
		setRootWidget(new GridPanel(true, buildAreaInitX, buildAreaInitY));
		UndoRedo.clear();
		modified = false;
		updateTitle();
	}

	/**
	 * Loads a saved form into a new root grid.
	 */
	public void open(File file) throws IOException {
		XmlLoader loader = new XmlLoader(file.getPath());    // a missing file leaves the form as it is
		// The loader is made before newForm. formFolder must be set before parse, because the
		// image paths in the file are read against it.
		newForm();
		formFolder = file.getAbsoluteFile().getParentFile();
		loader.parse();
		// formFile and the history change only after parse returns. modified is cleared again
		// because building the form may have marked it.
		formFile = file;
		Config.addHistory(file.getPath());
		buildHistoryMenu();
		modified = false;
		updateTitle();
	}

	/**
	 * Writes the header line, then the root grid's XML.
	 */
	public void save(File file) throws IOException {
		formFolder = file.getAbsoluteFile().getParentFile();
		// The XML header goes in first. writeXml then appends from indent level zero, and the
		// whole buffer is written as UTF-8, matching the header.
		sourceCode = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
		indent = "";
		rootPanel.writeXml();
		writeFile(file, sourceCode);
		formFile = file;
		Config.addHistory(file.getPath());
		buildHistoryMenu();
		modified = false;
		updateTitle();
	}

	static void writeFile(File file, String text) throws IOException {
		Writer writer = new OutputStreamWriter(new FileOutputStream(file), "utf-8");
		writer.write(text);
		writer.close();
	}

	File chooseFile(boolean save) {
		// Opens in the form's folder, or the working folder for a new form. A cancelled dialog
		// returns null.
		JFileChooser chooser = new JFileChooser(formFolder == null ? new File(".") : formFolder);
		int result = save ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this);
		return result == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}

	// ------------------------------------------------- code generation

	/**
	 * Java source for the form: with classFlag the class builds the form itself with Swing,
	 * otherwise it loads the saved layout with the runtime and finds the widgets by name.
	 */
	public static String generateSource(String className, boolean classFlag, String layoutFile) {
		// One space when braces stay on the line and empty when getNewlineIndent already breaks
		// it, so the result reads "class X {" in one style and "class X" with "{" on the next line
		// in the other.
		String nl = getNewlineIndent().length() > 0 ? "" : " ";    // before a { left on its line
		sourceCode = "";
		indent = "";
		usedNames = new Vector();
		// Counted over the whole tree before any code is written, so the widgets can read the
		// total while they generate.
		listenerCount = countListeners(rootPanel, classFlag);
		if(commentStyle == 2)
			sourceCode += "/**\n * @author " + System.getProperty("user.name") + "\n */\n";
		sourceCode += "import java.awt.BorderLayout;\n";
		sourceCode += "import java.awt.event.ActionEvent;\nimport java.awt.event.ActionListener;\n";
		sourceCode += "import javax.swing.JFrame;\n";
		// The class form builds GridBagLayout panels itself and needs these imports; the runtime
		// form imports only JVDComponent.
		if(classFlag)
			sourceCode += "import java.awt.GridBagConstraints;\nimport java.awt.GridBagLayout;\n"
				+ "import java.awt.Insets;\nimport javax.swing.JPanel;\nimport javax.swing.JScrollPane;\n";
		else
			sourceCode += "import zalritro.runtime.JVDComponent;\n";
		// These names are put in usedNames before the widgets add their own imports.
		usedNames.add("ActionEvent");
		usedNames.add("ActionListener");
		usedNames.add("Insets");
		usedNames.add("JScrollPane");
		// The widgets append their import lines here, before the blank line that ends the imports.
		rootPanel.generateImports(new Boolean(classFlag));
		sourceCode += "\n";
		if(commentStyle == 1)
			sourceCode += "//======================================\n";
		// With classFlag the class extends JPanel; otherwise it extends JVDComponent and passes
		// the saved layout to its constructor.
		sourceCode += "public class " + className + " extends " + (classFlag ? "JPanel" : "JVDComponent")
			+ " implements ActionListener" + getNewlineIndent() + nl + "{\n";
		indent();
		if(classFlag)
			rootPanel.declareField(new Boolean(true));
		sourceCode += "\n";
		if(commentStyle == 1)
			sourceCode += indent + "//-----------------------------------------\n";
		sourceCode += indent + "public " + className + "()" + (classFlag ? "" : " throws Exception") + getNewlineIndent() + nl + "{\n";
		indent();
		// Backslashes become forward slashes, so a name containing one does not start an escape
		// inside the Java string literal.
		if(!classFlag)
			sourceCode += indent + "super(" + getSpaceIndent() + "\"" + layoutFile.replace('\\', '/') + "\"" + getSpaceIndent() + ");\n";
		// Each widget writes its code at the current indent, and classFlag is passed on so each
		// widget can write for the chosen form.
		rootPanel.generateCode(new Boolean(classFlag));
		if(classFlag)
			sourceCode += indent + "setLayout(" + getSpaceIndent() + "new BorderLayout()" + getSpaceIndent() + ");\n"
				+ indent + "add(" + getSpaceIndent() + rootPanel.getVariableName() + getSpaceIndent() + ");\n";
		unindent();
		// With comment style 1 the closing brace is labelled, as in "} // MyForm()".
		sourceCode += indent + "}" + (commentStyle == 1 ? " // " + className + "()" : "") + "\n\n";
		sourceCode += indent + "public void actionPerformed(" + getSpaceIndent() + "ActionEvent e" + getSpaceIndent() + ")" + getNewlineIndent() + nl + "{\n";
		indent();
		// In the runtime form the listener code is wrapped in a try with an empty catch. The extra
		// indent level opened here is closed before the catch so the braces line up.
		if(!classFlag) {
			sourceCode += indent + "try" + getNewlineIndent() + nl + "{\n";
			indent();
		}
		rootPanel.generateListener(true, classFlag);
		if(!classFlag) {
			unindent();
			sourceCode += indent + "} catch (" + getSpaceIndent() + "Exception ex" + getSpaceIndent() + ")" + getNewlineIndent() + nl + "{\n"
				+ indent + "}\n";
		}
		unindent();
		sourceCode += indent + "}\n\n";
		sourceCode += indent + "public static void main(" + getSpaceIndent() + "String[] args" + getSpaceIndent() + ")"
			+ (classFlag ? "" : " throws Exception") + getNewlineIndent() + nl + "{\n";
		indent();
		sourceCode += indent + "JFrame frame = new JFrame(" + getSpaceIndent() + "\"" + className + "\"" + getSpaceIndent() + ");\n"
			+ indent + "frame.setDefaultCloseOperation(" + getSpaceIndent() + "JFrame.EXIT_ON_CLOSE" + getSpaceIndent() + ");\n"
			+ indent + "frame.getContentPane().add(" + getSpaceIndent() + "new " + className + "()" + getSpaceIndent() + ");\n"
			+ indent + "frame.pack();\n"
			+ indent + "frame.setVisible(" + getSpaceIndent() + "true" + getSpaceIndent() + ");\n";
		unindent();
		sourceCode += indent + "}\n";
		// The class form's grids are GridPane panels, so that nested class is appended inside the
		// generated class, after main.
		if(classFlag)
			sourceCode += gridPaneSource(nl);
		// Back to level zero for the brace that closes the class.
		unindent();
		sourceCode += "}" + (commentStyle == 1 ? " // class " + className : "") + "\n";
		return sourceCode;
	}

	/**
	 * The panel type the class form names for the grids: a JPanel laid out by a GridBagLayout.
	 * nl is the space before a { left on its line, empty when { goes on a new line.
	 */
	static String gridPaneSource(String nl) {
		// indent is exactly one level here, so i1, i2 and i3 are one, two and three levels: with a
		// step of 4, that is 4, 8 and 12 spaces.
		String i1 = indent, i2 = indent + indent, i3 = i2 + indent;
		// b1 and b2 put a { either after a space on the same line or on its own line at the
		// member's depth.
		String b1 = nl.length() > 0 ? nl : "\n" + i1, b2 = nl.length() > 0 ? nl : "\n" + i2;
		// The generated constructor call passes anchor before fill, the order GridBagConstraints
		// takes, although addComponent receives fill first.
		return "\n" + i1 + "static class GridPane extends JPanel" + b1 + "{\n"
			+ i2 + "GridPane(String title)" + b2 + "{\n"
			+ i3 + "setLayout(new GridBagLayout());\n"
			+ i2 + "}\n\n"
			+ i2 + "void addComponent(java.awt.Component c, int x, int y, int dx, int dy, int wx, int wy, int fill, int anchor, Insets insets)" + b2 + "{\n"
			+ i3 + "add(c, new GridBagConstraints(x, y, dx, dy, wx, wy, anchor, fill, insets, 0, 0));\n"
			+ i2 + "}\n"
			+ i1 + "}\n";
	}

	/**
	 * Counts the widgets whose generated code registers action listeners.
	 */
	static int countListeners(Widget widget, boolean classFlag) {
		int count = 0;
		// A container never counts itself; every level of nesting is walked, and only leaves that
		// report an action listener add one.
		if(!widget.isContainer() && widget.hasActionListener(classFlag))
			count++;
		if(widget.isContainer()) {
			Vector children = ((GroupNode)widget).childList();
			for(int i = 0; i < children.size(); i++)
				count += countListeners((Widget)children.get(i), classFlag);
		}
		return count;
	}

	/**
	 * Writes the generated class into a file the user names; the class is named after it.
	 */
	void generate(boolean classFlag) throws IOException {
		// The runtime class loads the saved file, so an untitled form is refused before any
		// chooser opens.
		if(!classFlag && formFile == null) {
			JOptionPane.showMessageDialog(this, "Save the form first: the runtime class loads the saved file.");
			return;
		}
		File file = chooseFile(true);
		if(file == null) return;
		// "Form.java" gives class Form. Plain "Form" also gives class Form and is saved as
		// Form.java.
		String className = file.getName().replaceAll("\\.java$", "");
		if(!file.getName().endsWith(".java"))
			file = new File(file.getPath() + ".java");
		// Only the file name, without its folder, goes into the generated super call.
		String layout = classFlag ? "" : formFile.getName();
		writeFile(file, generateSource(className, classFlag, layout));
	}

	/**
	 * Shows the form as it will look at run time.
	 */
	public static JFrame preview() {
		JFrame frame = new JFrame("Preview");
		frame.getContentPane().add(rootPanel.createComponent(true));
		frame.pack();
		// Centred on the designer. No close operation is set, so closing the preview only hides
		// it.
		frame.setLocationRelativeTo(instance);
		frame.setVisible(true);
		return frame;
	}

	// ------------------------------------------------- commands

	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		String command = event.getActionCommand();
		try {
			// Branch order matters. Save with a known file saves at once and otherwise falls
			// through to the Save As branch. Anything left unmatched is an editor control or popup
			// command for the selection.
			if(source == newItem) newForm();
			else if(source == openItem) {
				File file = chooseFile(false);
				if(file != null) open(file);
			} else if(source == saveItem && formFile != null) save(formFile);
			else if(source == saveItem || source == saveAsItem) {
				File file = chooseFile(true);
				if(file != null) save(file);
			} else if(source == exitItem) System.exit(0);
			else if(historyItems.contains(source)) open(new File(Config.historyItem(historyItems.indexOf(source))));
			else if(source == classItem) generate(true);
			else if(source == runtimeItem) generate(false);
			else if(source == previewItem) preview();
			else if(source == propertiesItem) Bean.showFor(selection);
			else if(source == optionsItem) new OptionsDialog(this);
			else if(source == helpItem) new HelpDialog(this, "help/", "Help", true, false, true, 480, 360);
			else if(source == registerItem) new RegistrationDialog(this);
			else if(source == undoMenuItem || source == undoButton) UndoRedo.undo();
			else if(source == redoMenuItem || source == redoButton) UndoRedo.redo();
			else if(selection != null) editSelection(source, command);
		} catch(IOException ex) {
			// Only I/O failures are reported to the user here.
			JOptionPane.showMessageDialog(this, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * The editor controls and the popup menus act on the selected widget.
	 */
	void editSelection(Object source, String command) {
		Widget widget = selection;
		if(source == nameField) {
			// A text field fires on Enter, so the name is applied then. The tree node is refreshed
			// so the new name shows.
			widget.setName(nameField.getText());
			treeModel.nodeChanged(widget.getTreeNode());
		} else if(source == captionField) {
			widget.setTitle(captionField.getText());
		} else if(source == borderedCheckBox && widget.bordered != borderedCheckBox.isSelected()) {
			// Each flag is changed only when the box differs from the widget, so a click that
			// matches the current state records nothing. Records 7, 8 and 9 hold the old and the
			// new flag.
			UndoRedo.record(widget, 7, new Boolean(widget.bordered), new Boolean(!widget.bordered));
			widget.setBordered(borderedCheckBox.isSelected());
			markModified();
		} else if(source == classCheckBox && widget.styled != classCheckBox.isSelected()) {
			UndoRedo.record(widget, 8, new Boolean(widget.styled), new Boolean(!widget.styled));
			widget.setStyled(classCheckBox.isSelected());
			markModified();
		} else if(source == scrollbarsCheckBox && widget.scrollable != scrollbarsCheckBox.isSelected()) {
			UndoRedo.record(widget, 9, new Boolean(widget.scrollable), new Boolean(!widget.scrollable));
			widget.setScrollable(scrollbarsCheckBox.isSelected());
			markModified();
		} else if(source == listItemsButton) {
			new ListDialog(widget);
		} else if(source == imageButton) {
			// the chooser shows the file it is given as the current image; without one it opens
			// in the form's folder
			ImageFileChooser chooser = new ImageFileChooser(widget.getImageFile());
			if(widget.getImageFile() == null)
				chooser.setCurrentDirectory(formFolder);
			if(chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
				widget.setImageFile(chooser.getSelectedFile());
		} else if(source == horizontalFillToggle || source == verticalFillToggle) {
			// The two toggles map to one fill: both on gives BOTH, only H gives HORIZONTAL, only V
			// gives VERTICAL, and neither gives NONE.
			boolean h = horizontalFillToggle.isSelected(), v = verticalFillToggle.isSelected();
			setConstraint(12, h && v ? GridBagConstraints.BOTH : h ? GridBagConstraints.HORIZONTAL
				: v ? GridBagConstraints.VERTICAL : GridBagConstraints.NONE);
		} else if(source == weightXCheckBox) {
			// The check box sets a weight of either 0 or 1.
			setConstraint(10, weightXCheckBox.isSelected() ? 1 : 0);
		} else if(source == weightYCheckBox) {
			setConstraint(11, weightYCheckBox.isSelected() ? 1 : 0);
		} else if(indexOf(anchorToggles, source) >= 0) {
			// The index of the clicked toggle picks its GridBagConstraints value from anchors.
			setConstraint(13, anchors[indexOf(anchorToggles, source)]);
		} else if(command.equals("Add Tab") && widget.getType() == 10) {
			TabbedPaneWidget pane = (TabbedPaneWidget)widget;
			// A new page takes the pane's span values and is captioned with its position, so a
			// pane with two pages gets a page named 3.
			GridPanel page = new GridPanel(true, pane.spanX, pane.spanY);
			page.caption = "" + (pane.countChildren() + 1);
			pane.addChild(page);
			markModified();
		} else if(command.equals("Left") || command.equals("Right") || command.equals("Up") || command.equals("Down")) {
			insertCells(widget, command);
		} else if(command.equals("Normalize") && widget.getType() == 6) {
			// Normalize works on a full copy, so replaceGrid can swap it in with one undo record
			// holding both grids.
			GridPanel grid = (GridPanel)Widget.copyWidget(widget, widget.getOwner(), true);
			grid.normalize();
			replaceGrid((GridPanel)widget, grid, 14);
		} else if(command.equals("Copy") || command.equals("Cut")) {
			// The copy gets a null owner, so later edits to the widget do not change what is
			// pasted. Cut then deletes the original.
			clipboard = Widget.copyWidget(widget, null, true);
			if(command.equals("Cut")) delete(widget);
		} else if(command.equals("Delete")) {
			delete(widget);
		} else if(command.equals("Paste")) {
			paste(widget);
		}
	}

	static int indexOf(Object[] array, Object item) {
		// Compares by identity, since each control is a single object.
		for(int i = 0; i < array.length; i++)
			if(array[i] == item) return i;
		return -1;
	}

	/**
	 * Changes one of the selected grid child's constraints: 10 weight x, 11 weight y, 12 fill,
	 * 13 anchor (the undo record types).
	 */
	static void setConstraint(int type, int value) {
		Widget widget = selection;
		// The changes below go into the object getState returns, and the owner's layoutChild then
		// applies it.
		GridConstraints c = widget.getState();
		// Only children of a grid carry these constraints. For any other widget nothing changes
		// and the controls are just reset.
		if(widget.getOwner() != null && widget.getOwner().getType() == 6) {
			// The old value is picked by type; any type other than 10, 11 and 12 is read as the
			// anchor.
			int old = type == 10 ? c.weightX : type == 11 ? c.weightY : type == 12 ? c.fill : c.anchor;
			if(old != value) {
				UndoRedo.record(widget, type, new Integer(old), new Integer(value));
				if(type == 10) c.weightX = value;
				else if(type == 11) c.weightY = value;
				else if(type == 12) c.fill = value;
				else c.anchor = value;
				markModified();
				widget.getOwner().layoutChild(widget);
				refreshLayout();
			}
		}
		// Runs in every case, so a toggle clicked for a widget outside a grid snaps back to the
		// stored value.
		c.applyToControls();
	}

	/**
	 * Insert Cells: on a grid at the right-clicked cell, on any other widget (or a grid
	 * right-clicked off its cells) beside it in its grid. The undo records keep the index their
	 * undo removes.
	 */
	static void insertCells(Widget widget, String direction) {
		GridPanel grid;
		int first, last;
		boolean columns = direction.equals("Left") || direction.equals("Right");
		// A right-click on one of the grid's own cells takes priority, and that cell's column or
		// row is both first and last.
		if(widget.getType() == 6 && popupCell != null && popupCell.getParent() == widget.body) {
			grid = (GridPanel)widget;
			first = last = columns ? popupCell.column : popupCell.row;
		} else if(widget.getOwner() != null && widget.getOwner().getType() == 6) {
			grid = (GridPanel)widget.getOwner();
			GridConstraints c = widget.getState();
			// For a child, the range is its span: at gridX 2 with width 3, first is 2 and last is
			// 4, so Right inserts at column 5.
			first = columns ? c.gridX : c.gridY;
			last = first + (columns ? c.gridWidth : c.gridHeight) - 1;
		} else
			return;
		if(direction.equals("Left")) {
			// Left and Up insert at first, pushing the span along; Right and Down insert just past
			// last.
			UndoRedo.record(grid, 16, new Integer(first), null);
			grid.addColumn(first);
		} else if(direction.equals("Right")) {
			UndoRedo.record(grid, 17, new Integer(last), null);
			grid.addColumn(last + 1);
		} else if(direction.equals("Up")) {
			UndoRedo.record(grid, 20, new Integer(first), null);
			grid.insertRow(first);
		} else {
			UndoRedo.record(grid, 21, new Integer(last), null);
			grid.insertRow(last + 1);
		}
		markModified();
		refreshLayout();
	}

	/**
	 * Puts a changed copy in the place of a grid, as Delete Column does, with one undo record.
	 */
	static void replaceGrid(GridPanel old, GridPanel grid, int type) {
		GroupNode owner = old.getOwner();
		// Recorded before the swap, for the root as well, where owner is null.
		UndoRedo.record(owner, type, old, grid);
		if(owner != null) {
			// Undo is suspended so the detach and the add are not recorded as separate steps. The
			// previous setting is restored rather than switched off, so a caller that had already
			// suspended undo keeps it suspended.
			boolean oldSuspended = UndoRedo.setSuspended(true);
			// detachChild returns the old grid's index, so the copy takes the same place.
			owner.addChildAt(grid, owner.detachChild(old));
			owner.layoutChild(grid);
			UndoRedo.setSuspended(oldSuspended);
			selectBean(grid);
		} else
			setRootWidget(grid);
		markModified();
		refreshLayout();
	}

	static void delete(Widget widget) {
		GroupNode owner = widget.getOwner();
		if(owner == null) return;
		// The owner is selected first, so the deleted widget writes its controls back and stops
		// being the selection before it leaves the tree.
		selectBean(owner);
		int index = owner.detachChild(widget);
		// The record keeps the widget and its former index in the owner.
		UndoRedo.record(owner, 2, widget, new Integer(index));
		markModified();
		refreshLayout();
	}

	/**
	 * Pastes a copy of the clipboard into the right-clicked cell of the selected grid, when the
	 * cells it needs are free.
	 */
	static void paste(Widget widget) {
		if(clipboard == null || widget.getType() != 6 || popupCell == null) return;
		GridPanel grid = (GridPanel)widget;
		GridConstraints c = clipboard.getState();
		// The clipboard widget keeps its span, and only its position changes. A 2 by 1 widget
		// pasted at column 3 needs columns 3 and 4 of that row free, or nothing is pasted.
		if(!grid.isFree(null, popupCell.column, popupCell.row, c.gridWidth, c.gridHeight)) return;
		// A fresh copy each time, so the same clipboard can be pasted again.
		Widget copy = Widget.copyWidget(clipboard, grid, false);
		copy.getState().setGridBounds(popupCell.column, popupCell.row, c.gridWidth, c.gridHeight);
		grid.addChild(copy);
		markModified();
		selectBean(copy);
		refreshLayout();
	}

	/**
	 * Typing in the form's own text fields is dropped: they only show the widget.
	 */
	public void keyTyped(KeyEvent event) {
		event.consume();
	}
	public void keyPressed(KeyEvent event) { }
	public void keyReleased(KeyEvent event) { }

	/**
	 * The insets fields of the selected grid child. clear() keeps the edited values (Insets undo
	 * record) before the fields are emptied for the next selection.
	 */
	public static class InsetsFields extends FormPanel implements ActionListener {
		/**
		 * Each field is two columns wide. GridConstraints.applyToControls fills them from the
		 * selected child's insets.
		 */
		public JTextField topField = new JTextField(2);
		public JTextField leftField = new JTextField(2);
		public JTextField bottomField = new JTextField(2);
		public JTextField rightField = new JTextField(2);

		public InsetsFields() {
			super("Insets");
			JTextField[] fields = { topField, leftField, bottomField, rightField };
			String[] labels = { "Top", "Left", "Bottom", "Right" };
			for(int i = 0; i < fields.length; i++) {
				addLabel(labels[i], i, 0);
				// Labels sit on row 0 above their fields on row 1, one column per side in top,
				// left, bottom, right order.
				addComponent(fields[i], i, 1);
				fields[i].addActionListener(this);
			}
		}

		public void actionPerformed(ActionEvent event) {
			apply();
		}

		void apply() {
			Widget widget = selection;
			// Only children of a grid have insets; for any other selection the fields are ignored.
			if(widget == null || widget.getOwner() == null || widget.getOwner().getType() != 6) return;
			Insets insets;
			try {
				// All four fields must hold integers after trimming. One bad field drops the whole
				// edit silently and keeps the old insets.
				insets = new Insets(Integer.parseInt(topField.getText().trim()),
					Integer.parseInt(leftField.getText().trim()),
					Integer.parseInt(bottomField.getText().trim()),
					Integer.parseInt(rightField.getText().trim()));
			} catch(NumberFormatException ex) {
				return;
			}
			// Insets.equals compares all four sides, so entering the same numbers again records
			// nothing.
			if(!insets.equals(widget.getState().insets)) {
				// The old Insets object goes into the record and is replaced by a new object
				// rather than changed in place, so the record keeps the old values.
				UndoRedo.record(widget, 24, widget.getState().insets, insets);
				widget.getState().insets = insets;
				markModified();
				widget.getOwner().layoutChild(widget);
			}
		}

		public void clear() {
			apply();
			topField.setText("");
			leftField.setText("");
			bottomField.setText("");
			rightField.setText("");
		}
	}
}
