package zalritro.widgets;

import java.awt.Component;

import javax.swing.JCheckBox;

import zalritro.GroupNode;
import zalritro.Widget;

public class CheckBoxWidget extends Widget {
    public static int count = 0;

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public Component createComponent(boolean preview) {
        // The check box label is taken from caption.
        Component component = new JCheckBox(caption);
        if (preview) {
            component = wrapComponent(component);
        }
        return component;
    }

    @Override
    public String getWidgetName() {
        return "JCheckBox";
    }

    @Override
    public String getBaseName() {
        return "Box";
    }

    @Override
    public String getPrefix() {
        return "cb";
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
     * Syncs the title of the widget with the visual representation
     *
     * @param s new title
     */
    @Override
    public void onTitleChanged(String s) {
        ((JCheckBox) body).setText(s);
    }

    public CheckBoxWidget() {
        // A new check box always bumps the shared counter.
        super(false);
        count++;
    }

    public CheckBoxWidget(CheckBoxWidget source, GroupNode parent, boolean duplicate) {
        super(source, parent, duplicate);
        // Duplicates leave the counter unchanged, so numbering is not advanced.
        if (!duplicate) {
            count++;
        }
    }

}
