/*
 * Checks Bean's helpers: which properties of a component count as changed against a freshly made
 * one, and property values set from text and written back as text.
 */
package zalritro;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.beans.PropertyDescriptor;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.plaf.ColorUIResource;

import org.junit.Test;

public class BeanTest {

	@Test
	public void changedPropertiesHoldOnlyWhatDiffersFromAFreshComponent() {
		JButton body = new JButton("OK");
		body.setBackground(Color.red);
		// a look and feel default is no change
		body.setForeground(new ColorUIResource(Color.blue));
		// The button's text matches the fresh one, so the background is the only property
		// reported.
		PropertyDescriptor[] changed = Bean.getChangedProperties(body, new JButton("OK"));
		assertEquals(1, changed.length);
		assertEquals("background", changed[0].getName());

		// a color a bean only inherits from its parent, the selection's yellow, is no change
		JPanel selected = new JPanel();
		selected.setBackground(Color.yellow);
		JComponent bean = new JComponent() {};
		selected.add(bean);
		// Until it is set, the bean's background comes from its parent; setting the same yellow on
		// the bean itself turns it into a change.
		assertEquals(0, Bean.getChangedProperties(bean, new JComponent() {}).length);
		bean.setBackground(Color.yellow);
		assertEquals("background", Bean.getChangedProperties(bean, new JComponent() {})[0].getName());
	}

	@Test
	public void textValuesRoundTripThroughAComponent() {
		JButton button = new JButton();
		// The color goes in as a #rrggbb hex string and the margin as four comma-separated
		// numbers; colorToHex and insetsToString give them back in the same forms.
		Bean.setPropertyFromText(button, "background", "#ff8000");
		Bean.setPropertyFromText(button, "margin", "1,2,3,4");
		assertEquals("#ff8000", Bean.colorToHex(button.getBackground()));
		assertEquals("1,2,3,4", Bean.insetsToString(button.getMargin()));
	}
}
