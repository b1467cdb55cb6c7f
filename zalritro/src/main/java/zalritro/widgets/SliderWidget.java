/*
 * Builds a JSlider widget for the designer, with preview output wrapped through wrapComponent.
 * Every slider shares one static counter, which getNumber and setNumber read and overwrite and
 * each new or non-duplicate copy raises by one.
 */
package zalritro.widgets;

import java.awt.Component;

import javax.swing.JSlider;

import zalritro.GroupNode;
import zalritro.Widget;

public class SliderWidget extends Widget {
    /**
     * Static, so a setNumber call on any slider changes the number that all sliders read.
     */
    public static int count = 0;

    @Override
    public int getType() {
        return 9;
    }

    @Override
    public Component createComponent(boolean preview) {
        // Minimum 0, maximum 10, initial value 5, so the knob starts centred.
        Component component = new JSlider(0, 10, 5);

        // Only the preview path wraps the slider; otherwise the bare JSlider is returned.
        if (preview) {
            component = wrapComponent(component);
        }
        return component;
    }

    @Override
    public String getWidgetName() {
        return "JSlider";
    }

    @Override
    public String getBaseName() {
        return "Slider";
    }

    @Override
    public String getPrefix() {
        return "sd";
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


    public SliderWidget() {
        // A new slider always bumps the shared counter.
        super(false);
        count++;
    }

    public SliderWidget(SliderWidget source, GroupNode parent, boolean duplicate) {
        super(source, parent, duplicate);
        // Duplicates leave the counter unchanged.
        if (!duplicate) {
            count++;
        }
    }
}
