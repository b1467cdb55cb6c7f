/*
 * Builds an RGB mixer panel. It has three 0–255 sliders in grid column 2, their numeric readouts
 * in column 1, the R/G/B captions in column 0, and a sample swatch spanning all three rows in
 * column 3. The red, green and blue fields hold the current color. A slider change updates one of
 * them, then refresh repaints the swatch and readouts and pushes the color to the owning
 * ColorCellEditor. setColor loads a color from outside and moves the sliders to match. Pressing
 * Enter, or focus moving anywhere except the editor's button, asks the editor to hide its popup.
 */
package zalritro.dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//Color chooser RGB mixer panel
class ColorPanel extends JPanel implements ChangeListener, FocusListener, KeyListener
{
	/**
	 * Each slider is limited to 0..255 and drives one color component through stateChanged.
	 */
	JSlider redSlider,greenSlider,blueSlider;
	JLabel redValue,greenValue,blueValue;
	JPanel samplePanel;
	JLabel sampleLabel;
	JLabel redLabel,greenLabel,blueLabel;
	/**
	 * The components start at 128, a mid gray. These fields, not the sliders, are what refresh
	 * reads.
	 */
	int red=128;
	int green=128;
	int blue=128;
	
	/**
	 * The editor that receives every refreshed color and owns the popup and the button checked in
	 * focusLost.
	 */
	ColorCellEditor listener;

	public ColorPanel( ColorCellEditor cl ) 	
	{
		this.setBorder( new LineBorder( Color.black ) );
		listener=cl;
		// The panel listens to its own focus and key events, so it can close the popup on focus
		// loss or Enter.
		addFocusListener( this );
		addKeyListener( this );

		//set layout    
		GridBagLayout mainGridBag = new GridBagLayout ();
		// One constraints object is reused for every component. Each block resets all its fields
		// before setConstraints, which stores its own copy, so later changes do not affect
		// components already added.
		GridBagConstraints gridConstraints = new GridBagConstraints ();
		this.setLayout ( mainGridBag );

        //Create slider for red color
        redSlider=new JSlider();
		// A non-focusable slider does not take focus from the panel when clicked. Otherwise
		// focusLost would run with the slider as the opposite component and hide the popup in the
		// middle of dragging.
		redSlider.setFocusable( false );
		redSlider.setMinimum( 0 );
		redSlider.setMaximum( 255 );
		// The start value is set before the change listener is attached, so building the slider
		// fires no stateChanged into the half-built panel.
		redSlider.setValue( red );
        redSlider.addChangeListener( this );
		gridConstraints.gridx=2;
	    gridConstraints.gridy=0;
	    gridConstraints.gridwidth=1;
	    gridConstraints.gridheight=1;
	    gridConstraints.fill=GridBagConstraints.BOTH;
	    gridConstraints.weightx=1;
	    gridConstraints.weighty=0;
	    gridConstraints.anchor = GridBagConstraints.NORTH;
	    mainGridBag.setConstraints (redSlider, gridConstraints);
	    this.add(redSlider);
	    
        //create slider for green color
		greenSlider=new JSlider();
		greenSlider.setFocusable( false );
		greenSlider.setMinimum( 0 );
		greenSlider.setMaximum( 255 );
		greenSlider.setValue( green );
        greenSlider.addChangeListener( this );
		gridConstraints.gridx=2;
	    gridConstraints.gridy=1;
	    gridConstraints.gridwidth=1;
	    gridConstraints.gridheight=1;
	    gridConstraints.fill=GridBagConstraints.BOTH;
	    gridConstraints.weightx=1;
	    gridConstraints.weighty=0;
	    gridConstraints.anchor = GridBagConstraints.NORTH;
	    mainGridBag.setConstraints (greenSlider, gridConstraints);
	    this.add(greenSlider);
	
		//Create slider for blue color
		blueSlider=new JSlider();
		blueSlider.setFocusable( false );
		blueSlider.setMinimum( 0 );
		blueSlider.setMaximum( 255 );
		blueSlider.setValue( blue );
        blueSlider.addChangeListener(this);
		gridConstraints.gridx=2;
	    gridConstraints.gridy=2;
	    gridConstraints.gridwidth=1;
	    gridConstraints.gridheight=1;
	    gridConstraints.fill=GridBagConstraints.BOTH;
	    gridConstraints.weightx=1;
	    gridConstraints.weighty=0;
	    gridConstraints.anchor = GridBagConstraints.NORTH;
	    mainGridBag.setConstraints (blueSlider, gridConstraints);
	    this.add(blueSlider);

		//same width for all sliders
		Dimension sliderSize=redSlider.getPreferredSize();
		// All three sliders share one Dimension at half the red slider's default preferred width.
		// For example, a default of 200 pixels gives each slider 100.
		sliderSize.width/=2;
		redSlider.setPreferredSize(sliderSize);
		greenSlider.setPreferredSize(sliderSize);
		blueSlider.setPreferredSize(sliderSize);
		
        //labels for red slider
		redValue=new JLabel();
		// A fixed 25-pixel width keeps the column steady as the readout changes between one and
		// three digits, such as 5 and 255.
		redValue.setPreferredSize(new Dimension(25,10));
		gridConstraints.gridx=1;
	    gridConstraints.gridy=0;
	    gridConstraints.gridwidth=1;
	    gridConstraints.gridheight=1;
	    gridConstraints.fill=GridBagConstraints.BOTH;
	    gridConstraints.weightx=1;
	    gridConstraints.weighty=1;
	    gridConstraints.anchor = GridBagConstraints.NORTH;
	    mainGridBag.setConstraints (redValue, gridConstraints);
	    this.add(redValue);
	
	    //green slider labels
		greenValue=new JLabel();
		greenValue.setPreferredSize(new Dimension(25,10));
		gridConstraints.gridx=1;
	    gridConstraints.gridy=1;
	    gridConstraints.gridwidth=1;
	    gridConstraints.gridheight=1;
	    gridConstraints.fill=GridBagConstraints.BOTH;
	    gridConstraints.weightx=1;
	    gridConstraints.weighty=1;
	    gridConstraints.anchor = GridBagConstraints.NORTH;
	    mainGridBag.setConstraints (greenValue, gridConstraints);
	    this.add(greenValue);
	
	    //blue slider labels
		blueValue=new JLabel();
		blueValue.setPreferredSize(new Dimension(25,10));
		gridConstraints.gridx=1;
	    gridConstraints.gridy=2;
	    gridConstraints.gridwidth=1;
	    gridConstraints.gridheight=1;
	    gridConstraints.fill=GridBagConstraints.BOTH;
	    gridConstraints.weightx=1;
	    gridConstraints.weighty=1;
	    gridConstraints.anchor = GridBagConstraints.NORTH;
	    mainGridBag.setConstraints (blueValue, gridConstraints);
	    this.add(blueValue);
	
        //sample panel
     	samplePanel=new JPanel();
     	samplePanel.setBorder(BorderFactory.createTitledBorder("Sample"));

		//set layout	    
     	GridBagLayout internalGridBag = new GridBagLayout ();
	    GridBagConstraints iconGridConstraints = new GridBagConstraints ();
	    samplePanel.setLayout ( internalGridBag );
     	
     	// The swatch only shows a color once refresh sets its background.
     	sampleLabel=new JLabel();
     	sampleLabel.setPreferredSize(new Dimension(55,45));
     	// A JLabel paints its background only when opaque, so without this the swatch would stay
     	// blank.
     	sampleLabel.setOpaque(true);
	    iconGridConstraints.gridx=0;
	    iconGridConstraints.gridy=0;
	    iconGridConstraints.gridwidth=1;
	    iconGridConstraints.gridheight=1;
	    iconGridConstraints.fill=GridBagConstraints.BOTH;
	    iconGridConstraints.weightx=1;
	    iconGridConstraints.weighty=1;
	    iconGridConstraints.anchor = GridBagConstraints.NORTH;
	    internalGridBag.setConstraints ( sampleLabel, iconGridConstraints );
	    samplePanel.add(sampleLabel);
	    
		gridConstraints.gridx=3;
	    gridConstraints.gridy=0;
	    gridConstraints.gridwidth=1;
	    // A height of three rows lets the sample box sit beside all three sliders.
	    gridConstraints.gridheight=3;
	    gridConstraints.fill=GridBagConstraints.BOTH;
	    gridConstraints.weightx=1;
	    gridConstraints.weighty=0;
	    gridConstraints.anchor = GridBagConstraints.NORTH;
	    mainGridBag.setConstraints (samplePanel, gridConstraints);
	    this.add(samplePanel);
	    
	    //red slider label
	    redLabel=new JLabel("R:");
		gridConstraints.gridx=0;
	    gridConstraints.gridy=0;
	    gridConstraints.gridwidth=1;
	    gridConstraints.gridheight=1;
	    gridConstraints.fill=GridBagConstraints.BOTH;
	    gridConstraints.weightx=1;
	    gridConstraints.weighty=1;
	    gridConstraints.anchor = GridBagConstraints.NORTH;
	    mainGridBag.setConstraints (redLabel, gridConstraints);
	    this.add(redLabel);
	
	    //green slider label
	    greenLabel=new JLabel("G:");
		gridConstraints.gridx=0;
	    gridConstraints.gridy=1;
	    gridConstraints.gridwidth=1;
	    gridConstraints.gridheight=1;
	    gridConstraints.fill=GridBagConstraints.BOTH;
	    gridConstraints.weightx=1;
	    gridConstraints.weighty=1;
	    gridConstraints.anchor = GridBagConstraints.NORTH;
	    mainGridBag.setConstraints (greenLabel, gridConstraints);
	    this.add(greenLabel);

	    //blue slider label
	    blueLabel=new JLabel("B:");
		gridConstraints.gridx=0;
	    gridConstraints.gridy=2;
	    gridConstraints.gridwidth=1;
	    gridConstraints.gridheight=1;
	    gridConstraints.fill=GridBagConstraints.BOTH;
	    gridConstraints.weightx=1;
	    gridConstraints.weighty=1;
	    gridConstraints.anchor = GridBagConstraints.NORTH;
	    mainGridBag.setConstraints (blueLabel, gridConstraints);
	    this.add(blueLabel);
	
	    // This first refresh fills the readouts with 128 and sends the starting gray to the
	    // editor, because every field refresh uses exists by now.
	    refresh();
	}

	/**
	 * Only the component of the slider that fired is updated. Every change, whether from the user
	 * or from syncSliders, ends in a refresh that also notifies the editor.
	 */
	public void stateChanged(ChangeEvent evt)
	{
		if (evt.getSource()==redSlider)
			red=redSlider.getValue();
		else if (evt.getSource()==greenSlider)
			green=greenSlider.getValue();
		else if (evt.getSource()==blueSlider)
			blue=blueSlider.getValue();
		refresh();
	}		
	
	/**
	 * A null color is ignored and the current mix is kept. Only the RGB parts are copied, so any
	 * alpha in the argument is dropped.
	 */
	public void setColor(java.awt.Color arg)
	{
		if (arg!=null)
		{
			red=arg.getRed();
			green=arg.getGreen();
			blue=arg.getBlue();
			syncSliders();
		}
	}
		
	/**
	 * All three fields already hold the new values before the sliders move. Any stateChanged fired
	 * by setting red then reads back values that are already final, so each intermediate refresh
	 * shows the target color.
	 */
	void syncSliders()
	{
		if (sampleLabel!=null)
		{
			// Refreshing first updates the swatch and the editor even if no slider value differs,
			// in which case the sliders fire no change events.
			refresh();
			//must generate change event to refresh sliders
			redSlider.setValue(red);
			greenSlider.setValue(green);
			blueSlider.setValue(blue);	
		}
	}
	
	void refresh()
	{
		// sampleLabel is assigned after the three readout labels, so a non-null sampleLabel means
		// every component used below already exists.
		if (sampleLabel!=null) //working also early during constructor
		{
			// The Color constructor needs each part in 0..255. The slider bounds and Color getters
			// keep the fields in that range.
			java.awt.Color c=new java.awt.Color(red,green,blue);
			sampleLabel.setBackground(c);		
			redValue.setText(red+"");
			greenValue.setText(green+"");
			blueValue.setText(blue+"");
			// The editor is told the color on every refresh, not only when editing finishes.
			listener.setColor(c);
		}
	}

	public void focusGained(FocusEvent e) {}
	
	/**
	 * If focus goes to the editor's button, the popup is left for that button to handle. Any other
	 * target hides it, including a null opposite component when focus leaves for another window.
	 */
	public void focusLost(FocusEvent e)
	{
		if (e.getOppositeComponent()!=listener.button) listener.hidePopup();
	}

	/**
	 * Only Enter reacts. All other keys, and the released and typed events, are ignored.
	 */
	public void keyPressed(KeyEvent e)
	{
		//press <Enter> stops editing
		if (e.getKeyCode()==KeyEvent.VK_ENTER) listener.hidePopup();
	}

	public void keyReleased(KeyEvent e) { }
	public void keyTyped(KeyEvent e) { }
}
