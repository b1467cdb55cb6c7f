/*
 * Loads a layout saved by the designer, from the first argument or a default path, and looks its
 * widgets up by their designer names. Each widget is then cast to the Swing type the layout gave
 * it. The form goes into a frame that exits the program when closed. nameField is fetched once
 * before the listener is made, so each click reads the text the field holds at that moment.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;

import zalritro.runtime.ComponentNotFoundException;
import zalritro.runtime.JVDComponent;

/**
 * Loads a layout saved by the designer into a window and answers its button.
 */
public class RuntimeExample {
	public static void main(String[] args) throws Exception {
		String file = args.length > 0 ? args[0] : "runtime/example/example.xml";
		final JVDComponent form = new JVDComponent(file);
		final JTextField nameField = (JTextField)form.get("nameField");
		((JButton)form.get("helloButton")).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("Hello, "+nameField.getText()+"!");
			}
		});
		// A name that is absent from the layout throws ComponentNotFoundException. The example
		// prints the message and still opens the window.
		try {
			form.get("quitButton");
		} catch (ComponentNotFoundException e) {
			System.out.println(e.getMessage());
		}
		JFrame frame = new JFrame("zalritro runtime example");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(form);
		frame.pack();
		frame.setVisible(true);
	}
}
