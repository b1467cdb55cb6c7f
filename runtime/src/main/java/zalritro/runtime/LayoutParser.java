/*
 * Reads a layout XML file token by token and builds a tree of component elements rooted at the
 * first jpanel. parse drives the loop and calls startElement, setAttribute, setText, endElement
 * and popElement. These calls share the parent and current pointers, so a start tag's attributes
 * are always applied before the next tag changes them. Container tags (jpanel, jtabbedpane,
 * jsplitpane) move parent down and their end tags move it back up, while property and complist
 * tags gather values that endElement hands to the current element.
 */
package zalritro.runtime;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import zalritro.xml.XmlTokenizer;

public class LayoutParser {

	XmlTokenizer tokenizer;
	/**
	 * The layout file's folder: the designer saves image paths relative to it.
	 */
	File folder;
	
	ContainerElement root;
	int depth = 0;
	/**
	 * Container that new elements are added to; it stays null until the first jpanel, which
	 * becomes root.
	 */
	ContainerElement parent = null;
	/**
	 * Element that attributes, properties and lists apply to: the most recently opened element, or
	 * the container returned to after an end tag.
	 */
	ComponentElement current = null;
	/**
	 * Non-null while a property tag is open; it starts as an empty string and becomes the value of
	 * the property's name attribute.
	 */
	String propertyName = null;
	String propertyValue = null;
	/**
	 * complists holds one vector per complist, complist is the vector being filled, and
	 * complistItem is the text of the open item.
	 */
	Vector complists = null;
	Vector complist = null;
	String complistItem = null;

	/**
	 * Reads "top,left,bottom,right". Fewer than four parts or any non-integer part gives null, and
	 * extra parts are ignored; for example, "2,4,2,4" gives Insets(2,4,2,4).
	 */
	public static Insets parseInsets(String s) {
		String[] items = s.split(",");
		if (items.length < 4)
			return null;
		int t,b,l,r;
		try {
			t = Integer.parseInt(items[0]);
			l = Integer.parseInt(items[1]);
			b = Integer.parseInt(items[2]);
			r = Integer.parseInt(items[3]);
		} catch (NumberFormatException e) {
			return null;
		}
		return new Insets(t, l, b, r);
	}
	
	public void startElement(String element) {
		// Only start tag names are trimmed; endElement compares its name as received.
		element = element.trim();
		if (element.compareTo("jpanel")==0) {
			// The first jpanel becomes root; a nested jpanel is added as a child of the current
			// parent and becomes the new parent.
			if (parent==null) {
				root = new RootPanelElement();
				parent = root;
				current = parent;
			}
			else {
				current = new RootPanelElement();
				parent.addChild(current);
				parent = (ContainerElement)current;
			}  
			depth++;
		}
		else if (element.compareTo("jtabbedpane")==0) {
			current = new TabbedPaneElement();
			parent.addChild(current);
			parent = (ContainerElement)current;
			depth++;
		}
		else if (element.compareTo("jsplitpane")==0) {
			current = new SplitPaneElement();
			parent.addChild(current);
			parent = (ContainerElement)current;
			depth++;
		}
		else if (element.compareTo("jbutton")==0) {
			current = new ButtonElement();
			parent.addChild(current);
		}
		else if (element.compareTo("jtogglebutton")==0) {
			current = new ToggleButtonElement();
			parent.addChild(current);
		}
 		else if (element.compareTo("jcheckbox")==0) {
			current = new CheckBoxElement();
			parent.addChild(current);
		}
 		else if (element.compareTo("jtextfield")==0) {
			current = new TextFieldElement();
			parent.addChild(current);
		}
		else if (element.compareTo("jtextarea")==0) {
			current = new TextAreaElement();
			parent.addChild(current);
		}
		else if (element.compareTo("jlabel")==0) {
			current = new LabelElement();
			parent.addChild(current);
		}
		else if (element.compareTo("jspinner")==0) {
			current = new SpinnerElement();
			parent.addChild(current);
		}
		else if (element.compareTo("jtoolbar")==0) {
			current = new ToolBarElement();
			parent.addChild(current);
		}
		else if (element.compareTo("jtable")==0) {
			current = new TableElement();
			parent.addChild(current);
		}
		else if (element.compareTo("jcombobox")==0) {
			current = new ComboBoxElement();
			parent.addChild(current);
		}
		else if (element.compareTo("jlist")==0) {
			current = new ListElement();
			parent.addChild(current);
		}
		else if (element.compareTo("jtree")==0) {
			current = new TreeElement();
			parent.addChild(current);
		}
		else if (element.compareTo("jslider")==0) {
			current = new SliderElement();
			parent.addChild(current);
		}
		else if (element.compareTo("jprogressbar")==0) {
			current = new ProgressBarElement();
			parent.addChild(current);
		}
		else if (element.compareTo("jradiobutton")==0) {
			current = new RadioButtonElement();
			parent.addChild(current);
		}
		else if (element.startsWith("bean:")) {
			// For "bean:com.x.Gauge" the class name is "com.x.Gauge". Each such tag rescans the
			// beans folder with a new loader, and an unknown class yields the JLabel placeholder
			// entry.
			String cls = element.substring(5);
			BeanLoader beans = new BeanLoader("beans");
			current = new BeanElement(beans.findBean(cls));
			parent.addChild(current);
		}
		else if (element.compareTo("property")==0) {
			// An empty name marks a property as open, so setAttribute sends its name attribute
			// here instead of to the element.
			propertyName = "";
		}
		else if (element.compareTo("complists")==0) {
			complists = new Vector();
		}
		else if (element.compareTo("complist")==0) {
			if (complists==null)
				System.out.println("Missplaced element "+element);
			// Each complist is appended to complists as soon as it starts, so items added later
			// land in the list already stored.
			complist = new Vector();
			complists.add(complist);
		}
		else if (element.compareTo("complistitem")==0) {
			if (complists==null || complist==null)
				System.out.println("Missplaced element "+element);
			// A non-null empty string marks an item as open so that setText stores its text.
			complistItem = new String();
		}
		else {
			System.out.println("Unknown element type:"+element);
		}
	}
	
	public void endElement(String element) {
		if (element.compareTo("jpanel")==0) {
			// Closing the root panel leaves parent and current on root; closing a nested panel
			// climbs to its parent.
			if (parent!=root) {
              parent = parent.getParent();
              current = parent;
			}
			depth--;
		}
		else if (element.compareTo("jtabbedpane")==0) {
            parent = parent.getParent();
            current = parent;
            depth--;
		}
		else if (element.compareTo("jsplitpane")==0) {
            parent = parent.getParent();
            current = parent;
            depth--;
		}
		else if (element.compareTo("jbutton")==0 ||
		         element.compareTo("jtogglebutton")==0 ||
		         element.compareTo("jcheckbox")==0 ||
		         element.compareTo("jtextfield")==0 ||
		         element.compareTo("jtextarea")==0 ||
		         element.compareTo("jlabel")==0 ||
		         element.compareTo("jtable")==0 ||
		         element.compareTo("jcombobox")==0 ||
		         element.compareTo("jlist")==0 ||
		         element.compareTo("jtree")==0 ||
		         element.compareTo("jslider")==0 ||
		         element.compareTo("jprogressbar")==0 ||
		         element.compareTo("jradiobutton")==0 ||
                element.compareTo("jspinner")==0 ||
                element.compareTo("jtoolbar")==0 ||
		         element.compareTo("bean")==0
			) {
			// Leaf end tags return current to the parent; a self-closing leaf has no end tag, so
			// parse calls popElement for it instead.
			current = current.getParent();
		}
		else if (element.compareTo("property")==0) {
			// Stores the collected name and value on current, then clears both so that later text
			// is not taken as a property value.
			current.addAttribute(propertyName,propertyValue);
			propertyName = null;
			propertyValue = null;
		}
		// any element type list
		else if (element.compareTo("complists")==0) {
			// All collected lists become the element's data, and getItems on list-like elements
			// then uses them instead of the sample items.
			current.setData(complists);
			complists = null;
		}
		else if (element.compareTo("complist")==0) {
			complist = null;
		}
		else if (element.compareTo("complistitem")==0) {
			if (complists==null || complist==null)
				System.out.println("Missplaced element "+element);
			// Items are added at their end tag, after setText has replaced the empty marker with
			// the item text.
			complist.add(complistItem);
			complistItem = null;
		}
		else {
			System.out.println("Unknown element type (END):"+element);
		}
	}
	
	public void popElement() {
		current = current.getParent();
	}
	
	/**
	 * A non-integer constraint value falls back to a default: x, y and wy become 0; dx, dy and wx
	 * become 1; fill becomes BOTH and anchor NORTH.
	 */
	public void setAttribute(String name, String value) {
		// While a property is open, only its name attribute counts and every other attribute is
		// dropped. Otherwise the attribute name selects the target: grid constraints, element
		// name, title, image, border, scrolling or insets.
		if (propertyName!=null) {  // defining property (name)
			if (name.compareTo("name")==0) {
				propertyName = value;
			}
		}
		else if (name.compareTo("x")==0) {
			try {
				current.getConstraints().gridx = Integer.valueOf(value);
			} catch (NumberFormatException e) {
				current.getConstraints().gridx = 0;
			}
		}
		else if (name.compareTo("y")==0) {
			try {
				current.getConstraints().gridy = Integer.valueOf(value);
			} catch (NumberFormatException e) {
				current.getConstraints().gridy = 0;
			}
		}
		else if (name.compareTo("dx")==0) {
			try {
				current.getConstraints().gridwidth = Integer.valueOf(value);
			} catch (NumberFormatException e) {
				current.getConstraints().gridwidth = 1;
			}
		}
		else if (name.compareTo("dy")==0) {
			try {
				current.getConstraints().gridheight = Integer.valueOf(value);
			} catch (NumberFormatException e) {
				current.getConstraints().gridheight = 1;
			}
		}
		else if (name.compareTo("wx")==0) {
			// Weights are parsed as integers, so a value such as "0.5" is not a number here and
			// falls back to the default.
			try {
				current.getConstraints().weightx = Integer.valueOf(value);
			} catch (NumberFormatException e) {
				current.getConstraints().weightx = 1;
			}
		}
		else if (name.compareTo("wy")==0) {
			try {
				current.getConstraints().weighty = Integer.valueOf(value);
			} catch (NumberFormatException e) {
				current.getConstraints().weighty = 0;
			}
		}
		else if (name.compareTo("fill")==0) {
			try {
				current.getConstraints().fill = Integer.valueOf(value);
			} catch (NumberFormatException e) {
				current.getConstraints().fill = GridBagConstraints.BOTH;
			}
		}
		else if (name.compareTo("anchor")==0) {
			try {
				current.getConstraints().anchor = Integer.valueOf(value);
			} catch (NumberFormatException e) {
				current.getConstraints().anchor = GridBagConstraints.NORTH;
			}
		}
		else if (name.compareTo("name")==0) {
			current.setName(value);
		}
		else if (name.compareTo("title")==0) {
			current.setText(value);
		}
		else if (name.compareTo("image")==0) {
			// an empty path is no image
			current.setFile(value.length()==0 ? null : new File(folder, value));
		}
		else if (name.compareTo("bordered")==0) {
			try {
				current.setBordered(Integer.valueOf(value)!=0);
			} catch (NumberFormatException e) {
				current.setBordered(false);
			}
		}
		else if (name.compareTo("class")==0) {
			// class attribute is ignored
		}
		else if (name.compareTo("scrollbars")==0) {
			try {
				current.setScrollable(Integer.valueOf(value)!=0);
			} catch (NumberFormatException e) {
				current.setScrollable(false);
			}
		}
		else if (name.compareTo("maxx")==0) {
		}
		else if (name.compareTo("maxy")==0) {
		}
		else if (name.compareTo("insets")==0) {
			// A malformed insets string stores null in the constraints.
			current.getConstraints().insets = parseInsets(value); 
		}
		else {
			System.out.println("Unknown attribute:"+name+" (="+value+")");
		}
	}
	
	public void setText(String text) {
		// Text goes to whichever of an open property or an open list item is pending; when both
		// are open, both receive the same text.
		if (propertyName!=null) { 
			propertyValue = text;
		}
		if (complistItem!=null) {
			complistItem = text;
		}
	}
	
	public void warn(String message) {
	}

	public LayoutParser(String file) throws IOException {
		tokenizer = new XmlTokenizer(new File(file)," \n\r","<>=/","/><=","\"'");
		// The folder is taken from the absolute path, so relative image paths resolve even when
		// the file name has no directory part.
		folder = new File(file).getAbsoluteFile().getParentFile();
	}
	
	/**
	 * Skips the header line, as the designer's XmlLoader does, so a file can be parsed only once;
	 * returns null when no jpanel tag was seen.
	 */
	public ContainerElement parse() throws IOException {
		String token;
		String value = "";
		String operator = "";
		String name = "";
		
		tokenizer.readLine();
		
		while (tokenizer.ready()) {
			token = tokenizer.readWord();
			// Only a word that follows "<" starts a tag; any other word between tags is skipped.
			if (token.compareTo("<")==0) {
				token = tokenizer.readWord();
				if (token.compareTo("/")==0) { // end tag
					token = tokenizer.readWord();
					endElement(token);
					continue;
				}
				// start tag
				startElement(token);
				// attributes
				while (true) {
					token = tokenizer.readWord();
					// After the tag name, words are read as name = value pairs until ">" or "/"; a
					// pair without "=" is passed to warn, which does nothing.
					if (token.length()==0) { // empty token, read the next one
						continue;
					}
					if (token.compareTo(">")==0 || token.compareTo("/")==0) {
						break;
					}
					name = token;
					operator = tokenizer.readWord();
					if (operator.compareTo("=")==0) {
						value = tokenizer.readWord();
						setAttribute(name,value);
					}
					else
						warn("Wrong attribute."+name+"."+operator+"."+value);
					if (token.compareTo(">")==0 || token.compareTo("/")==0) {
						break;
					}
				}
				
				// value
				if (token.compareTo("/")==0) { // no value
					token = tokenizer.readWord();
					if (token.compareTo(">")!=0) {
						warn("Wrong "+token);
						continue;
					}
					popElement();
				}
				else { // value found
					// Otherwise the next token is read as the element text and forwarded only when
					// it is non-empty.
					value = tokenizer.readToken();
					if (value.length()>0)
						setText(value);
					// text should end with end of element tag
				}
			}
		}
		return root;
	}

}
