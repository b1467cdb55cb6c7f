package zalritro.widgets;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JSplitPane;

import zalritro.GroupNode;
import zalritro.gui;
import zalritro.Widget;
import zalritro.utils.UndoRedo;

/**
 * Widget JSplitPane
 */
public class SplitPaneWidget extends GroupNode {
    /**
     * Shared by every split pane: the constructors raise it, and getNumber/setNumber expose it for
     * numbering generated names.
     */
    static int splitCount = 0;    // number of JSplitPane in the interface
    /**
     * local shortcut to the jsplitpane instance
     */
    JSplitPane splitPane;         // Swing JSplitpane
    /**
     * Placeholder panels made by buildComponent. addChild compares the current sides to these by
     * identity to find a free side.
     */
    GridPanel leftPanel, rightPanel;

    @Override
    public int getType(){
        return 16;
    }

    @Override
    public int countChildren(){
        return 2;
    }

    /**
     * Both sides must be GridPanel instances here, or the casts throw ClassCastException.
     */
    @Override
    public int getGridSize(){
        // this split pane plus the widgets of both sides
        return 1+((GridPanel)splitPane.getLeftComponent()).getGridSize()+((GridPanel)splitPane.getRightComponent()).getGridSize();
    }

    @Override
    public String getWidgetName(){
        return "JSplitPane";
    }

    @Override
    public String getBaseName(){
        return "SplitPane";
    }

    @Override
    public String getPrefix(){
        return "spp";
    }

    @Override
    public int getNumber(){
        return splitCount;
    }

    @Override
    public void setNumber(int n){
        splitCount=n;
    }

    @Override
    public boolean hasTitle(){
        return false;
    }

    public SplitPaneWidget(int spanx, int spany){
        super(true, spanx, spany, false);
        splitCount++;
        // body must already hold the JSplitPane when this runs, or the cast fails.
        splitPane=(JSplitPane)body;
    }

    /**
     * clones a Splitpane Builder component
     */
    public SplitPaneWidget(SplitPaneWidget source, GroupNode parent, boolean keepname){
        super(source, parent, keepname);
        // A copy that keeps its name takes no new number, so the counter only grows for renamed
        // copies.
        if( !keepname)
            splitCount++;

        splitPane = (JSplitPane)body;                // Swing JSplitPane

        // Recursively copy child components
        addChildAt( Widget.copyWidget((Widget)source.splitPane.getLeftComponent(), this, keepname), 0);
        // Copies go into slots 0 and 1, replacing the placeholder panels. Each addChildAt call
        // also records an undo action.
        addChildAt( Widget.copyWidget((Widget)source.splitPane.getRightComponent(), this, keepname), 1);
    }

    @Override
    public void onAttach(){
        ((Widget)splitPane.getLeftComponent()).onAttach();
        ((Widget)splitPane.getRightComponent()).onAttach();
    }

    @Override
    public String declareField(Boolean classFlag){
        String c = super.declareField(classFlag);
        ((Widget)splitPane.getLeftComponent()).declareField(classFlag);
        ((Widget)splitPane.getRightComponent()).declareField(classFlag);
        return c;
    }

    @Override
    public String generateCode(Boolean classFlag){
        // Each child's code is generated before the setLeftComponent/setRightComponent line,
        // because that line uses the child's returned expression.
        String c = super.generateCode(classFlag);    // defines the JSplitPane code
        // insert code for children
        String left= ((Widget)splitPane.getLeftComponent()).generateCode(classFlag);
        if( classFlag)
            gui.sourceCode = gui.sourceCode+gui.indent+getVariableName()+".setLeftComponent("+left+");\n";
        String right= ((Widget)splitPane.getRightComponent()).generateCode(classFlag);
        if( classFlag)
            gui.sourceCode = gui.sourceCode+gui.indent+getVariableName()+".setRightComponent("+right+");\n";
        return c;
    }

    @Override
    public void generateImports(Boolean classFlag){
        super.generateImports(classFlag);
        // generate imports recursively for children
        ((Widget)splitPane.getLeftComponent()).generateImports(classFlag) ;
        ((Widget)splitPane.getRightComponent()).generateImports(classFlag);
    }

    @Override
    public boolean hasActionListener(boolean classFlag){
        return true;
    }
    @Override
    public void generateListener(boolean force, boolean init){
        // Children always get force=false, whatever this call received.
        if( !styled||force){
            // Recursively generate code for children
            ((Widget)splitPane.getLeftComponent()).generateListener(false, init);
            ((Widget)splitPane.getRightComponent()).generateListener(false, init);
        }
    }

    /**
     * Store a description of this JSplitPane component in XML format
     */
    @Override
    public void writeXml(){
        //declare JSplitPane name, title, scrollbars and size
        gui.sourceCode += gui.indent+"<jsplitpane name=\""+name+"\" title=\""+caption+"\" ";
        gui.sourceCode += "scrollbars=\""+(scrollable ? 1 : 0)+"\" ";
        gui.sourceCode += getState().toAttributes()+" maxx=\""+spanX+"\" maxy=\""+spanY+"\">\n";
        // Children are written one level deeper. The unindent below comes before writeProperties,
        // so properties line up with the opening tag.
        gui.indent();              // push indentation

        // recursively generate code for children
        ((Widget)splitPane.getLeftComponent()).writeXml();
        ((Widget)splitPane.getRightComponent()).writeXml();
        gui.unindent();            // pop indentation
        // write properties list
        writeProperties();
        gui.sourceCode += gui.indent+"</jsplitpane>\n";
    }


    /**
     * Run-time code. Creates an actual JSplitPane holding copies of the children.
     */
    @Override
    public Component createComponent(boolean preview){
        JSplitPane s;

        s=new JSplitPane();
        // If splitPane is not set yet, an empty JSplitPane is returned.
        if( splitPane != null){
            s.setLeftComponent(((Widget)splitPane.getLeftComponent()).createComponent(preview));
            s.setRightComponent(((Widget)splitPane.getRightComponent()).createComponent(preview));
        }
        return preview? wrapComponent(s): s;
    }

    @Override
    public boolean supportsScrolling(){
        return true;
    }
/**
	 * Create the widget component
	 */
	@Override
	public Component buildComponent(boolean duplicate){
		int sx;
		// instantiates a new JSplitPane object
		JSplitPane s=new JSplitPane();
		// we need at least 2 builder columns to make sense
		sx = spanX < 2 ? 2 : spanX;
		// At least 2 columns are split between the sides, with the right side taking the odd
		// column. Example: spanX 5 gives left 2 and right 3; spanX 1 becomes 2, giving 1 and 1.
		leftPanel= new GridPanel(true, sx/2, spanY);
		leftPanel.setParent(this);
		s.setLeftComponent(leftPanel);
		rightPanel= new GridPanel(true, sx-(sx/2), spanY);
		rightPanel.setParent(this);
		s.setRightComponent(rightPanel);
		return s;
	}	

	// -----------------------Management of children components
	 
	/**
	 * Add a new component to this JSplitPane container
	 */
	@Override
	public void addChildAt(Widget child, int idx){
		// Undo/redo management
		UndoRedo.record(this, 1, child, null);
		// The undo action is recorded before the index is checked. A bad index only logs, and the
		// parent is still set below.
		if( idx==0)
			splitPane.setLeftComponent(child);
		else if( idx==1)
			splitPane.setRightComponent(child);
		else 
			System.out.println("JSplitPane.addBuilderComponent(): Bad index:"+idx);
		// Attach child
		child.setParent(this);
		// the component tree shows the new side once the pane is in the form
		if( getOwner()!=null)
			gui.treeModel.nodeStructureChanged(getTreeNode());
	}
								  	
	/**
	 * Automatically add component at first free location
	 */
	@Override
	public void addChild(Widget w){
		// Fills the left side while it still holds its placeholder, then the right. Once both
		// sides are replaced, the child is not added and only a message is logged.
		if( splitPane.getLeftComponent()==leftPanel)
			addChildAt(w, 0);	
		else if( splitPane.getRightComponent()==rightPanel)
			addChildAt(w, 1);	
		else
			System.out.println("JSplitPane.addbuilderComponent(): overflow");
	}
	
	/**
	 * A side can't be taken out of a JSplitPane: its index is returned, and addChildAt at that
	 * index puts another panel in its place. -1 for a widget that is no side.
	 */
	@Override
	public int detachChild(Widget w){
		if( splitPane.getLeftComponent()==w)
			return 0;
		if( splitPane.getRightComponent()==w)
			return 1;
		return -1;		
	}
	
	/**
	 * Nothing to lay out: a JSplitPane places its sides itself
	 */
	@Override
	public void layoutChild(Widget w){
	}
	
	/**
	 * Placement is always refused; children arrive only through addChild/addChildAt.
	 */
	@Override
	public boolean resizeChild(Widget widget, int dw, int dh){ 
		// nothing is placed directly in a split pane
		return false;
    }
	/**
	 * we cannot place anything in a JSplitPane
	 */
	@Override
	public boolean moveChild(Widget widget, int dx, int dy){
		return false;
	}
	
	@Override
	public Vector childList(){
		Vector v;
		// return a vector with the panel's children
		v=new Vector();
		v.add(splitPane.getLeftComponent());
		v.add(splitPane.getRightComponent());
		return v;
	}
	
	/**
	 * Returns null for any index other than 0 or 1.
	 */
	@Override
	public Widget childAt(int index){
		if( index==0)
			return(Widget)splitPane.getLeftComponent();
		else if( index==1)
			return (Widget)splitPane.getRightComponent();
		else
			return null;
	}
}
