/*
 * A Swing text field whose document rejects any insertion containing a non-digit, beeping instead,
 * and puts "0" back whenever a removal or replacement leaves it empty. The shared updating flag
 * ties the document overrides to setText, so the "0" written from inside remove or replace passes
 * straight to the plain methods rather than re-entering the empty check. getIntValue parses the
 * text and falls back to 0.
 */
package zalritro.utils;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * A JTextField that accepts only numeric input.
 * - disallows typing letters using PlainDocument
 * - defaults to "0" if left blank
 */
public class NumericTextField extends JTextField {
  /**
   * Set while remove, replace or setText is running, so nested edits such as the refilling
   * setText("0") skip the empty check.
   */
  boolean updating = false;  // Disallow recursive calls during updating
  @Override
  protected Document createDefaultModel() {
    return (new PlainDocument() {
      @Override
      public void insertString(int offset, String s, AttributeSet a)
       throws BadLocationException {
        boolean isnum = true;  // check the new characters!
        for(int i = 0; i < s.length(); i++)
          if(!Character.isDigit(s.charAt(i)))
            isnum = false;
        if(isnum) super.insertString(offset, s, a);
        else Toolkit.getDefaultToolkit().beep();
      }
      @Override
      public void remove(int offset, int len) 
       throws BadLocationException {
        if(!updating) {
          updating = true;
          super.remove(offset, len);
          // Backspacing over a lone "7" leaves length 0, so the text becomes "0".
          if(getLength() < 1)
            setText("0");
          updating = false;
        } else
          super.remove(offset, len);
      }
      @Override
      public void replace(int offset, int len, String s, AttributeSet a)
       throws BadLocationException {
        if(!updating) {
          updating = true;
          super.replace(offset, len, s, a);
          if(getLength() < 1)
            setText("0");
          updating = false;
        } else
          super.replace(offset, len, s, a);
      }
    });
  }
  /** 
   * Return current contents as an integer.
   */
  public int getIntValue() {
    // A digit string beyond int range, such as 9999999999, throws here and yields 0.
    try { return Integer.parseInt(getText()); }
    catch (NumberFormatException nf) { return 0; }
  }
  /** 
   * Set the contents with an integer.
   */
  public void setIntValue(int n) {
    this.setText(String.valueOf(n));
  }
  /**
   * Empty text becomes "0".
   */
  @Override
  public void setText(String text) {
    if(!updating) {
      updating = true;
      if(text.length() < 1) text = "0";
      super.setText(text);
      updating = false;
    } else
      super.setText(text);
  }
}
