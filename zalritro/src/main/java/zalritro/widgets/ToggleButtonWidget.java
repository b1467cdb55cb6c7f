package zalritro.widgets;

import java.awt.Component;
import java.io.File;

import javax.swing.JToggleButton;

import zalritro.GroupNode;
import zalritro.Widget;

public class ToggleButtonWidget extends Widget {
    public static int count = 0;

    @Override
    public int getType() {
        return 14;
    }

    @Override
    public boolean hasImage() {
        return true;
    }


    @Override
    public void setImageFile(File file) {
        // The icon is read only after the superclass has handled the new file.
        super.setImageFile(file);
        ((JToggleButton) body).setIcon(getImageIcon());
    }

    @Override
    public Component createComponent(boolean preview) {
        Component component;
        // The text comes from caption. An icon is set only if hasImage() is true and an icon is
        // available.
        component = new JToggleButton(caption);
        if (hasImage() && getImageIcon() != null) {
            ((JToggleButton) component).setIcon(getImageIcon());
        }
        if (preview) {
            component = wrapComponent(component);
        }
        return component;
    }

    @Override
    public String getWidgetName() {
        return "JToggleButton";
    }

    @Override
    public String getBaseName() {
        return "TglBut";
    }

    @Override
    public String getPrefix() {
        return "tbt";
    }

    @Override
    public int getNumber() {
        return count;
    }

    @Override
    public void setNumber(int n) {
        count = n;
    }


    public ToggleButtonWidget() {
        // A new toggle button always bumps the shared counter. Copies bump it only when not
        // duplicates.
        super(false);
        count++;
    }

    public ToggleButtonWidget(ToggleButtonWidget source, GroupNode parent, boolean duplicate) {
        super(source, parent, duplicate);
        if (!duplicate) {
            count++;
        }
    }

    @Override
    public boolean hasActionListener(boolean classFlag) {
        // A toggle button always reports an action listener, whatever classFlag is.
        return true;
    }

    /**
     * Syncs the title of the widget with the visual representation
     *
     * @param s new title
     */
    @Override
    public void onTitleChanged(String s) {
        ((JToggleButton) body).setText(s);
    }

}
