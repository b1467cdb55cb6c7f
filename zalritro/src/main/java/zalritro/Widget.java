/*
 * Gives every form-designer widget its shared behavior: it wraps the Swing component built by the
 * subclass (body) in a panel with drag and resize handles, and holds the widget's name, caption,
 * flags, grid constraints and optional item rows. Edits from the property panel come in through
 * syncWithGui and the setters, which mark the form modified and record undo entries unless
 * UndoRedo is suspended. Java source is written by generateImports, declareField, generateCode and
 * generatePropertyCode, and XML by writeXml, all appending to the shared gui.sourceCode buffer,
 * with gui.usedNames keeping each import to one copy. The four inner listeners turn mouse drags
 * into whole-cell move and resize requests to the owning GroupNode and record one undo entry per
 * gesture.
 */
package zalritro;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import zalritro.runtime.BeanEntry;
import zalritro.utils.PathUtils;
import zalritro.utils.UndoRedo;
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
import zalritro.widgets.BeanWidget;

public abstract class Widget extends FormPanel {
	/**
	 * Shared by reference with copies, because the copy constructor assigns the original's config
	 * without cloning it.
	 */
	public BeanEntry config = null;
	/**
	 * Item rows, each a Vector of cells; null means the widget has no item list, and syncWithGui
	 * then disables the list items button.
	 */
	protected Vector rows = null;
	protected File imageFile = null;
	protected ImageIcon imageIcon = null;
	/**
	 * Created on the first getTreeNode call and reused afterwards.
	 */
	PageTreeNode treeNode = null;

	public DragMover dragMover;
	public HorizontalResizer horizontalResizer;
	public VerticalResizer verticalResizer;
	public CornerResizer cornerResizer;

	
	/**
	 * The live Swing component; code and XML output read property values from it and compare them
	 * against a freshly created default component.
	 */
	public Component body;
	/**
	 * Replaced as a whole by drag and resize undo entries, which store GridConstraints copies.
	 */
	public GridConstraints state;
	/**
	 * Color captured in initialize; syncWithGui paints the widget yellow while it is selected and
	 * restores this color on deselect.
	 */
	public Color background;
	GroupNode parent = null;

	public String caption = "";
	public String name = "";
	public boolean bordered;
	public boolean styled;
	public boolean scrollable;
	
	public int spanX;
	public int spanY;
	
	protected boolean expanded = false;

	/**
	 * Drag fields are written by DragMover; dragStartX and dragStartY hold the press point in the
	 * event source's coordinates.
	 */
	boolean dragging = false;
	int dragStartX;
	int dragX;
	int dragStartY;
	int dragY;

	/**
	 * Shared by all three resizer listeners; whichever handle was pressed last owns resizeStartX
	 * and resizeStartY.
	 */
	boolean resizing = false;
	int resizeStartX;
	int resizeX;
	int resizeStartY;
	int resizeY;

	JLabel eastHandle;
	JLabel southHandle;
	JLabel eastCornerHandle;
	JLabel southCornerHandle;
	JLabel bottomRightHandle;
	
	/**
	 * Registered on both this panel and body in initialize, so a popup opens from either surface.
	 */
	public CellPopupListener popupListener = new CellPopupListener(this);

	public boolean hasImage() { return false; }
	
	public abstract int getType();
	/**
	 * Caches the node so tree selection in syncWithGui always refers to the same PageTreeNode
	 * instance.
	 */
	public DefaultMutableTreeNode getTreeNode(){
		if(treeNode == null) 
			treeNode = new PageTreeNode(this);
		return treeNode; 
	}
	public abstract Component createComponent(boolean preview);
	public abstract String getWidgetName();
	public abstract String getBaseName();
	public abstract String getPrefix();
	public abstract int getNumber();
	public abstract void setNumber(int n);
	public void onTitleChanged(String text) { }
	public void onActivate() { }
	public void onDeactivate() { }
	public void onChildrenChanged() { }
	public boolean hasActionListener(boolean classFlag) { return false; }
	public boolean supportsBorder() { return false; }
	public boolean supportsStyle() { return false; }
	public boolean hasTitle() { return true; }
	public boolean supportsHidden() { return false; }
	public boolean supportsScrolling() { return false; }
	public Vector getRows() { return rows; }
	public ImageIcon getImageIcon() { return imageIcon; }
	public File getImageFile() { return imageFile; }
	public void setImageFile(File file) { 
		File oldFile = imageFile;
		if(file != null && file.getName().compareTo("<none>") != 0)
			imageFile = file; 
		else imageFile = null;
		gui.markModified();
		UndoRedo.record(this, 26, oldFile, imageFile);
		if(imageFile != null) {
			try {
				// If the canonical path can't be resolved, the trace is printed and imageIcon
				// keeps its previous value while imageFile already holds the new file.
				imageIcon = new ImageIcon(imageFile.getCanonicalPath());
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			gui.imageButton.setToolTipText(imageFile.getName());
		} else {
			imageIcon = null;
			gui.imageButton.setToolTipText("Image");
		}		
	}
	/**
	 * Does nothing when rowsDiffer finds the lists equal, so switching between null and an empty
	 * list neither records undo nor replaces the stored reference.
	 */
	public void setRows(Vector rows) {
		if(rowsDiffer(rows, this.rows)) {
			// Copies are recorded so that later edits to either list can't change what undo
			// restores.
			UndoRedo.record(this, 25, copyRows(this.rows), copyRows(rows));
			gui.markModified();
			this.rows = rows;
			onChildrenChanged();
		}
	}
	
	/**
	 * Copies the outer list and every row list, while the cell objects themselves are shared; a
	 * null list gives null.
	 */
	private Vector copyRows(Vector rows) {
		if(rows == null) return null;
		Vector result = new Vector();
		for(int i = 0; i < rows.size(); i++) {
			result.add(new Vector((Collection) rows.get(i)));
		}
		return result;
	}

	/**
	 * Treats null and empty as equal and compares cells by toString text. Examples: null against
	 * an empty Vector gives false; [[a]] against [[a,b]] gives true from the row sizes; an Integer
	 * 1 against the String "1" counts as equal.
	 */
	private boolean rowsDiffer(Vector a, Vector b) {
		if(a == null && b != null) {
			if(b.size() > 0) 
				return true;
			else 
				return false;
		} else if(a != null && b == null) {
			if(a.size() > 0) 
				return true;
			else return false;
		} else if(a == null && b == null) {
			return false;
		} // else both are nonnull

		if(a.size() != b.size()) return true;
		for(int i = 0; i < a.size(); i++) {
			Vector aRow = (Vector)a.get(i);
			Vector bRow = (Vector)b.get(i);
			// A null row matches only another null row.
			if(aRow == null && bRow != null || aRow != null && bRow == null) return true;
			if(aRow == null && bRow == null) continue;
			if(aRow.size() != bRow.size()) return true;
			for(int j = 0; j < aRow.size(); j++) {
				if(aRow.get(j).toString().compareTo(bRow.get(j).toString()) != 0)
					return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Copies the current body's properties onto the new component so a rebuild keeps edits; when
	 * body is still null, as in a first initialize, the component keeps its defaults.
	 */
	public Component buildComponent(boolean duplicate) {
		Component result = createComponent(false);
		if(body != null) Bean.copyProperties(body, result);
		return result;
	}
	
	/**
	 * Copies body's properties onto the given component and, when the widget supports scrolling
	 * and scrollable is set, returns it inside a JScrollPane with both scrollbars shown as needed.
	 */
	public Component wrapComponent(Component component) {
		Component result = component;
		if(body != null) Bean.copyProperties(body, component);
		if(supportsScrolling() && scrollable)
			result = new JScrollPane(component, 
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		return result;
	}
   
	/**
	 * Starts a new widget with a one-by-one span and a generated name.
	 */
	public Widget(boolean isContainer) {
		super(isContainer);
		initialize(isContainer, 1, 1, null, false);
	}

	/**
	 * Same as the plain constructor but keeps the given config.
	 */
	public Widget(boolean isContainer, BeanEntry config) {
		super(isContainer);
		this.config = config;
		initialize(isContainer, 1, 1, null, false);
	}

	/**
	 * Starts a new widget with the given span and a generated name.
	 */
	public Widget(boolean isContainer, int spanX, int spanY, 
		boolean duplicate) {
		super(isContainer);
		initialize(isContainer, spanX, spanY, null, duplicate);
	}

	/**
	 * Copy constructor. With duplicate set the original's name is kept, otherwise a new name is
	 * generated. initialize runs first and builds a default body, then the original's constraints,
	 * color, flags, caption, body properties and rows are copied over it.
	 */
	public Widget(Widget original, GroupNode parent, boolean duplicate) {
		super(original.isContainer());
        config = original.config;
        if(duplicate) initialize(original.bordered, original.spanX, 
        	original.spanY, original.name, false);
        else initialize(original.bordered, original.spanX, 
        	original.spanY, null, false);
		state = new GridConstraints(original.getState());
		// new Color(int) builds an opaque color, so the original background's alpha is not carried
		// over.
		background = new Color(original.background.getRGB());
		this.parent = parent;
        bordered = original.bordered;
        styled = original.styled;
        scrollable = original.scrollable;
        // setTitle records an undo entry unless UndoRedo is suspended, as copyWidget does around
        // this constructor.
        if(hasTitle())
        	setTitle(new String(original.caption));
        Bean.copyProperties(original.body, body);
		// Rows are copied down to new String cells; null rows are skipped, so the copy can hold
		// fewer rows than the original.
		if(original.getRows() != null) {
			Vector rows = new Vector();
			for(int i = 0; i < original.getRows().size(); i++) {
				Vector rowTemp = (Vector)original.getRows().get(i);
				if(rowTemp == null) continue;
				Vector copy = new Vector();
				for(int j = 0; j < rowTemp.size(); j++) {
					copy.add(new String((String)rowTemp.get(j)));
				}
				rows.add(copy);
			}
			// The earlier suspension flag is restored rather than cleared, so inside copyWidget's
			// suspension it stays on.
			boolean oldSuspended = UndoRedo.setSuspended(true);
			setRows(rows);
			UndoRedo.setSuspended(oldSuspended);
		}
	}
	
	/**
	 * Picks the subclass copy constructor from getType(), with UndoRedo suspended for the whole
	 * copy so building the copy adds no undo entries; the previous flag is restored afterwards.
	 */
	public static Widget copyWidget(Widget original, GroupNode parent, boolean duplicate) {
		Widget result;
		boolean oldSuspended = UndoRedo.setSuspended(true);
		if(original.getType() == 1) {
			result = new ButtonWidget((ButtonWidget)original, 
				parent, duplicate);
		} else if(original.getType() == 2) {
			result = new CheckBoxWidget((CheckBoxWidget)original, 
				parent, duplicate);
		} else if(original.getType() == 3) {
			result = new ComboWidget((ComboWidget)original, 
				parent, duplicate);
		} else if(original.getType() == 4) {
			result = new LabelWidget((LabelWidget)original, 
				parent, duplicate);
		} else if(original.getType() == 5) {
			result = new ListWidget((ListWidget)original, 
				parent, duplicate);
		} else if(original.getType() == 15) {
			result = new TreeWidget((TreeWidget)original, 
				parent, duplicate);
		} else if(original.getType() == 6) {
			result = new GridPanel((GridPanel)original, 
				parent, duplicate);
		} else if(original.getType() == 7) {
			result = new ProgressBarWidget((ProgressBarWidget)original, 
				parent, duplicate);
		} else if(original.getType() == 8) {
			result = new RadioButtonWidget((RadioButtonWidget)original, 
				parent, duplicate);
		} else if(original.getType() == 9) {
			result = new SliderWidget((SliderWidget)original, 
				parent, duplicate);
		} else if(original.getType() == 10) {
			result = new TabbedPaneWidget((TabbedPaneWidget)original, 
				parent, duplicate);
		} else if(original.getType() == 16) {
			result = new SplitPaneWidget((SplitPaneWidget)original, 
				parent, duplicate);
		} else if(original.getType() == 11) {
			result = new TableWidget((TableWidget)original, 
				parent, duplicate);
		} else if(original.getType() == 12) {
			result = new TextAreaWidget((TextAreaWidget)original, 
				parent, duplicate);
		} else if(original.getType() == 13) {
			result = new TextFieldWidget((TextFieldWidget)original, 
				parent, duplicate);
		} else if(original.getType() == 14) {
			result = new ToggleButtonWidget((ToggleButtonWidget)original, 
				parent, duplicate);
		} else if(original.getType() == 18) {
			result = new SpinnerWidget((SpinnerWidget)original, 
				parent, duplicate);
		} else if(original.getType() == 19) {
			result = new ToolBarWidget((ToolBarWidget)original, 
				parent, duplicate);
		} else if(original.getType() == 17) {
			result = new BeanWidget((BeanWidget)original, 
				parent, duplicate);
		} else {
			// Type codes not listed above take this LabelWidget branch, and the unknown code is
			// printed.
			result = new LabelWidget((LabelWidget)original, 
				parent, duplicate);
			System.out.println("Not found type:" + 
				original.getType());
		}
		UndoRedo.setSuspended(oldSuspended);
		return result;
	}
	
	public int getGridSize() {
		return 1;
	}

	/**
	 * Sets span and fresh constraints, a 2-pixel empty border and the name, then builds body and
	 * the five resize handles. When name is null one is generated, otherwise the given name is
	 * copied.
	 */
	public void initialize(boolean bordered, int spanX, int spanY,  
		String name, boolean duplicate) {
		this.spanX = spanX;
		this.spanY = spanY;
		state = new GridConstraints();
		this.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		background = this.getBackground();
		// Generated names join the base name and the number. The base name is kept as-is in
		// prefix mode and uncapitalized otherwise.
		if(name == null) {
			if(gui.usesVarPrefix())
				this.name = getBaseName() + getNumber();
			else this.name = gui.uncapitalize(getBaseName()) + getNumber();
		} else {
			this.name = new String(name);
		}
		this.addMouseListener(popupListener);

		// The listeners have to exist before body is built, because body registers them right
		// after.
		dragMover = new DragMover(this);
		horizontalResizer = new HorizontalResizer(this);
		verticalResizer = new VerticalResizer(this);
		cornerResizer = new CornerResizer(this);

		this.addMouseListener(dragMover);
		this.addMouseMotionListener(dragMover);

		// body must exist here because it fills the first cell of the handle layout below.
		body = buildComponent(duplicate);
		body.addMouseListener(popupListener);
		body.addMouseListener(dragMover);
		body.addMouseMotionListener(dragMover);
		// A null cursor makes body inherit its parent's cursor until a drag or resize sets one
		// explicitly.
		body.setCursor(null);

		// Edge handles are grey and corner pieces orange; edges are 2 pixels thick, the two corner
		// strips are 2 by 7 pixels, and the bottom-right square is 2 by 2.
		Color cornerColor = new Color(250,190,110);
		Color edgeColor = new Color(100,100,100);
		
		int longSpan = 7;
		int shortSpan = 2;
		
		Component leftTop = body;
		// The east edge drives only HorizontalResizer and the south edge only VerticalResizer.
		eastHandle = new JLabel("");
		eastHandle.setMinimumSize(new Dimension(shortSpan, 10));
		eastHandle.setPreferredSize(new Dimension(shortSpan, 10));
		eastHandle.setBackground(edgeColor);
		eastHandle.setOpaque(true);
		eastHandle.addMouseListener(horizontalResizer);
		eastHandle.addMouseMotionListener(horizontalResizer);
		eastHandle.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
		eastHandle.setVisible(false);

		southHandle = new JLabel("");
		southHandle.setMinimumSize(new Dimension(10, shortSpan));
		southHandle.setPreferredSize(new Dimension(10, shortSpan));
		southHandle.setBackground(edgeColor);
		southHandle.setOpaque(true);
		southHandle.addMouseListener(verticalResizer);
		southHandle.addMouseMotionListener(verticalResizer);
		southHandle.setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
		southHandle.setVisible(false);

		// All three corner pieces drive CornerResizer, so grabbing any of them resizes both axes.
		eastCornerHandle = new JLabel("");
		eastCornerHandle.setMinimumSize(new Dimension(shortSpan, longSpan));
		eastCornerHandle.setPreferredSize(new Dimension(shortSpan, longSpan));
		eastCornerHandle.setBackground(cornerColor);
		eastCornerHandle.setOpaque(true);
		eastCornerHandle.addMouseListener(cornerResizer);
		eastCornerHandle.addMouseMotionListener(cornerResizer);
		
		southCornerHandle = new JLabel("");
		southCornerHandle.setMinimumSize(new Dimension(longSpan, shortSpan));
		southCornerHandle.setPreferredSize(new Dimension(longSpan, shortSpan));
		southCornerHandle.setBackground(cornerColor);
		southCornerHandle.setOpaque(true);
		southCornerHandle.addMouseListener(cornerResizer);
		southCornerHandle.addMouseMotionListener(cornerResizer);

		bottomRightHandle = new JLabel("");
		bottomRightHandle.setMinimumSize(new Dimension(shortSpan, shortSpan));
		bottomRightHandle.setPreferredSize(new Dimension(shortSpan, shortSpan));
		bottomRightHandle.setBackground(cornerColor);
		bottomRightHandle.setOpaque(true);
		bottomRightHandle.addMouseListener(cornerResizer);
		bottomRightHandle.addMouseMotionListener(cornerResizer);
		
		eastCornerHandle.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
		southCornerHandle.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
		bottomRightHandle.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
		
		// Every handle starts hidden; syncWithGui shows them when the widget is selected and not
		// locked.
		eastCornerHandle.setVisible(false);
		southCornerHandle.setVisible(false);
		bottomRightHandle.setVisible(false);
		
		// body takes a two-by-two block at the origin, and the handles fill the third column and
		// third row so that the orange pieces meet at the bottom-right.
		this.addComponent(leftTop, 0, 0, 2, 2, 1, 1);
		this.addComponent(eastHandle, 2, 0, 1, 1, 0, 1);
		this.addComponent(eastCornerHandle,  2, 1, 1, 1, 0, 0);
		this.addComponent(southHandle,  0, 2, 1, 1, 1, 0);
		this.addComponent(southCornerHandle,  1, 2, 1, 1, 0, 0);
		this.addComponent(bottomRightHandle,  2, 2, 1, 1, 0, 0);
	}

	/**
	 * With load true, pushes this widget's values into the property panel, highlights it, shows
	 * its handles and selects its tree node. With load false, reads the panel back through the
	 * setters, which record undo only for values that differ, then restores the color and hides
	 * the handles.
	 */
	public void syncWithGui(boolean load) {
		GroupNode parent;

		if(load) {
			// Yellow marks the selected widget; the saved background is restored on the deselect
			// branch.
			setBackground(Color.yellow);
			gui.nameField.setText(name);
			gui.borderedCheckBox.setVisible(supportsBorder());
			gui.classCheckBox.setVisible(supportsStyle());
			gui.scrollbarsCheckBox.setVisible(supportsScrolling());
			gui.captionLabel.setVisible(hasTitle());
			gui.captionField.setVisible(hasTitle());
			if(hasTitle()) gui.captionField.setText(caption);
			if(this.supportsBorder()) 
				gui.borderedCheckBox.setSelected(this.bordered);
			if(this.supportsStyle())
				gui.classCheckBox.setSelected(this.styled);
			if(this.supportsScrolling())
				gui.scrollbarsCheckBox.setSelected(this.scrollable);
			gui.listItemsButton.setEnabled(this.getRows() != null);
			gui.imageButton.setEnabled(hasImage());
			gui.imageButton.setToolTipText(hasImage() && 
				this.getImageFile() != null ? 
				this.getImageFile().getName() : "Image");
			onActivate();
			// Constraint controls are filled after onActivate, so subclass activation runs first.
			this.getState().applyToControls();
		} else {
			setBackground(background);
			setName(gui.nameField.getText());
			if(hasTitle())
				setTitle(gui.captionField.getText());
			if(this.supportsBorder())
				this.setBordered(gui.borderedCheckBox.isSelected());
			if(this.supportsStyle())
				this.setStyled(gui.classCheckBox.isSelected());
			if(this.supportsScrolling()) 
				this.setScrollable(gui.scrollbarsCheckBox.isSelected());
			onDeactivate();
			parent = this.getOwner();
			// type 6 is a grid panel
			if(parent != null && parent.getType() == 6) {
				// Only a grid panel owner lays the child out again; the insets fields are cleared
				// first and the layout view is refreshed afterwards.
				gui.insetsFields.clear();
				parent.layoutChild(this);
				gui.refreshLayout();
			}
		}

		// Locked widgets never show their handles, so their resizers can't be reached.
		if(!isLocked()) {
			eastHandle.setVisible(load);
			southHandle.setVisible(load);
			eastCornerHandle.setVisible(load);
			southCornerHandle.setVisible(load);
			bottomRightHandle.setVisible(load);
		}
		if(load) gui.hiddenMenuItem.setVisible(supportsHidden());
		// Revalidates this panel and its parent only when layout is enabled, so the change in
		// handle visibility takes effect.
		if(gui.isLayoutEnabled()) {
			this.invalidate();
			if(this.getParent() != null) {
				this.getParent().invalidate();
				this.getParent().validate();
			}
			this.validate();
		}
		// Focus goes to the caption field when the widget has a title, otherwise to the name
		// field.
		if(load) {
			if(hasTitle())
				gui.captionField.requestFocus();
			else gui.nameField.requestFocus();
			gui.componentTree.setSelectionPath(new TreePath(this.getTreeNode().getPath()));
		}
	}
	
	/**
	 * When true, syncWithGui keeps the handles hidden and DragMover ignores presses.
	 */
	public boolean isLocked() {
		return false;
	}
	
	public GridConstraints getState() { return state; }
	public void setState(GridConstraints state) { this.state = state; }
	
	/**
	 * In prefix mode names are stored capitalized. The comparison uses the capitalized form, so
	 * re-applying an unchanged name neither marks the file modified nor adds an undo entry.
	 */
	@Override
	public void setName(String name) {
		if(gui.usesVarPrefix()) {
			if(this.name.compareTo(gui.capitalize(name)) != 0) {
				gui.markModified();
				UndoRedo.record(this, 6, this.name, 
					gui.capitalize(name));
				this.name = gui.capitalize(name);
			}
		} else {
			// Outside prefix mode the raw text is compared and stored unchanged.
			if(this.name.compareTo(name) != 0) {
				gui.markModified();
				UndoRedo.record(this, 6, this.name, 
					name);
				this.name = name;
			}
		}
	}
	/**
	 * A null caption always counts as a change. The undo entry holds the old and new caption, and
	 * onTitleChanged runs last with the stored value.
	 */
	public void setTitle(String title) { 
		if(this.caption == null || 
			this.caption.compareTo(title) != 0) {
			gui.markModified();
			UndoRedo.record(this, 5, this.caption, title);
			this.caption = title;
			this.onTitleChanged(this.caption);
		}
	}
	/**
	 * These three setters neither mark the form modified nor record undo.
	 */
	public void setBordered(boolean bordered) { this.bordered = bordered; }
	public void setStyled(boolean styled) { this.styled = styled; }
	public void setScrollable(boolean scrollable) { this.scrollable = scrollable; }
	
	/**
	 * Appends a field declaration of the widget type only in class mode; the variable name is
	 * returned either way.
	 */
	public String declareField(Boolean classFlag) {
		if(classFlag) {
			gui.sourceCode += gui.indent + 
				this.getWidgetName() + " " + 
				this.getVariableName() + ";\n";
		}
		return this.getVariableName();
	}

	/**
	 * Each import is written at most once per output through the shared gui.usedNames set. The
	 * widget's own class is imported in class mode or when it has an action listener, except for
	 * the name "GridPane". BorderFactory is skipped while gui.busy is set. Styled widgets that
	 * support style get ActionEvent and ActionListener whatever classFlag is, and scrollable
	 * widgets get JScrollPane in class mode.
	 */
	public void generateImports(Boolean classFlag) {
		// widget import
		if((classFlag || hasActionListener(classFlag))
			&& !gui.usedNames.contains(getWidgetName()) &&
			getWidgetName().compareTo("GridPane") != 0) {
			gui.usedNames.add(getWidgetName());
			gui.sourceCode += gui.indent + 
				"import " + getImportName() + ";\n";
		}
		// BorderFactory import
		if(classFlag && !gui.busy && !gui.usedNames.contains("BorderFactory")) {
			gui.usedNames.add("BorderFactory");
			gui.sourceCode += "import javax.swing.BorderFactory;\n";
		}
		// ActionListener import
		if(this.supportsStyle() && styled) {
			if(!gui.usedNames.contains("ActionEvent")) {
				gui.usedNames.add("ActionEvent");
				gui.sourceCode += "import java.awt.event.ActionEvent;\n";
			}
			if(!gui.usedNames.contains("ActionListener")) {
				gui.usedNames.add("ActionListener");
				gui.sourceCode += "import java.awt.event.ActionListener;\n";
			}
		}
		// JScrollPane import
		if(classFlag && this.supportsScrolling() && scrollable
			&& !gui.usedNames.contains("JScrollPane")) {
			gui.usedNames.add("JScrollPane");
			gui.sourceCode += "import javax.swing.JScrollPane;\n";
		}
		// property imports
		if(classFlag) {
			// Only Color and Insets types among the changed properties need imports; the loop
			// stops as soon as both have been seen.
			PropertyDescriptor[] properties = 
				Bean.getChangedProperties(this.body, this.createComponent(false));
			
			boolean usesColor = false;
			boolean usesInsets = false;
			for(int i = 0; i < properties.length; i++) {
				if(properties[i].getPropertyType().getName().compareTo("java.awt.Color") == 0) {
					usesColor = true;
					if(usesInsets) break;
				}
				if(properties[i].getPropertyType().getName().compareTo("java.awt.Insets") == 0) {
					usesInsets = true;
					if(usesColor) break;
				}
			}
			if(usesColor && !gui.usedNames.contains("Color")) {
				gui.usedNames.add("Color");
				gui.sourceCode += "import java.awt.Color;\n";
			}
			if(usesInsets && !gui.usedNames.contains("Insets")) {
				gui.usedNames.add("Insets");
				gui.sourceCode += "import java.awt.Insets;\n";
			}
			// image import
			if(this.hasImage() && 
				this.getImageFile() != null 
				&& !gui.usedNames.contains("ImageIcon")) {
				// Mirrors the condition under which generateCode emits a setIcon call.
				gui.usedNames.add("ImageIcon");
				gui.sourceCode += "import javax.swing.ImageIcon;\n";
			}
		}
	}

	public String getImportName() {
		return "javax.swing." + getWidgetName();
	}
	
	/**
	 * In class mode, appends the array declarations the constructor needs, the construction
	 * statement and an optional setIcon call. In both modes it then runs the onCodeGenerated hook,
	 * and it adds the action listener registration when there is one. Property setters are added
	 * in class mode only. Returns the variable name.
	 */
	public String generateCode(Boolean classFlag) {
		if(classFlag) {
			gui.sourceCode += "\n";
			// combo, list and tree widgets get a data array
			if(getType() == 3 || 
				getType() == 5 ||
				getType() == 15) {
				// The start column passed to formatDataArray is the length of the text before the
				// first element, so wrapped lines line up under it.
				gui.sourceCode += gui.indent + 
					"String []data" + name + " = {" 
					+ gui.getSpaceIndent() 
					+ formatDataArray(
						"String []data".length() +
						name.length() + " = {".length() 
						+ gui.getSpaceIndent().length()) 
					+ (gui.getSpaceIndent())
					+ "};\n";
			}
			// table widgets get data and column arrays
			if(getType() == 11) {
				// Tables get a data array and a column array; the column array holds one empty
				// header per stored row.
				gui.sourceCode += gui.indent + 
					"String [][]data" + name + " = new String[][] {"
					+ gui.getSpaceIndent() + 
					formatDataArray("String [][]data".length() + name.length() + 
						" = new String[][] {".length() + gui.getSpaceIndent().length())
					+ gui.getSpaceIndent() + "};\n";
				gui.sourceCode += gui.indent + 
					"String []cols" + name + " = new String[] {" +
					gui.getSpaceIndent() + 
						formatColumnArray(31 + name.length() + gui.getSpaceIndent().length())
					+ gui.getSpaceIndent() + "};\n";
			}
			gui.sourceCode += gui.indent + 
				this.getVariableName() + " = new " +
				this.getWidgetName() + "(";
			// Constructor arguments are taken from the caption, then from the data array names for
			// combo, list, tree and table widgets.
			if(hasTitle()) {
				gui.sourceCode += (gui.getSpaceIndent())
					+ "\"" + caption + "\"";
			}
			if(getType() == 3 || 
				getType() == 5 ||
				getType() == 15) {
				gui.sourceCode += gui.getSpaceIndent();
				gui.sourceCode += "data" + name;
			}
			if(getType() == 11) {
				gui.sourceCode += gui.getSpaceIndent();
				gui.sourceCode += "data" + name;
				gui.sourceCode += "," + gui.getSpaceIndent();
				gui.sourceCode += "cols" + name;
			}
			// a text field is 5 columns wide, as in the preview and the runtime
			if(getType() == 13) {
				gui.sourceCode += gui.getSpaceIndent() + "5";
			}
			gui.sourceCode += (gui.getSpaceIndent())
					+ ");\n";
			// The icon path is made relative to the form folder, with backslashes turned into
			// forward slashes so that the string literal holds no escape sequences.
			if(hasImage() && this.getImageFile() != null) {
				gui.sourceCode += gui.indent 
					+ this.getVariableName() + ".setIcon("
					+ gui.getSpaceIndent()
					+ "new ImageIcon(" 
					+ gui.getSpaceIndent()
					+ "\"" + PathUtils.relativePath(gui.formFolder,
						 this.getImageFile()).replace('\\', '/') + "\""
					+ gui.getSpaceIndent()
					+ ")"
					+ gui.getSpaceIndent()
					+ ");\n";
			}
		}
		// The subclass hook runs before any property setters are emitted.
		onCodeGenerated(classFlag);
		// Passing false makes generatePropertyCode qualify each setter call with the variable
		// name.
		if(classFlag) generatePropertyCode(false);
		// toolbars, split panes and tabbed panes get no action listener
		if(this.hasActionListener(classFlag) && 
			gui.listenerCount > 0 && 
			getType() != 19 && getType() != 16
			&& getType() != 10) {
			// In class mode the field is used; otherwise the widget is looked up by name through
			// get and cast to its widget type.
			gui.sourceCode += gui.indent
				+ (classFlag ? this.getVariableName() : 
					"((" + this.getWidgetName() + ")get(\"" + name + "\"))")
				+ ".addActionListener("
				+ gui.getSpaceIndent()
				+ "this"
				+ gui.getSpaceIndent()
				+ ");\n";
		}
		return this.getVariableName();
	}
	
	protected void onCodeGenerated(Boolean classFlag) {
		
	}
	
	/**
	 * Builds the element list of a String array literal from rows and wraps lines near 80 columns.
	 * startCol is the column where the literal's contents begin and sets both the continuation
	 * indent and the width check.
	 */
	private String formatDataArray(int startCol) {
		String result = "", line = "", spaces = "                                             ";
		Vector rows = this.getRows();
		// The cap keeps substring within the 45-character spaces string.
		if(startCol > 45) startCol = 45;
		String startString = spaces.substring(0, startCol);
		
		// No rows gives an empty string, so the literal becomes an empty array.
		if(rows == null || rows.size() == 0) return result;
		// colCount becomes the widest row's length, so shorter rows get padded.
		int colCount = 0;
		for(int i = 0; i < rows.size(); i++) {
			Vector row = (Vector)rows.get(i);
			if(row.size() > colCount) colCount = row.size();
		}
		
		// With more than one stored row the rows are transposed. Entry j of outputRows collects cell j
		// of every row, and short rows are padded with "". For rows [[a,b],[c]] this gives outputRows
		// [[a,c],[b,""]], which is emitted as new String[] {"a","c"}, new String[] {"b",""} when
		// the space indent is empty.
		Vector outputRows = new Vector();
		if(rows.size() > 1) {
			for(int i = 0; i < rows.size(); i++) {
				Vector row = (Vector)rows.get(i);
				for(int j = 0; j < colCount; j++) {
					String cell = "";
					if(row.size() > j) cell = (String)row.get(j);
					if(outputRows.size() <= j) outputRows.add(new Vector());
					((Vector)outputRows.get(j)).add(cell);
				}
			}
			// After transposing, each outputRows entry holds one cell per original row, so the inner
			// loop runs rows.size() times.
			colCount = rows.size();
		} else {
			// With a single row its cells are emitted flat, with no inner new String[] wrapper,
			// because outputRows then has one entry.
			outputRows = rows;
			
		}
		for(int i = 0; i < outputRows.size(); i++) {
			Vector row = (Vector)outputRows.get(i);
			if(row == null) return result;
			
			// With several output rows each one is wrapped in new String[] {...}, and each after
			// the first starts on a new, indented line.
			if(outputRows.size() > 1) {
				if(i > 0) {
					result += "\n" + gui.indent + startString;
					line = "";
				}
				result += "new String[] {";
				line += "new String[] {";
			}
			for(int j = 0; j < colCount; j++) {
				String cell = "";
				if(row.size() > j) cell =(String) row.get(j);
				// Example: startCol 20, an indent of 4, a current line of 50 characters and a
				// 10-character cell add up to 84, which is over 80. A newline plus the indent and
				// 20 spaces is inserted, and line restarts so the count starts over.
				if(startCol + gui.indent.length() + line.length() + cell.length() > 80) {
					result += "\n" + gui.indent + startString;
					line = "";
				}
				result += "\"" + cell + "\"";
				line += "\"" + cell + "\"";
				if(j < colCount - 1) {
					result += (",") + gui.getSpaceIndent();
					line += (",") + gui.getSpaceIndent();
				}
			}
			if(outputRows.size() > 1) {
				result += "}";
				line += "}";
			}
			// Rows are separated by a comma and the space indent; the last row gets none.
			if(i < outputRows.size() - 1) {
				result += (",") + gui.getSpaceIndent();
				line += (",") + gui.getSpaceIndent();
			}
		}	
		return result;
	}

	/**
	 * Emits one empty string per stored row, matching the width of the transposed table data. For
	 * example, three rows with an empty space indent give "","","". No rows gives an empty string.
	 */
	private String formatColumnArray(int startCol) {
		Vector rows = this.getRows();
		String result = "", spaces = "                                             ";
		if(startCol > 45) startCol = 45;
		String startString = spaces.substring(0, startCol);

		if(rows == null || rows.size() == 0) return result;
		else {
			for(int i = 0; i < rows.size(); i++) {
				result += "\"\"";
				if(i < rows.size() - 1) {
					result += (",") + gui.getSpaceIndent();
				}
			}
			return result;
		}
	}
	
	/**
	 * For each changed property, emits a call to its setter with the current value as a Java
	 * literal. Colors become new Color(r,g,b), e.g. new Color(255,0,0), with alpha left out.
	 * Strings are wrapped in quotes, floats carry an f. A getter that throws skips only that
	 * property.
	 */
	public void generatePropertyCode(boolean classFlag) {
		PropertyDescriptor[] properties = 
			Bean.getChangedProperties(this.body, this.createComponent(false));
		for(int i = 0; i < properties.length; i++) {
			Method getter = properties[i].getReadMethod();
			Object result;
			Object []arguments = {};
			try {
				// Each getter is called on body with no arguments; a getter that throws skips only
				// its own property.
				result = getter.invoke(body, arguments);
				if(properties[i].getPropertyType().getName().compareTo("java.awt.Color") == 0) {
					Color color = (Color)result;
					result = "new Color(" + gui.getSpaceIndent() + color.getRed() + "," + 
					color.getGreen() + "," + color.getBlue() + 
					gui.getSpaceIndent() + ")";
				} else if(properties[i].getPropertyType().getName().compareTo("java.awt.Insets") == 0) {
					Insets insets = (Insets)result;
					result = "new Insets(" + gui.getSpaceIndent() + 
						Bean.insetsToString(insets) +
						gui.getSpaceIndent() + ")";
				} else if(properties[i].getPropertyType().getName().compareTo("java.lang.String") == 0) {
					result = "\"" + result + "\"";
				} else if(properties[i].getPropertyType().getName().compareTo("float") == 0) {
					// A float value of 1.5 becomes 1.5f, so the literal compiles as a float.
					result = result + "f";
				}
				gui.sourceCode += gui.indent;
				// When classFlag is true the setter is emitted unqualified, without the variable
				// name in front.
				if(!classFlag) gui.sourceCode += this.getVariableName() + '.';
				gui.sourceCode += properties[i].getWriteMethod().getName()+ "(" 
					+ gui.getSpaceIndent()
					+ result
					+ gui.getSpaceIndent()
					+ ");\n";
			} catch (IllegalAccessException ex) {
			} catch (InvocationTargetException ex) {
			}
		}
	}
	
	private String escapeQuotes(String string) {
		return string.replace('"', '\'');
	}

	/**
	 * Writes one element named by the lower-cased widget name. Double quotes in name and title are
	 * swapped for apostrophes so the attribute stays quoted. Flags are written as 1 or 0, and the
	 * image path is relative to the form folder. Grid constraint attributes end the start tag, and
	 * properties and item lists are nested inside.
	 */
	public void writeXml() {
	    gui.sourceCode += gui.indent + "<" + 
        	this.getWidgetName().toLowerCase() + " name=\""
        	+ escapeQuotes(name) + "\"";
		if(hasTitle())
        	gui.sourceCode += " title=\"" + escapeQuotes(caption) + "\"";
		if(this.supportsBorder())
			gui.sourceCode += " bordered=\"" + (bordered ? 1 : 0) + "\"";
		if(this.supportsStyle())
			gui.sourceCode += " class=\"" + (styled ? 1 : 0) + "\"";
		if(this.supportsScrolling())
			gui.sourceCode += " scrollbars=\"" + (scrollable ? 1 : 0) + "\"";
		if(hasImage())
        	gui.sourceCode += " image=\"" + 
			PathUtils.relativePath(gui.formFolder, getImageFile()) + "\"";
        gui.sourceCode += " " + this.getState().toAttributes() + ">\n";
        writeProperties();
        writeComplists();
        gui.sourceCode += gui.indent + "</"
			+ this.getWidgetName().toLowerCase() + ">\n";
	}

	/**
	 * Writes one property element per changed property, one level deeper than the widget element.
	 * Colors go through colorToHex, insets through insetsToString, and other values through string
	 * concatenation.
	 */
	public void writeProperties() {
		gui.indent();
		PropertyDescriptor[] properties = 
			Bean.getChangedProperties(this.body, this.createComponent(false));
		for(int i = 0; i < properties.length; i++) {
			Method getter = properties[i].getReadMethod();
			Class propClass = properties[i].getPropertyType();
			Object result;
			Object []arguments = {};
			try {
				// A failing getter is printed and only its property is left out.
				result = getter.invoke(body, arguments);
				if (propClass.getName().compareTo("java.awt.Color") == 0) {
                    result = Bean.colorToHex((Color) result);
				} else if (propClass.getName().compareTo("java.awt.Insets") == 0) {
                    result = Bean.insetsToString((Insets) result);
				}
				gui.sourceCode += gui.indent +
					"<property name=\"" +
					properties[i].getName() +
					"\">" + result + "</property>\n";
			} catch (IllegalAccessException ex) {
				System.out.println(ex);
			} catch (InvocationTargetException ex) {
				System.out.println(ex);
			}
		}
		gui.unindent();
	}	

	/**
	 * In prefix mode the variable name carries the widget prefix, while name itself does not.
	 */
	public String getVariableName() {
		if(gui.usesVarPrefix())
			return getPrefix() + name;
		else return name;
	}

	/**
	 * Emits an if block that matches the event source, with a placeholder action comment inside.
	 * init chooses between the field name and a lookup by name; for example, name ok1 with init
	 * false and empty indents gives if (e.getSource() == get("ok1")) {.
	 */
	public void generateListener(boolean force, boolean init) {
		gui.sourceCode += gui.indent + 
			"if (" + gui.getSpaceIndent() 
			+ "e.getSource() == " + 
			(init ? this.getVariableName() : "get(\"" + name + "\")")
			+ gui.getSpaceIndent()
			+ ") " + gui.getNewlineIndent() + "{\n";
		gui.sourceCode += gui.indent 
			+ "// Action for " + (init ? this.getVariableName() : name) + "\n";
		gui.sourceCode += gui.indent + "}\n";
	}
	
	/**
	 * Empty hook that subclasses may override.
	 */
	public void onAttach() {
	}
	
	public void setSpanX(int spanX) { this.spanX = spanX; }
	public void setSpanY(int spanY) { this.spanY = spanY; }
	public void setParent(GroupNode parent) { this.parent = parent; }
	public GroupNode getOwner() { return this.parent; }
	public boolean isContainer() { return false; }
	public boolean hasSubItems() { return false; }
	
	/**
	 * With null rows only the balanced indent and unindent happen, so no element is written.
	 * Otherwise each row becomes a complist of complistitem elements, and a null row gives an
	 * empty complist.
	 */
	public void writeComplists() {
		gui.indent();
		Vector rows = this.getRows();
		if(rows != null) {
		    gui.sourceCode += gui.indent 
				+ "<complists>\n";
		    gui.indent();
			for(int i = 0; i < rows.size(); i++) {
			    gui.sourceCode += gui.indent 
					+ "<complist>\n";
			    gui.indent();
				Vector row = (Vector)rows.get(i);
				// Cells are written through string concatenation.
				if(row != null) {
					for(int j = 0; j < row.size(); j++) {
						gui.sourceCode += gui.indent 
							+ "<complistitem>" + row.get(j) + "</complistitem>\n";
					}
				}
				gui.unindent();
				gui.sourceCode += gui.indent 
					+ "</complist>\n";
			}
			gui.unindent();
			gui.sourceCode += gui.indent 
				+ "</complists>\n";
		}			
		gui.unindent();
	}

	/**
	 * Moves the owner across its group's grid in whole cells while the mouse is held. Constraints
	 * are saved on press and compared on release, so one drag adds at most one undo entry.
	 */
	class DragMover implements MouseListener, MouseMotionListener {
		Widget owner;
		GridConstraints savedState;

		public DragMover(Widget owner) {
			this.owner = owner;
		}
		
		public void mouseClicked(MouseEvent event) {

		}

		public void mouseEntered(MouseEvent event) {
		}

		public void mouseExited(MouseEvent event) {
		}

		public void mousePressed(MouseEvent event) {
			// Presses are ignored on a locked widget, and on a CellLabel source unless the select
			// toggle is on.
			if(isLocked() || CellLabel.class.isInstance(event.getSource()) && !gui.selectToggle.isSelected())
				return;
			dragging = true;
			savedState = new GridConstraints(owner.getState());
			dragStartX = (int)event.getPoint().getX();
			dragStartY = (int)event.getPoint().getY();
			owner.getOwner().setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
			owner.body.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
		}

		public void mouseReleased(MouseEvent event) {
			// A release without a drag started by mousePressed is ignored.
			if(isLocked() || !dragging) return;
			dragging = false;
			if(owner.getState().compareTo(savedState) != 0) {
				UndoRedo.record(owner, 3, savedState, 
					new GridConstraints(owner.getState()));
			}
			owner.getOwner().setCursor(null);
			owner.body.setCursor(null);
		}

		/**
		 * Each delta is the pixel offset from the press point divided by cellSize, truncated
		 * toward zero; a drag of 2.5 cells to the right gives 2, and less than one cell gives 0.
		 */
		public void mouseDragged(MouseEvent event) {
			if(dragging) {
				dragX = (int)event.getPoint().getX();
				dragY = (int)event.getPoint().getY();
				int deltaX = 0, deltaY = 0;
				boolean changed = false;
				
				if(dragX >= dragStartX + CellLabel.cellSize) 
					deltaX = (dragX - dragStartX) / CellLabel.cellSize;
				if(dragX <= dragStartX - CellLabel.cellSize) 
					deltaX = (dragX - dragStartX) / CellLabel.cellSize;
				if(dragY >= dragStartY + CellLabel.cellSize) 
					deltaY = (dragY - dragStartY) / CellLabel.cellSize;
				if(dragY <= dragStartY - CellLabel.cellSize) 
					deltaY = (dragY - dragStartY) / CellLabel.cellSize;
				// A diagonal move is tried first as one moveChild call. If it is refused, or only
				// one axis moved, each axis is tried on its own.
				if(deltaX != 0 && deltaY != 0 && owner.getOwner().moveChild(owner, deltaX, deltaY))
				{
					dragX = dragStartX;
					dragY = dragStartY;
					changed = true;
				} 

				if(!changed) {
					if(deltaX != 0 && owner.getOwner().moveChild(owner, deltaX, 0))
					{
						dragX = dragStartX;
					} 
					if(deltaY != 0 && owner.getOwner().moveChild(owner, 0, deltaY))
					{
						dragY = dragStartY;
					} 
				}
			}
		}

		public void mouseMoved(MouseEvent event) {
		}
	}

	/**
	 * Resizes the owner's width in whole cells from the east handle, which syncWithGui shows only
	 * on unlocked widgets. One undo entry is recorded per gesture when the constraints changed.
	 */
	class HorizontalResizer implements MouseListener, MouseMotionListener {
		Widget owner;
		GridConstraints savedState;
		
		public HorizontalResizer(Widget owner) {
			this.owner = owner;
		}
		
		public void mouseClicked(MouseEvent e) {
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}

		public void mousePressed(MouseEvent event) {
			// Sets the resizing flag shared with the other resizers and saves the constraints for
			// the undo comparison on release.
			resizing = true;
			savedState = new GridConstraints(owner.getState());
			resizeStartX = (int)event.getPoint().getX();
			owner.getOwner().setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
			owner.body.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
		}

		public void mouseReleased(MouseEvent event) {
			resizing = false;
			// Only a gesture that actually changed the constraints adds an undo entry, holding
			// copies of the before and after states.
			if(owner.getState().compareTo(savedState) != 0) {
				UndoRedo.record(owner, 4, savedState, 
					new GridConstraints(owner.getState()));
			}
			owner.getOwner().setCursor(null);
			owner.body.setCursor(null);
		}

		/**
		 * Columns are the horizontal pixel offset divided by cellSize, truncated toward zero, and
		 * are passed to resizeChild as a width change only.
		 */
		public void mouseDragged(MouseEvent event) {
			if(resizing) {
				resizeX = (int)event.getPoint().getX();
				int deltaX = 0;
				
				if(resizeX >= resizeStartX + CellLabel.cellSize) 
					deltaX = (resizeX - resizeStartX) / CellLabel.cellSize;
				if(resizeX <= resizeStartX - CellLabel.cellSize) 
					deltaX = (resizeX - resizeStartX) / CellLabel.cellSize;

				if(deltaX != 0 &&
					owner.getOwner().resizeChild(owner, deltaX, 0)) {
					resizeX = resizeStartX;
				} 

			}
		}

		public void mouseMoved(MouseEvent e) {
		}
	}

	/**
	 * Resizes the owner's height in whole cells from the south handle, following the same press,
	 * drag and release pattern as HorizontalResizer.
	 */
	class VerticalResizer implements MouseListener, MouseMotionListener {
		Widget owner;
		GridConstraints savedState;
		
		public VerticalResizer(Widget owner) {
			this.owner = owner;
		}
		
		public void mouseClicked(MouseEvent e) {
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}

		/**
		 * Only the vertical start point is saved, because this handle changes height only.
		 */
		public void mousePressed(MouseEvent event) {
			resizing = true;
			savedState = new GridConstraints(owner.getState());
			resizeStartY = (int)event.getPoint().getY();
			owner.getOwner().setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
			owner.body.setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
		}

		public void mouseReleased(MouseEvent event) {
			resizing = false;
			if(owner.getState().compareTo(savedState) != 0) {
				UndoRedo.record(owner, 4, savedState, 
					new GridConstraints(owner.getState()));
			}
			owner.getOwner().setCursor(null);
			owner.body.setCursor(null);
		}

		public void mouseDragged(MouseEvent event) {
			if(resizing) {
				resizeY = (int)event.getPoint().getY();
				int deltaY = 0;

				if(resizeY >= resizeStartY + CellLabel.cellSize) 
					deltaY = (resizeY - resizeStartY) / CellLabel.cellSize;
				if(resizeY <= resizeStartY - CellLabel.cellSize) 
					deltaY = (resizeY - resizeStartY) / CellLabel.cellSize;
				
				if(deltaY != 0 &&
					owner.getOwner().resizeChild(owner, 0, deltaY)) {
					resizeY = resizeStartY;
				} 

			}
		}

		public void mouseMoved(MouseEvent e) {
		}
	}

	/**
	 * Resizes both width and height in whole cells from any of the three orange corner pieces,
	 * with one undo entry per changed gesture.
	 */
	class CornerResizer implements MouseListener, MouseMotionListener {
		Widget owner;
		GridConstraints savedState;
		
		public CornerResizer(Widget owner) {
			this.owner = owner;
		}
		
		public void mouseClicked(MouseEvent e) {
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}

		/**
		 * Saves both start coordinates, since each axis is measured separately while dragging.
		 */
		public void mousePressed(MouseEvent event) {
			resizing = true;
			savedState = new GridConstraints(owner.getState());
			resizeStartX = (int)event.getPoint().getX();
			resizeStartY = (int)event.getPoint().getY();
			owner.getOwner().setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
			owner.body.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
		}

		public void mouseReleased(MouseEvent event) {
			resizing = false;
			if(owner.getState().compareTo(savedState) != 0) {
				UndoRedo.record(owner, 4, savedState, 
					new GridConstraints(owner.getState()));
			}
			owner.getOwner().setCursor(null);
			owner.body.setCursor(null);
		}

		public void mouseDragged(MouseEvent event) {
			if(resizing) {
				resizeX = (int)event.getPoint().getX();
				resizeY = (int)event.getPoint().getY();
				int deltaX = 0, deltaY = 0;
				
				if(resizeX >= resizeStartX + CellLabel.cellSize) 
					deltaX = (resizeX - resizeStartX) / CellLabel.cellSize;
				if(resizeX <= resizeStartX - CellLabel.cellSize) 
					deltaX = (resizeX - resizeStartX) / CellLabel.cellSize;
				if(resizeY >= resizeStartY + CellLabel.cellSize) 
					deltaY = (resizeY - resizeStartY) / CellLabel.cellSize;
				if(resizeY <= resizeStartY - CellLabel.cellSize) 
					deltaY = (resizeY - resizeStartY) / CellLabel.cellSize;
				
				// Width and height changes go through separate resizeChild calls, so one axis can
				// succeed while the other is refused.
				if(deltaX != 0) {
					if(owner.getOwner().resizeChild(owner, deltaX, 0)) {
						resizeX = resizeStartX;
					}
				} 
				if(deltaY != 0) {
					if(owner.getOwner().resizeChild(owner, 0, deltaY)) {
						resizeY = resizeStartY;
					}
				} 
			}
		}

		public void mouseMoved(MouseEvent e) {
		}
	}

}
