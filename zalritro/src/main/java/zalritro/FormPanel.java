/*
 * Wraps a JPanel in a GridBagLayout with an optional border, plus addComponent overloads that fill
 * in defaults. Each shorter overload passes fixed values to a longer one, ending in the nine- or
 * ten-argument form. That form writes every field of one shared constraints object before adding
 * the component.
 */
package zalritro;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class FormPanel extends JPanel {
	/**
	 * Replaced by each setupLayout call; a new layout holds no constraints for components added
	 * before it.
	 */
	private GridBagLayout layout = null;
	private GridBagConstraints constraints = null;
	protected String title = null;
	protected boolean titled = true;
	
	public FormPanel() {
		setupLayout(null, false);
	}

	public FormPanel(boolean titled) {
		this.titled = titled;
		setupLayout(null, this.titled);
	}

	public FormPanel(String titleStr) {
		// A null title throws NullPointerException from the String constructor.
		title = new String(titleStr);
		titled = true;
		setupLayout(title, true);
	}

	public void setupLayout(String titleStr, boolean addBorder) {
		layout = new GridBagLayout();
		constraints = new GridBagConstraints();
		setLayout(layout);
		TitledBorder titledBorder;
		// A title gives a dark gray titled line border; no title with addBorder gives a light gray
		// one with an empty title; otherwise the border is removed.
		if(titleStr != null) {
			titledBorder = BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.darkGray), titleStr);
			titledBorder.setTitleColor(Color.black);
			setBorder(titledBorder);
		} else if(addBorder) {
			titledBorder = BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.lightGray), "");
			titledBorder.setTitleColor(Color.black);
			setBorder(titledBorder);
		} else {
			setBorder(null);
		}
	}
	
	public void addComponent(Component comp, int x, int y, int dw, int dh, int wx, int wy, int f, int a, Insets i) {
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.gridwidth = dw;
		constraints.gridheight = dh;
		constraints.fill = f;
		constraints.weightx = wx;
		constraints.weighty = wy;
		constraints.anchor = a;
		constraints.insets = i;
		layout.setConstraints(comp, constraints);
		add(comp);
	}

	public void addComponent(Component comp, int x, int y, int dw, int dh, int wx, int wy, int f, int a) {
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.gridwidth = dw;
		constraints.gridheight = dh;
		constraints.fill = f;
		constraints.weightx = wx;
		constraints.weighty = wy;
		constraints.anchor = a;
		// Insets are reset to zero so that insets from an earlier ten-argument call do not leak
		// into this one.
		constraints.insets = new Insets(0, 0, 0, 0);
		layout.setConstraints(comp, constraints);
		add(comp);
	}

	public void addComponent(Component comp, int x, int y, int dw, int dh, int wx, int wy, int f) {
		addComponent(comp, x, y, dw, dh, wx, wy, f, GridBagConstraints.NORTH);
	}

	public void addComponent(Component comp, int x, int y, int dw, int dh, int wx, int wy) {
		addComponent(comp, x, y, dw, dh, wx, wy, GridBagConstraints.BOTH, GridBagConstraints.NORTH);
	}

	/**
	 * Defaults of weightx 1, weighty 0, fill BOTH and anchor NORTH stretch the component sideways
	 * while it claims no extra height.
	 */
	public void addComponent(Component comp, int x, int y, int dw, int dh) {
		addComponent(comp, x, y, dw, dh, 1, 0, GridBagConstraints.BOTH, GridBagConstraints.NORTH);
	}

	public void addComponent(Component comp, int x, int y) {
		addComponent(comp, x, y, 1, 1, 1, 0);
	}

	public void addLabel(String label, int x, int y) {
		addComponent(new JLabel(label), x, y, 1, 1);
	}
}
