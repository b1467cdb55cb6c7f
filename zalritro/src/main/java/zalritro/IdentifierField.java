/*
 * A text field that accepts only characters valid in a Java identifier and beeps for each
 * character it drops.
 */
package zalritro;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

class IdentifierField extends JTextField {
	protected Document createDefaultModel() {
		return new PlainDocument() {
			public void insertString(int offset, String str, AttributeSet attr)
				throws BadLocationException
				{
					char[] source = str.toCharArray();
					char[] result = new char[source.length];
					int j = 0;
					for (int i = 0; i < result.length; i++) {
						// Only the first character inserted at offset 0 is tested as an identifier
						// start; every other character is tested as an identifier part. Example:
						// pasting "9x_1" into an empty field drops the 9 and stores "x_1".
						if ( 
								(
										(offset == 0)&&
												(i == 0)&&
												Character.isJavaIdentifierStart(source[i])
								)||
								(
										((offset != 0)||(i != 0))&&
												Character.isJavaIdentifierPart(source[i]) 
								) 
						) {
							result[j++] = source[i];
						}else {
							Toolkit.getDefaultToolkit().beep();
						}
					};
					super.insertString(offset, new String(result, 0, j), attr);
				}
	};
}
}
