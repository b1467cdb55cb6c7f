/*
 * Shows text with '|' as line breaks and returns it with every newline turned back into '|'.
 */
package zalritro.utils;

import javax.swing.JTextArea;

class PipeTextArea extends JTextArea {
    public PipeTextArea(String text, int rows, int cols, boolean wrap) {
        super(text, rows, cols);
        this.setLineWrap(wrap);
        this.setWrapStyleWord(true);
    }

    public String getText() {
        return super.getText().replace('\n', '|');
    }

    public void setText(String text) {
        super.setText(text.replace('|', '\n'));
    }
}
