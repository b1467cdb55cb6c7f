/*
 * Wraps a Swing JLabel as a form widget of type 4. It builds the label for previews and for run
 * time, shows the image icon once one is set, and numbers new labels through one static counter
 * shared by every label.
 */
package zalritro.widgets;

import java.awt.Component;
import java.io.File;

import javax.swing.JLabel;

import zalritro.GroupNode;
import zalritro.Widget;

public class LabelWidget extends Widget {

    @Override
    public int getType(){
        return 4;
    }

    /**
     * Shared by all labels; the XML loader uses setNumber to push it past any number found in a
     * loaded name.
     */
    public static int labelCount = 0;
    /**
     * instantiates a new JLabel wrapper
     */
    public LabelWidget(){
        super(false);
        labelCount++;
    }
    /**
     * clones a JLabel
     */
    public LabelWidget(LabelWidget source, GroupNode newParent, boolean keepname){
        super(source, newParent, keepname);
        // A copy that keeps the source's name takes no new number, so the count stays.
        if( !keepname){
            labelCount++;
        }
    }



    @Override
    public boolean supportsScrolling(){
        return true;
    }

    @Override
    public boolean hasImage(){
        return true;
    }

    @Override
    public void setImageFile(File f){
        super.setImageFile(f);
        ((JLabel)body).setIcon(getImageIcon());
    }

    @Override
    public Component createComponent(boolean preview){
        Component s;

        s=new JLabel(caption);
        ((JLabel)s).setOpaque(true);
        if( hasImage() && getImageIcon() != null){
            ((JLabel)s).setIcon(getImageIcon());    // if an image is set, use it as icon
        }
        // Only a preview gets the wrapper; otherwise the bare JLabel is returned.
        return preview? wrapComponent(s): s;
    }


    @Override
    public String getWidgetName(){
        return "JLabel";
    }

    @Override
    public String getBaseName(){
        return "Label";
    }

    @Override
    public String getPrefix(){
        return "lb";
    }

    @Override
    public int getNumber(){
        return labelCount;
    }

    @Override
    public void setNumber(int n){
        labelCount=n;
    }


    /**
     * JLabel's title/name changed
     */
    @Override
    public void onTitleChanged(String s){
        // A null or empty title shows two spaces rather than empty text.
        if( s==null||s.length()==0)
            ((JLabel)body).setText("  ");
        else
            ((JLabel)body).setText(s);
    }
}
