/*
 * A text field whose document drops every character found in the excluded string, beeping once for
 * each one it drops, and inserts the remaining characters at the requested offset.
 */
package zalritro;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

class FilteredTextField extends JTextField {
	String excluded;
	public FilteredTextField(String excl) {
		excluded = excl;
	}
	
	/**
	 * Swing calls this while the field is being constructed, before excluded is set, so excluded
	 * is read only when text is inserted.
	 */
	protected Document createDefaultModel() {
		return new PlainDocument() {
			public void insertString(int offset, String str, AttributeSet attr)
				throws BadLocationException
				{
					char[] source = str.toCharArray();
					char[] result = new char[source.length];
					int j = 0;
					for (int i = 0; i < result.length; i++) {
						if ((excluded.indexOf(source[i]) != -1)) {
							Toolkit.getDefaultToolkit().beep();
						} else {
							result[j++] = source[i];
						}
					};
					// Example: with excluded "<>", pasting "a<b" stores "ab" and beeps once.
					super.insertString(offset, new String(result, 0, j), attr);
				}
    };
  }
}
