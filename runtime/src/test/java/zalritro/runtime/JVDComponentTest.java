/*
 * Checks JVDComponent against the test resource layout.xml. Widgets come back by designer name
 * with their text, background, combo items, tab titles and the grid constraints saved for them. An
 * unknown name raises ComponentNotFoundException, and its message names both the missing widget
 * and the file.
 */
package zalritro.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.Test;

public class JVDComponentTest {

	String file() throws Exception {
		// JVDComponent takes a file path, so the class-path resource is turned into one. Going
		// through toURI decodes escaped characters such as spaces.
		return new File(getClass().getResource("/layout.xml").toURI()).getPath();
	}

	@Test
	public void loadsDesignerLayout() throws Exception {
		JVDComponent form = new JVDComponent(file());
		JButton button = (JButton) form.get("okButton");
		assertEquals("Press me", button.getText());
		assertEquals(Color.RED, button.getBackground());
		GridBagConstraints c = ((GridBagLayout) button.getParent().getLayout()).getConstraints(button);
		// GridBagConstraints keeps the weights as doubles, so the ints in the file print as 5.0
		// and 6.0. Fill 0 is NONE and anchor 17 is WEST.
		assertEquals("4 1 2 3 5.0 6.0 0 17", c.gridx+" "+c.gridy+" "+c.gridwidth+" "+c.gridheight+" "+c.weightx+" "+c.weighty+" "+c.fill+" "+c.anchor);
		// Insets compare by value, side by side, in top, left, bottom, right order.
		assertEquals(new Insets(1, 2, 3, 4), c.insets);
		assertEquals("Your name", ((JLabel) form.get("nameLabel")).getText());
		assertEquals("I agree", ((JCheckBox) form.get("agreeBox")).getText());
		JComboBox combo = (JComboBox) form.get("flavourCombo");
		assertEquals("Vanilla", combo.getItemAt(0));
		assertEquals("Ice Cream", combo.getItemAt(1));
		JTabbedPane tabs = (JTabbedPane) form.get("tabs");
		assertEquals("First", tabs.getTitleAt(0));
		assertEquals("Second", tabs.getTitleAt(1));
	}

	@Test
	public void getFindsComponentByDesignerName() throws Exception {
		JVDComponent form = new JVDComponent(file());
		assertTrue(form.get("okButton") instanceof JButton);
		assertEquals("Note", ((JLabel) form.get("noteLabel")).getText());
		try {
			form.get("missing");
			fail("missing was found");
		} catch (ComponentNotFoundException e) {
			// The message is also passed as the assertion text, so a failing check shows what the
			// message actually said.
			assertTrue(e.getMessage(), e.getMessage().contains("missing") && e.getMessage().contains(file()));
		}
	}
}
