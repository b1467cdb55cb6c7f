/*
 * Models a JTextField five columns wide, whose key events go to the gui instance. As in the other
 * widgets, a static count shared by all instances goes up for each new widget and each
 * non-duplicate copy.
 */
package zalritro.widgets;

import java.awt.Component;

import javax.swing.JTextField;

import zalritro.GroupNode;
import zalritro.Widget;
import zalritro.gui;

public class TextFieldWidget extends Widget {
    public static int count = 0;

    @Override
    public int getType() {
        return 13;
    }


    @Override
    public Component createComponent(boolean preview) {
        // The five columns set only the preferred width of the field. They do not limit how much
        // text it can hold.
        Component component = new JTextField(5);
        component.addKeyListener(gui.getInstance());
        if (preview) {
            component = wrapComponent(component);
        }
        return component;
    }

    @Override
    public String getWidgetName() {
        return "JTextField";
    }

    @Override
    public String getBaseName() {
        return "Text";
    }

    @Override
    public String getPrefix() {
        return "tf";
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
     * Each construction advances the shared count, for example from 0 to 1.
     */
    public TextFieldWidget() {
        super(false);
        count++;
    }

    public TextFieldWidget(TextFieldWidget source, GroupNode parent, boolean duplicate) {
        super(source, parent, duplicate);
        // Duplicates leave the counter unchanged.
        if (!duplicate) {
            count++;
        }
    }

    @Override
    public boolean hasTitle() {
        return false;
    }

}
