package zalritro.widgets;

import java.awt.Component;

import javax.swing.JSpinner;

import zalritro.GroupNode;
import zalritro.Widget;

/**
 * Cet objet effectue la mapping entre les méthodes de creation de code
 * d'une part, et le composant Swing JSpinner d'autre part.
 */
public class SpinnerWidget extends Widget {
    /**
     * Shared by all spinners and used by getNumber/setNumber for numbering generated names.
     */
    public static int spinnerCount = 0;    // number of JSpinner components in interface

    @Override
    public int getType(){
        return 18;
    }

    /**
     * instantiates a new JSpinner wrapper
     */
    public SpinnerWidget(){
        super(false);
        spinnerCount++;
    }
    /**
     * clones a JSpinner
     */
    public SpinnerWidget(SpinnerWidget source, GroupNode newParent, boolean keepname){
        super(source, newParent, keepname);
        // A copy keeping its name takes no new number.
        if( !keepname){
            spinnerCount++;
        }
    }

    @Override
    public boolean supportsScrolling(){
        return false;
    }

    @Override
    public Component createComponent(boolean preview){
        Component s;

        // Built with JSpinner's default model; nothing from this wrapper is applied to it.
        s=new JSpinner();
        return preview? wrapComponent(s): s;
    }

    @Override
    public String getWidgetName(){
        return "JSpinner";
    }

    @Override
    public String getBaseName(){
        return "Spinner";
    }

    @Override
    public String getPrefix(){
        return "spn";
    }

    @Override
    public int getNumber(){
        return spinnerCount;
    }

    @Override
    public void setNumber(int n){
        spinnerCount=n;
    }

    /**
     * Title changes are ignored, in line with hasTitle() returning false.
     */
    @Override
    public void onTitleChanged(String s){
        // a spinner shows no title
    }

    @Override
    public boolean hasTitle(){
        return false;
    }
}
