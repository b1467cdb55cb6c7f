package zalritro.dialogs;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Text field whose document accepts only digits and commas.
 */
class IpAddressField extends JTextField {

    @Override
    protected Document createDefaultModel() {
        return new PlainDocument() {
            
            @Override
            public void insertString(
                int offset, 
                String s,  
                AttributeSet attributeSet)
                throws BadLocationException {
                
                char [] sourceStr = s.toCharArray(); 
                // Sized to the input as an upper bound; curPos counts the characters actually
                // kept.
                char [] targetStr = new char[sourceStr.length];
                
                int curPos = 0;
                
                String       textStr = getText(0, getLength()) ;
                int          commaCount = 0 ;
                
                for (int i = 0; i < textStr.length(); i++) {                    
                    if (textStr.charAt(i) == ',') {
                        commaCount++ ;
                    }
                }
                
                // accept digits, and commas while fewer than three are present
                for (int i = 0; i < targetStr.length; i++) {                    
                    // Commas are accepted only while the text, with those accepted so far, holds fewer
                    // than three. Each rejected character beeps once and is dropped, so "1a,2" typed into
                    // empty text inserts "1,2" with one beep.
                    if (!(Character.isDigit(sourceStr[i]) ||
                        (sourceStr[i] == ',') && (commaCount < 3))) {  
                        Toolkit.getDefaultToolkit().beep();
                    } else  {
                        targetStr[curPos++] = sourceStr[i];   
                        if (sourceStr[i] == ',')
                            commaCount++;
                    }
                }
                
                super.insertString(
                        offset, 
                        new String(targetStr, 0, curPos), 
                        attributeSet );
            }
        };
    }    
}
