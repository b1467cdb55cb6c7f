package zalritro.xml;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import zalritro.Bean;
import zalritro.GroupNode;
import zalritro.gui;
import zalritro.Widget;
import zalritro.utils.UndoRedo;
import zalritro.widgets.BeanWidget;
import zalritro.widgets.ButtonWidget;
import zalritro.widgets.CheckBoxWidget;
import zalritro.widgets.ComboWidget;
import zalritro.widgets.GridPanel;
import zalritro.widgets.ListWidget;
import zalritro.widgets.ProgressBarWidget;
import zalritro.widgets.RadioButtonWidget;
import zalritro.widgets.SliderWidget;
import zalritro.widgets.SpinnerWidget;
import zalritro.widgets.SplitPaneWidget;
import zalritro.widgets.TabbedPaneWidget;
import zalritro.widgets.TableWidget;
import zalritro.widgets.TextAreaWidget;
import zalritro.widgets.TextFieldWidget;
import zalritro.widgets.ToggleButtonWidget;
import zalritro.widgets.ToolBarWidget;
import zalritro.widgets.TreeWidget;
import zalritro.widgets.LabelWidget;

/**
 * Builds the widget tree from a saved interface as tags are read. New widgets are added to
 * currentParent, and attributes go to currentWidget.
 */
public class XmlLoader {

	XmlTokenizer st;
	/**
	 * Number of open container elements.
	 */
	int depth;
	GroupNode currentParent;
	Widget currentWidget;
	String propertyName, propertyValue;
	Vector completionLists, currentList;
	String currentItem;
	/**
	 * loads an XML interface description from a file
	 */
	public XmlLoader(String fname) throws IOException{
		depth = 0;
		currentParent=null;
		currentWidget=null;
		propertyName=null;
		propertyValue=null;
		completionLists=null;
		currentList=null;
		currentItem=null;
		// instantiate tokenizer with typical separators of XML 
		st=new XmlTokenizer(new File(fname), " \n\r", "<>=/", "/><=", "\"\'");
	}
	
	public void startElement(String token){
		String s;
		
		s=token.trim();
		
		//----------------------------------XML Builder objects ---------------------------	
		if( s.compareTo("jpanel")==0){
			// The first jpanel is the existing root, gui.rootPanel, rather than a new panel.
			if( currentParent==null){
				currentParent = gui.rootPanel;      // container root
				currentWidget=currentParent;
			}
			else{
				// tab pages and split sides are locked, as their panes make them; a panel in a
				// panel is not
				currentWidget= new GridPanel(currentParent.getType()!=6, 5, 5);
				currentParent.addChild(currentWidget);
				currentParent=(GroupNode)currentWidget;
			}
			depth++;
			return;
		}
		if( s.compareTo("jtabbedpane")==0){
			// Container elements become currentParent, so the elements that follow are added
			// inside them.
			currentWidget= new TabbedPaneWidget(5, 5, true);
			currentParent.addChild(currentWidget);
			currentParent=(GroupNode)currentWidget;
			depth++;
			return;
		}
		if( s.compareTo("jsplitpane")==0){
			currentWidget= new SplitPaneWidget(5, 5);
			currentParent.addChild(currentWidget);
			currentParent=(GroupNode)currentWidget;
			depth++;
			return;
		}
		//-------------------------------------- Swing components
		if( s.compareTo("jbutton")==0){
			// Leaf widgets only become currentWidget; currentParent stays the same.
			currentWidget= new ButtonWidget();
			currentParent.addChild(currentWidget);
			return;
		}
		if( s.compareTo("jtogglebutton")==0){
			currentWidget= new ToggleButtonWidget();
			currentParent.addChild(currentWidget);
			return;
		}
		if( s.compareTo("jcheckbox")==0){
			currentWidget= new CheckBoxWidget();
			currentParent.addChild(currentWidget);
			return;
		}
		if( s.compareTo("jtextfield")==0){
			currentWidget= new TextFieldWidget();
			currentParent.addChild(currentWidget);
			return;
		}
		if( s.compareTo("jtextarea")==0){
			currentWidget= new TextAreaWidget();
			currentParent.addChild(currentWidget);
			return;
		}
		if( s.compareTo("jlabel")==0){
			currentWidget= new LabelWidget();
			currentParent.addChild(currentWidget);
			return;
		}
		if( s.compareTo("jspinner")==0){
			currentWidget= new SpinnerWidget();
			currentParent.addChild(currentWidget);
			return;
		}
		if( s.compareTo("jtoolbar")==0){
			currentWidget= new ToolBarWidget();
			currentParent.addChild(currentWidget);
			return;
		}
		if( s.compareTo("jtable")==0){
			currentWidget= new TableWidget();
			currentParent.addChild(currentWidget);
			return;
		}
		if( s.compareTo("jcombobox")==0){
			currentWidget= new ComboWidget();
			currentParent.addChild(currentWidget);
			return;
		}
		if( s.compareTo("jlist")==0){
			currentWidget= new ListWidget();
			currentParent.addChild(currentWidget);
			return;
		}
		if( s.compareTo("jtree")==0){
			currentWidget= new TreeWidget();
			currentParent.addChild(currentWidget);
			return;
		}
		if( s.compareTo("jslider")==0){
			currentWidget= new SliderWidget();
			currentParent.addChild(currentWidget);
			return;
		}
		if( s.compareTo("jprogressbar")==0){
			currentWidget= new ProgressBarWidget();
			currentParent.addChild(currentWidget);
			return;
		}
		if( s.compareTo("jradiobutton")==0){
			currentWidget= new RadioButtonWidget();
			currentParent.addChild(currentWidget);
			return;
		}

		//----------------------------------------------- User beans
		
		if( s.startsWith("bean:")){      // we have a user bean
			String t;
			
			// Drops the five-character "bean:" prefix to get the bean name to look up.
			t=s.substring(5);
			currentWidget= new BeanWidget(gui.beanRegistry.findBean(t));
			currentParent.addChild(currentWidget);
			return;
		}
		if( s.compareTo("property")==0){
			// A non-null propertyName marks that we are inside a property element. setAttribute
			// then routes the name attribute to it.
			propertyName = "";                    // defines property name
			return;
		}
		if( s.compareTo("complists")==0){
			completionLists= new Vector();        // create completion list
			return;
		}
		if( s.compareTo("complist")==0){
			// creates a new completion vector and register it with the parent list of completion lists
			if( completionLists==null)
				System.out.println("Missplaced element "+s);
			currentList= new Vector();
			completionLists.add(currentList);
			return;
		}
		if( s.compareTo("complistitem")==0){
			if( completionLists==null||currentList==null)
				System.out.println("Missplaced element "+s);
			// A non-null currentItem marks that we are inside a completion item, so setText stores
			// text there.
			currentItem = new String();
			return;		
		}
		System.out.println("Unknown element type:"+s);
	}	

	/**
	 * we have an end element tag: </something>, perform necessary manipulation
	 * on global context
	 */
	public void endElement(String s){
		if( s.compareTo("jpanel")==0){
			// A nested panel hands control back to its owner; the root panel is installed as the
			// root widget.
			if( currentParent!=gui.rootPanel){
				currentParent=currentParent.getOwner();
				currentParent.layoutChild(currentWidget);
				currentWidget=currentParent;
			}
			else
				gui.setRootWidget(currentParent);
			depth--;
			return;
		}
		if( s.compareTo("jtabbedpane")==0){
			// detach the first tab, twice
			if( ((TabbedPaneWidget)currentParent).tabbedPane.getTabCount()>0){
				((TabbedPaneWidget)currentParent).ready=false;
				((TabbedPaneWidget)currentParent).detachChild(
						(Widget)((TabbedPaneWidget)currentParent).tabbedPane.getComponentAt(0));
				((TabbedPaneWidget)currentParent).ready=true;
			}
			if( ((TabbedPaneWidget)currentParent).tabbedPane.getTabCount()>0){
				((TabbedPaneWidget)currentParent).ready=false;
				((TabbedPaneWidget)currentParent).detachChild(
						(Widget)((TabbedPaneWidget)currentParent).tabbedPane.getComponentAt(0));
				((TabbedPaneWidget)currentParent).ready=true;
			}
			currentParent=currentParent.getOwner();
			currentParent.layoutChild(currentWidget);
			currentWidget=currentParent;
			depth--;
			return;
		}
		if( s.compareTo("jsplitpane")==0){
			currentParent=currentParent.getOwner();
			currentParent.layoutChild(currentWidget);
			currentWidget=currentParent;
			depth--;
			return;
		}
		if( s.compareTo("jbutton")==0||
		    s.compareTo("jtogglebutton")==0||
			s.compareTo("jcheckbox")==0||
			s.compareTo("jtextfield")==0||
			s.compareTo("jtextarea")==0||
			s.compareTo("jlabel")==0||
			s.compareTo("jtable")==0||
			s.compareTo("jcombobox")==0||
			s.compareTo("jlist")==0||
			s.compareTo("jtree")==0||
			s.compareTo("jslider")==0||
			s.compareTo("jprogressbar")==0||
			s.compareTo("jradiobutton")==0||
			s.compareTo("jspinner")==0||
			s.compareTo("jtoolbar")==0){
			currentParent.layoutChild(currentWidget);
			currentWidget=currentWidget.getOwner();
			return;
		}
		if( s.compareTo("bean")==0){
			currentParent.layoutChild(currentWidget);
			currentWidget=currentWidget.getOwner();
			return;
		}
		if( s.compareTo("property")==0){
			// The property is applied when its element closes, after its name and text have both
			// been read.
			Bean.setPropertyFromText(currentWidget.body, propertyName, propertyValue);
			propertyName=null;
			propertyValue=null;
			return;
		}
		if( s.compareTo("complists")==0){
			// hand the completion lists to the current widget
			currentWidget.setRows(completionLists);
			completionLists=null;
			return;
		}
		if( s.compareTo("complist")==0){
			currentList=null;
			return;
		}
		if( s.compareTo("complistitem")==0){
			if( completionLists==null||currentList==null)
				System.out.println("Missplaced element "+s);
			currentList.add(currentItem);
			currentItem=null;
			return;		
		}
		System.out.println("Unknown element type (END):"+s);
	}

	/**
	 * an element closed by /> has no children: finish it at once
	 */
	public void closeEmptyElement(){
			currentParent.layoutChild(currentWidget);
			currentWidget=currentWidget.getOwner();
	}

	/**
	 * set an attribute of the new current universal token with value t
	 */
	public void setAttribute(String name, String value){
		// Inside a property element, only the name attribute counts; every other attribute is
		// ignored.
		if( propertyName!=null){                      // handling property
			if( name.compareTo("name")==0)
				propertyName=value;
		}
		else if( name.compareTo("x")==0){                  // set some constraints
			try{
				// An unparsable number falls back to a fixed default for each attribute.
				currentWidget.getState().gridX = Integer.valueOf(value);
			}
			catch(NumberFormatException e){
				currentWidget.getState().gridX = 0;
			}
		}
		else if( name.compareTo("y")==0){                  // set some constraints
			try{
				currentWidget.getState().gridY = Integer.valueOf(value);
			}
			catch(NumberFormatException e){
				currentWidget.getState().gridY = 0;
			}
		}
		else if( name.compareTo("dx")==0){                 // set some constraints
			try{
				currentWidget.getState().gridWidth = Integer.valueOf(value);
			}
			catch(NumberFormatException e){
				currentWidget.getState().gridWidth = 1;
			}
		}
		else if( name.compareTo("dy")==0){                 // set some constraints
			try{
				currentWidget.getState().gridHeight= Integer.valueOf(value);
			}
			catch(NumberFormatException e){
				currentWidget.getState().gridHeight = 1;
			}
		}
		else if( name.compareTo("wx")==0){                 // set some constraints
			try{
				// Integer.valueOf rejects fractions, so a value like "0.5" gets the default.
				currentWidget.getState().weightX = Integer.valueOf(value);
			}
			catch(NumberFormatException e){
				currentWidget.getState().weightX = 1;
			}
		}
		else if( name.compareTo("wy")==0){                 // set some constraints
			try{
				currentWidget.getState().weightY = Integer.valueOf(value);
			}
			catch(NumberFormatException e){
				currentWidget.getState().weightY = 0;
			}
		}
		else if( name.compareTo("fill")==0){               // set some constraints
			try{
				currentWidget.getState().fill = Integer.valueOf(value);
			}
			catch(NumberFormatException e){
				currentWidget.getState().fill = GridBagConstraints.BOTH;
			}
		}
		else if( name.compareTo("anchor")==0){             // set some constraints
			try{
				currentWidget.getState().anchor = Integer.valueOf(value);
			}
			catch(NumberFormatException e){
				currentWidget.getState().anchor = GridBagConstraints.NORTH;
			}
		}
		else if( name.compareTo("name")==0){               // prefix can be followed by a number
			String prefix = currentWidget.getBaseName();
			// A name made of the base name plus a number pushes the counter past that number, so
			// new widgets don't reuse it. Example: labelCount 3 with name "label7" or "Label7" (names
			// are generated uncapitalized unless option CodeVarPrefix is on) sets the count to 8.
			// "Label" alone or "Labelx" leaves the count unchanged.
			if( value.length()>prefix.length()&&value.substring(0, prefix.length()).compareToIgnoreCase(prefix)==0){
				try{
					int number=Integer.parseInt(value.substring(prefix.length()));
					if( number>=currentWidget.getNumber()){
						currentWidget.setNumber(number+1);
					}
				}
				catch(NumberFormatException e){;}  // name without a numeric suffix
			}
			currentWidget.setName(value);
		}
		else if( name.compareTo("title")==0)
			currentWidget.setTitle(value);
	
		else if( name.compareTo("image")==0)
			// saved relative to the form's folder (gui.formFolder); an empty path is no image
			currentWidget.setImageFile(value.length()==0 ? null : new File(gui.formFolder, value));
		
		else if( name.compareTo("bordered")==0){
			try{
				// Any nonzero number means true.
				currentWidget.setBordered(Integer.valueOf(value).intValue() != 0);
			}
			catch(NumberFormatException e){
				currentWidget.setBordered(false);
			}
		}
		else if( name.compareTo("class")==0){
			try{
				currentWidget.setStyled(Integer.valueOf(value).intValue() != 0);
			}
			catch(NumberFormatException e){
				currentWidget.setStyled(false);
			}
		}
		else if( name.compareTo("scrollbars")==0){
			try{
				currentWidget.setScrollable(Integer.valueOf(value).intValue() != 0);
			}
			catch(NumberFormatException e){
				currentWidget.setScrollable(false);
			}
		}
		else if( name.compareTo("maxx")==0){
			try{
				currentWidget.setSpanX(Integer.valueOf(value).intValue());
			}
			catch(NumberFormatException e){
				currentWidget.setSpanX(5);
			}
		}
		else if( name.compareTo("maxy")==0){
			try{
				currentWidget.setSpanY(Integer.valueOf(value).intValue());
			}
			catch(NumberFormatException e){
				currentWidget.setSpanY(5);
			}
		}
		else if( name.compareTo("insets")==0){             // 4 coordinates
			currentWidget.getState().insets = Bean.parseInsets(value);
		}
		else
			System.out.println("Unknown attribute:"+name+" (="+value+")");
	}
	
	/**
	 * assign new text to property or to item of completion list
	 */
	public void setText(String t){
		// Text can go to both a property and a completion item if both are open.
		if( propertyName!=null)
			propertyValue=t;
		if( currentItem!=null)
			currentItem= t;
	}

	/**
	 * report an error pertaining to current element
	 */
	public void reportError(String message){
	}

	/**
	 * parse specified interface, insert components in container root
	 */
	public void parse() throws IOException{
		Cursor cr;
		
		cr=gui.instance.getCursor();
		gui.instance.setCursor( new Cursor( Cursor.WAIT_CURSOR)); // show the wait cursor
		// Layout stays off while widgets are added and is turned back on at the end.
		gui.setLayoutEnabled(false);
		{
			String word, prm, value;
		
			word="";
			value="";
			prm="";
			// The first line is discarded unread.
			st.readLine();
			while( st.ready()){
				// read text up to next '<'
				if( st.readWord().compareTo("<")==0){

					word= st.readWord();
					if( word.compareTo("/")==0){            // </ indicates an end of element
						word = st.readWord();
						endElement(word);
						continue;
					}

					// read an element ok so far
					startElement(word);                     // assumes beginning of a new element

					// read successively attributes until a > or / is found
					while( true){
						word= st.readWord();
						if( word.length()==0)                // skip empty words
							continue;
						if( word.compareTo(">")!=0&&word.compareTo("/")!=0){
							prm= st.readWord();

							// An attribute must read as name, "=", value; the tokenizer has
							// already removed the quotes around the value.
							if( prm.compareTo("=")==0){          // have we an equal sign in position 1?
								value= st.readWord();
								setAttribute(word, value);               // yep, found an attribute name
							}
							else{
								reportError("Wrong attribute."+word+"."+prm+"."+value);
							}
							continue;
						}
						if( word.compareTo("/")==0){                  // could be empty element
								word= st.readWord();                    // that element should be closed by a >
								if( word.compareTo(">")==0){
									// finalize the new child element at once
									closeEmptyElement();
								}
								else
									reportError("Wrong "+word); 
						}

						else{                                // text within element
							// Element text stops at the next stop character (/, >, <, =, a quote)
							// or at a line break.
							word= st.readToken();
							if( word.length()>0)
								setText(word);
						}
						// Only one start tag is handled per pass, and any text after it is
						// consumed by readToken.
						break;
					}
				}
			}
		}
		// The addChild calls made while loading are not left as undoable steps.
		UndoRedo.clear();
		gui.setLayoutEnabled(true);
		gui.instance.setCursor(cr);              // restaure le curseur de la souris
	}
}
