package zalritro.widgets;

import java.awt.Component;
import java.io.File;

import javax.swing.JButton;

import zalritro.GroupNode;
import zalritro.Widget;

public class ButtonWidget extends Widget {
    public static int count = 0;

    @Override
    public int getType() {
        return 1;
    }


    @Override
    public Component createComponent(boolean preview) {
        Component component;
        // The label comes from caption. The icon is applied only when hasImage() is true and an
        // icon is available.
        component = new JButton(caption);
        if (hasImage() && getImageIcon() != null) {
            ((JButton) component).setIcon(getImageIcon());
        }
        if (preview) {
            component = wrapComponent(component);
        }
        return component;
    }

    @Override
    public String getWidgetName() {
        return "JButton";
    }

    @Override
    public String getBaseName() {
        return "But";
    }

    @Override
    public String getPrefix() {
        return "bt";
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
        ((JButton) body).setText(s);
    }

    @Override
    public boolean hasActionListener(boolean classFlag) {
        // A button always reports an action listener, whatever classFlag is.
        return true;
    }

    @Override
    public boolean hasImage() {
        return true;
    }

    @Override
    public void setImageFile(File file) {
        // The icon is read only after the superclass has handled the new file.
        super.setImageFile(file);
        ((JButton) body).setIcon(getImageIcon());
    }


    public ButtonWidget() {
        // A new button always bumps the shared counter.
        super(false);
        count++;
    }

    public ButtonWidget(ButtonWidget source, GroupNode parent, boolean duplicate) {
        super(source, parent, duplicate);
        // Duplicates leave the counter unchanged.
        if (!duplicate) {
            count++;
        }
    }

}
