/*
 * Models a JTextArea of 2 rows by 10 columns. createComponent and generateCode use the same size,
 * so the preview matches the generated source. The designer's gui instance receives its key
 * events. It reports no title and no action listener.
 */
package zalritro.widgets;

import java.awt.Component;

import javax.swing.JTextArea;

import zalritro.GroupNode;
import zalritro.Widget;
import zalritro.gui;

public class TextAreaWidget extends Widget {
    public static int count = 0;

    @Override
    public int getType() {
        return 12;
    }

    @Override
    public Component createComponent(boolean preview) {
        Component component = new JTextArea(2, 10);
        // Key events go to the gui singleton, whether or not the component is for the preview.
        component.addKeyListener(gui.getInstance());
        if (preview) {
            component = wrapComponent(component);
        }
        return component;
    }

    @Override
    public String getWidgetName() {
        return "JTextArea";
    }

    @Override
    public String getBaseName() {
        return "Area";
    }

    @Override
    public String getPrefix() {
        return "ta";
    }

    @Override
    public boolean supportsScrolling() {
        return true;
    }

    @Override
    public int getNumber() {
        return count;
    }

    @Override
    public void setNumber(int n) {
        count = n;
    }

    /**
     * Each new text area advances the shared count that getNumber returns.
     */
    public TextAreaWidget() {
        super(false);
        count++;
    }

    public TextAreaWidget(TextAreaWidget source, GroupNode parent, boolean duplicate) {
        super(source, parent, duplicate);
        // Duplicates do not bump the shared counter.
        if (!duplicate) {
            count++;
        }
    }

    @Override
    public String generateCode(Boolean classFlag) {
        // The constructor line and the property setters are only written when classFlag is
        // true. The variable name is returned either way.
        if (classFlag) {
            // A blank line separates this widget's block from the code written before it in
            // gui.sourceCode.
            gui.sourceCode += "\n";
            gui.sourceCode += gui.indent + getVariableName() + " = new " + getWidgetName() + "(2,10);\n";
            generatePropertyCode(false);
        }
        // Callers get the variable name even when nothing was written, so they can refer to the
        // widget either way.
        return getVariableName();
    }

    @Override
    public boolean hasActionListener(boolean classFlag) {
        return false;
    }

    @Override
    public boolean hasTitle() {
        return false;
    }

}
