/*
 * A JPanel laid out with GridBagLayout; its addComponent overloads place each child at a given
 * cell with a span, weights, fill and anchor. One GridBagConstraints object is reused for every
 * add, which works because GridBagLayout.setConstraints stores a copy. The constructor chosen
 * decides which border init draws.
 */
package zalritro.runtime;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

class GridPanel extends JPanel {
	private GridBagLayout layout= null;
	private GridBagConstraints constraints= null;
	protected String title= null;
	protected boolean bordered= true;

	public GridPanel() {
		super();
		init(null, false);
	}

	public GridPanel(boolean bordered) {
		super();
		this.bordered= bordered;
		init(null, bordered);
	}

	public GridPanel(String title) {
		super();
		this.title= new String(title);
		this.bordered= true;
		init(this.title, this.bordered);
	}

	/**
	 * With a title, a dark gray one-pixel line carries that title. Without a title, bordered gives
	 * a light gray line with an empty title, and unbordered removes the border.
	 */
	public void init(String title, boolean bordered) {
		layout= new GridBagLayout();
		constraints= new GridBagConstraints();
		setLayout(layout);
		if (title == null) {
			if (bordered) {
				Border matteBorder= BorderFactory.createMatteBorder(1, 1, 1, 1, Color.lightGray);
				TitledBorder border= BorderFactory.createTitledBorder(matteBorder, "");
				border.setTitleColor(Color.black);
				setBorder(border);
			}
			else 
				setBorder(null);
		}
		else {
			Border matteBorder= BorderFactory.createMatteBorder(1, 1, 1, 1, Color.darkGray);
			TitledBorder border= BorderFactory.createTitledBorder(matteBorder, title);
			border.setTitleColor(Color.black);
			setBorder(border);
		}
	}

	public void addComponent(Component component, int x, int y, int dx, int dy, int wx, int wy, int fill, int anchor, Insets insets) {
		constraints.gridx= x;
		constraints.gridy= y;
		constraints.gridwidth= dx;
		constraints.gridheight= dy;
		constraints.fill= fill;
		constraints.weightx= wx;
		constraints.weighty= wy;
		// An anchor of 0, which GridConstraints holds by default, is replaced by NORTH.
		constraints.anchor= (anchor == 0) ? GridBagConstraints.NORTH : anchor;
		constraints.insets= insets;
		layout.setConstraints(component, constraints);
		add(component);
	}

	public void addComponent(Component component, int x, int y, int dx, int dy, int wx, int wy, int fill, int anchor) {
		constraints.gridx= x;
		constraints.gridy= y;
		constraints.gridwidth= dx;
		constraints.gridheight= dy;
		constraints.fill= fill;
		constraints.weightx= wx;
		constraints.weighty= wy;
		constraints.anchor= (anchor == 0) ? GridBagConstraints.NORTH : anchor;
		// This overload resets insets to zero so values from an earlier call do not carry over.
		constraints.insets= new Insets(0, 0, 0, 0);
		layout.setConstraints(component, constraints);
		add(component);
	}

	public void addComponent(Component component, int x, int y, int dx, int dy, int wx, int wy) {
		// Shortest form: fills both directions, anchors north, zero insets.
		addComponent(component, x, y, dx, dy, wx, wy, GridBagConstraints.BOTH, GridBagConstraints.NORTH);
	}
}
