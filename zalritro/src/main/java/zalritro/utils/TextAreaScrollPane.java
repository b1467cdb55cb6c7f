/*
 * Puts a PipeTextArea inside a scroll pane with the given scrollbar policies.
 */
package zalritro.utils;

import javax.swing.JScrollPane;

public class TextAreaScrollPane extends JScrollPane {
    PipeTextArea textArea;

    public TextAreaScrollPane(String text, int rows, int cols, int vsbHint, int hsbHint) {
        super(vsbHint, hsbHint);
        // Lines wrap at word boundaries only when no horizontal scrollbar may appear.
        textArea = new PipeTextArea(text, rows, cols, hsbHint == HORIZONTAL_SCROLLBAR_NEVER);
        super.setViewportView(textArea);
    }
}
