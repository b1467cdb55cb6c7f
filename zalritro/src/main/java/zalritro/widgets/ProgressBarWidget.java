package zalritro.widgets;

import java.awt.Component;

import javax.swing.JProgressBar;

import zalritro.GroupNode;
import zalritro.Widget;

public class ProgressBarWidget extends Widget {
    /**
     * One counter is shared by every progress bar. getNumber and setNumber read and write it
     * directly.
     */
    public static int count = 0;

    @Override
    public int getType() {
        return 7;
    }


    @Override
    public Component createComponent(boolean preview) {
        // The range is 0 to 10 with value 5, so the preview bar shows half full.
        Component component = new JProgressBar(0, 10);
        ((JProgressBar) component).setValue(5);
        if (preview) {
            component = wrapComponent(component);
        }
        return component;
    }

    /**
     * Returns the type of this widget in a String form
     *
     * @return the type of the widget in a String form
     */
    @Override
    public String getWidgetName() {
        return "JProgressBar";
    }

    @Override
    public String getBaseName() {
        return "ProgressBar";
    }

    @Override
    public String getPrefix() {
        return "pb";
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
     * Constructor for creating a new progress bar
     */
    public ProgressBarWidget() {
        // A new widget always bumps the shared counter.
        super(false);
        count++;
    }

    public ProgressBarWidget(ProgressBarWidget source, GroupNode parent, boolean duplicate) {
        super(source, parent, duplicate);
        // Duplicates leave the counter unchanged.
        if (!duplicate) {
            count++;
        }
    }

}
