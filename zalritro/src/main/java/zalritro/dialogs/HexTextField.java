package zalritro.dialogs;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

class HexTextField extends JTextField {
    @Override
    protected Document createDefaultModel() {
        // Accepts only '#' as the first character of the document, then hex digits at positions 1
        // to 6. Rejected characters beep, and the rest of the insert still goes through. Example:
        // pasting "#12345678" at offset 0 keeps "#123456" and beeps twice.
        return new PlainDocument() {
            @Override
            public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
                char[] chars = str.toCharArray();
                char[] acceptedChars = new char[chars.length];
                int acceptedCount = 0;
                // Position is the index in the inserted string plus the length already held, not
                // the count of characters kept so far, so a full field takes no more digits.
                for (int i = 0; i < acceptedChars.length; i++) {
                    // a leading '#' followed by at most six hex digits
                    if ((offs == 0 && i == 0 && chars[i] == '#') ||
                            ((offs != 0 || i != 0) && (i + getLength() < 7) &&
                            (
                                    Character.isDigit(chars[i]) ||
                                            chars[i] == 'a' || chars[i] == 'A' || chars[i] == 'b' || chars[i] == 'B' ||
                                            chars[i] == 'c' || chars[i] == 'C' || chars[i] == 'd' || chars[i] == 'D' ||
                                            chars[i] == 'e' || chars[i] == 'E' || chars[i] == 'f' || chars[i] == 'F'
                            ))) acceptedChars[acceptedCount++] = chars[i];
                    else {
                        Toolkit.getDefaultToolkit().beep();
                    }
                }

                super.insertString(offs, new String(acceptedChars, 0, acceptedCount), a);
            }
        };
    }
}
