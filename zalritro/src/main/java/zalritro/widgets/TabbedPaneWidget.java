package zalritro.widgets;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import zalritro.GroupNode;
import zalritro.Widget;
import zalritro.gui;
import zalritro.utils.UndoRedo;

/**
 * A group whose children are the tab pages. tabbedPane alone holds their order, count and titles.
 */
public class TabbedPaneWidget extends GroupNode implements ChangeListener {
    static int count = 0;
    public boolean ready = false;
    public JTabbedPane tabbedPane;
    /**
     * -1 means no tab is selected or highlighted. Every use of it is bounds-checked against the
     * tab count.
     */
    int selectedIndex = -1;

    @Override
    public int getType() {
        return 10;
    }

    @Override
    public int countChildren() {
        // Before tabbedPane is assigned there are no children.
        if (tabbedPane != null) {
            return tabbedPane.getTabCount();
        } else {
            return 0;
        }
    }

    @Override
    public int getGridSize() {
        // The size is 1 for this node plus each page's grid size. For example, two pages of size 3
        // give 7.
        int size = 1;

        for (int i = 0; i < tabbedPane.getTabCount(); i++) {
            Widget child = (Widget) tabbedPane.getComponentAt(i);
            size += child.getGridSize();
        }

        return size;
    }

    public int indexOfTab(Component component) {
        return tabbedPane.indexOfComponent(component);
    }

    public void setTabTitle(int index, String title) {
        tabbedPane.setTitleAt(index, title);
    }

    @Override
    public String getWidgetName() {
        return "JTabbedPane";
    }

    @Override
    public String getBaseName() {
        return "TabbedPane";
    }

    @Override
    public String getPrefix() {
        return "tbp";
    }

    @Override
    public int getNumber() {
        return count;
    }

    @Override
    public void setNumber(int n) {
        count = n;
    }

    @Override
    public boolean hasTitle() {
        return false;
    }

    /**
     * Constructor for creating a new TabbedPaneWidget from scratch
     */
    public TabbedPaneWidget(int maxx, int maxy, boolean layoutMode) {
        super(true, maxx, maxy, layoutMode);
        count++;
        // tabbedPane is only set after the superclass constructor returns. countChildren,
        // createComponent and childAt check for null because of this.
        tabbedPane = (JTabbedPane) body;
        selectedIndex = tabbedPane.getSelectedIndex();
        // ready stays false during construction, so detachChild does not change the gui selection.
        ready = true;
    }

    /**
     * Copy constructor for creating new TabbedPaneWidget from an existing one
     */
    public TabbedPaneWidget(TabbedPaneWidget source, GroupNode parent, boolean duplicate) {
        super(source, parent, duplicate);
        if (!duplicate) {
            count++;
        }
        tabbedPane = (JTabbedPane) body;

        selectedIndex = tabbedPane.getSelectedIndex();

        //copy all children
        Widget sourcePage = null;
        // Each source page is copied with this pane as its parent. addChild then records undo,
        // adds the tab and inserts its tree node.
        for (int i = 0; i < source.tabbedPane.getTabCount(); i++) {
            sourcePage = (Widget) source.tabbedPane.getComponentAt(i);
            addChild(Widget.copyWidget(sourcePage, this, duplicate));
        }

        if (tabbedPane.getTabCount() > 0) {
            detachChild((Widget) tabbedPane.getComponentAt(0));
        }

        if (tabbedPane.getTabCount() > 0) {
            detachChild((Widget) tabbedPane.getComponentAt(0));
        }
        ready = true;
    }

    @Override
    public void onAttach() {
        // Attaching is passed on to every page in tab order.
        for (int i = 0; i < tabbedPane.getTabCount(); i++) {
            Widget child = (Widget) tabbedPane.getComponentAt(i);
            child.onAttach();
        }
    }

    /**
     * Writes the field declaration for this JTabbedPane and those of all its children
     *
     * @param classFlag passed on to this widget and each child
     * @return the declaration result of this widget
     */
    @Override
    public String declareField(Boolean classFlag) {
        // This pane's field is declared first, then each page's. Only this pane's result is
        // returned.
        String ret = super.declareField(classFlag);
        for (int i = 0; i < tabbedPane.getTabCount(); i++) {
            Widget child = (Widget) tabbedPane.getComponentAt(i);
            child.declareField(classFlag);
        }
        return ret;
    }

    /**
     * generate source code for this JTabbedPane and its children
     *
     * @param classFlag if set to true, an addTab statement is also written for each child
     * @return String representation of a variable as used in the source code.
     * @see Widget#generateCode(Boolean)
     */
    @Override
    public String generateCode(Boolean classFlag) {
        // The pane's own code comes first, then each page's. With classFlag set, each page is
        // added under its current tab title.
        String ret = super.generateCode(classFlag);
        for (int i = 0; i < tabbedPane.getTabCount(); i++) {
            Widget child = (Widget) tabbedPane.getComponentAt(i);
            String s = child.generateCode(classFlag);
            if (classFlag) {
                gui.sourceCode += gui.indent + getVariableName() + ".addTab(\"" + tabbedPane.getTitleAt(i) + "\"," + s + ");\n";
            }
        }
        return ret;
    }

    /**
     * passes processing of imports to it's children
     *
     * @see Widget#generateImports(Boolean)
     */
    @Override
    public void generateImports(Boolean classFlag) {
        super.generateImports(classFlag);
        for (int i = 0; i < tabbedPane.getTabCount(); i++) {
            Widget child = (Widget) tabbedPane.getComponentAt(i);
            child.generateImports(classFlag);
        }
    }

    @Override
    public boolean hasActionListener(boolean classFlag) {
        return true;
    }

    @Override
    public void generateListener(boolean force, boolean init) {
        // An editable pane generates nothing unless forced. Otherwise its pages are asked without
        // force.
        if (styled && !force) {
            return;
        } else {
            for (int i = 0; i < tabbedPane.getTabCount(); i++) {
                Widget child = (Widget) tabbedPane.getComponentAt(i);
                child.generateListener(false, init);
            }
        }

    }


    @Override
    public void writeXml() {
        // The pane's name, title, scrollbars, state, cols (as maxx) and rows (as maxy) become
        // attributes. Pages are nested one level deeper, and properties come after the pages,
        // before the closing tag.
        gui.sourceCode += gui.indent + "<jtabbedpane name=\"" + name + "\" title=\"" + caption + "\" ";
        gui.sourceCode += "scrollbars=\"" + (scrollable ? 1 : 0) + "\" ";
        gui.sourceCode += getState().toAttributes() + " maxx=\"" + spanX + "\" maxy=\"" + spanY + "\">\n";
        Widget child;
        gui.indent();
        for (int i = 0; i < tabbedPane.getTabCount(); i++) {
            child = (Widget) tabbedPane.getComponentAt(i);
            child.writeXml();
        }
        gui.unindent();
        writeProperties();
        gui.sourceCode += gui.indent + "</jtabbedpane>\n";
    }


    /**
     * Creates a JTabbedPane with a component for each tab of this widget.
     *
     * @param preview whether the resulting component is for the preview
     * @return newly created component
     */
    @Override
    public Component createComponent(boolean preview) {
        Component component;
        // A separate JTabbedPane is built, copying titles and page components with the same
        // preview flag. It is empty if tabbedPane is unset.
        JTabbedPane tabbedPane2 = new JTabbedPane();
        Widget child;
        for (int i = 0; tabbedPane != null && i < tabbedPane.getTabCount(); i++) {
            child = (Widget) tabbedPane.getComponentAt(i);
            tabbedPane2.addTab(tabbedPane.getTitleAt(i), child.createComponent(preview));
        }
        component = tabbedPane2;
        if (preview) {
            component = wrapComponent(component);
        }
        return component;
    }

    @Override
    public boolean supportsScrolling() {
        return true;
    }

    @Override
    public Component buildComponent(boolean duplicate) {
        JTabbedPane jTabbedPane = new JTabbedPane();
        // This pane listens for tab switches to keep selection and highlight in step.
        jTabbedPane.addChangeListener(this);

        // A new pane starts with two empty pages titled "1" and "2", each cols by rows. Their tree
        // nodes go at positions 0 and 1 to match tab order.
        GridPanel gridPanel = new GridPanel(true, spanX, spanY);
        gridPanel.caption = "1";
        gridPanel.setParent(this);
        jTabbedPane.addTab("1", gridPanel);
        gui.treeModel.insertNodeInto(gridPanel.getTreeNode(), this.getTreeNode(), 0);

        gridPanel = new GridPanel(true, spanX, spanY);
        gridPanel.caption = "2";
        gridPanel.setParent(this);
        jTabbedPane.addTab("2", gridPanel);
        gui.treeModel.insertNodeInto(gridPanel.getTreeNode(), this.getTreeNode(), 1);
        return jTabbedPane;
    }

    @Override
    public void addChildAt(Widget child, int pos) {
        // Undo is recorded before the change. The child must be a GridPanel, and its caption
        // becomes the tab title.
        UndoRedo.record(this, 1, child, null);
        tabbedPane.insertTab(((GridPanel) child).caption, null, child, null, pos);
        // Its tree node goes at the same position so the tree matches the tabs, before the
        // inserted page becomes the selected tab: that moves the designer's selection, which
        // reads the tree.
        child.setParent(this);
        gui.treeModel.insertNodeInto(child.getTreeNode(), getTreeNode(), pos);
        tabbedPane.setSelectedIndex(pos);
        tabbedPane.setBackgroundAt(pos, background);
    }


    @Override
    public void addChild(Widget child) {
        UndoRedo.record(this, 1, child, null);
        tabbedPane.addTab(((GridPanel) child).caption, child);
        // An appended tab is last, at index getTabCount() - 1, in both the pane and the tree.
        tabbedPane.setBackgroundAt(tabbedPane.getTabCount() - 1, background);
        child.setParent(this);
        gui.treeModel.insertNodeInto(child.getTreeNode(), getTreeNode(), tabbedPane.getTabCount() - 1);
    }

    /**
     * Removes the specified child from the tabs and the tree
     *
     * @param child the child to remove
     * @return the index the child had
     */
    @Override
    public int detachChild(Widget child) {


        // The owner is read before the parent link is cleared below.
        GroupNode parent = child.getOwner();

        // The highlight is removed while selectedIndex still points at the old tab.
        highlightTab(false);
        if (ready && parent != null) {
            gui.selectBean(parent);
        }

        // If the child is not one of the tabs, 0 is returned.
        int ret = 0;
        for (int i = 0; i < tabbedPane.getTabCount(); i++) {
            if (tabbedPane.getComponentAt(i) == child) {
                ret = i;
            }
        }

        gui.treeModel.removeNodeFromParent(child.getTreeNode());
        tabbedPane.remove(child);

        child.setParent(null);

        // With no tabs left nothing can be selected. Otherwise selectedIndex may be out of range
        // and is bounds-checked where used.
        if (tabbedPane.getTabCount() == 0) {
            selectedIndex = -1;
        }

        return ret;
    }

    @Override
    public void layoutChild(Widget child) {
    }


    public void stateChanged(ChangeEvent changeEvent) {
        // Only acts in layout mode with a real selection. The old tab is un-highlighted before the
        // index moves, then the new tab is highlighted.
        if (gui.isLayoutEnabled() && tabbedPane != null && tabbedPane.getSelectedIndex() >= 0) {

            gui.selectBean((Widget) tabbedPane.getComponentAt(tabbedPane.getSelectedIndex()));
            highlightTab(false);
            selectedIndex = tabbedPane.getSelectedIndex();
            highlightTab(true);

        }
    }

    @Override
    public void syncWithGui(boolean load) {
        // The selected tab goes back to black before syncing.
        if (selectedIndex >= 0 && selectedIndex < tabbedPane.getTabCount()) {
            tabbedPane.setForegroundAt(selectedIndex, Color.black);
        }

        super.syncWithGui(load);
        // The add-tab menu item is shown only when load is true.
        gui.addTabMenuItem.setVisible(load);
    }

    /**
     * Highlights or downplays currently selected tab using foreground color.
     *
     * @param highlight whether the selected tab should be highlighted.
     */
    public void highlightTab(boolean highlight) {
        // An out-of-range selectedIndex is ignored, including -1.
        if (selectedIndex >= 0 && selectedIndex < tabbedPane.getTabCount()) {
            if (highlight) {
                tabbedPane.setForegroundAt(selectedIndex, Color.yellow);
            } else {
                tabbedPane.setForegroundAt(selectedIndex, Color.black);
            }

        }
    }

    @Override
    public boolean moveChild(Widget widget, int dx, int dy) {
        // Pages can't be placed by grid position. They are added only through addChild or
        // addChildAt.
        return false;
    }

    @Override
    public boolean resizeChild(Widget widget, int dw, int dh) {
        return false;
    }

    @Override
    public Vector childList() {
        // Returns a new Vector in tab order. Changing it does not affect the tabs.
        Vector vector = new Vector();
        int count = tabbedPane.getTabCount();
        for (int i = 0; i < count; i++) {
            vector.add(tabbedPane.getComponentAt(i));
        }
        return vector;
    }

    @Override
    public Widget childAt(int index) {
        if (tabbedPane != null) {
            // An index outside the tabs throws from JTabbedPane.
            return (Widget) tabbedPane.getComponentAt(index);
        } else {
            return null;
        }
    }
}
