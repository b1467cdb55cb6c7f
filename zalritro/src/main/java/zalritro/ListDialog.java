/*
 * Edits a widget's rows as columns of text, with one text area per column and one item per line,
 * in a frame placed beside the main window. Only one dialog is live at a time: opening another
 * commits and disposes the one held in the static current field. Edits reach the widget only
 * through commit, which has readAreas build a fresh Vector of column Vectors and passes it to
 * setRows. Commit runs on Update, on window close and when the dialog is replaced. When the widget
 * has sub-items, a spinner sets the number of columns, adding empty areas or dropping the last
 * ones.
 */
package zalritro;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import zalritro.utils.ResourceUtils;

public class ListDialog extends JFrame implements WindowListener {

	/**
	 * The open dialog, or null once it has closed.
	 */
	public static ListDialog current = null;
	Widget page;
	/**
	 * A Vector of column Vectors of Strings; readAreas replaces it with a new Vector rather than
	 * editing it.
	 */
	Vector rows = null;
	/**
	 * areas, scrollPanes and content's children stay parallel index by index, and stateChanged
	 * relies on this to remove the same column from all three.
	 */
	Vector areas = null;
	Vector scrollPanes = null;

	/**
	 * Pixel size of one column's area; the frame width and the scroll steps are derived from it.
	 */
	int columnWidth = 150;
	int rowHeight = 220;
	ColumnsPanel panel;

	/**
	 * Only sets the system look and feel and ignores any failure; it opens no dialog.
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch(ClassNotFoundException   e){} catch(InstantiationException e){ } catch(IllegalAccessException  e){	} catch(UnsupportedLookAndFeelException e) { }

	}

	public ListDialog(Widget page) {
		super("List Items");
		// Closing goes through windowClosing so that edits are committed before the frame is
		// disposed.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(this);

		// The previous dialog commits its edits before it is disposed, as its windowClosing does.
		if (current != null) {
			current.commit();
			current.dispose();
		}
		current = this;

		setIconImage(ResourceUtils.loadIcon("img/icon.png").getImage());

		// panel must exist before setPage, because setPage rebuilds its areas.
		panel = new ColumnsPanel();
		setPage(page);

		setContentPane(this.panel);
		Dimension size = panel.getPreferredSize();
		// The width fits one column plus 14 pixels, so extra columns scroll horizontally.
		size.width = columnWidth + 14;
		panel.setPreferredSize(size);

		pack();
		Point p = gui.locationBeside(this, gui.instance);
		setLocation((int) p.getX(), (int) p.getY());

		setVisible(true);
	}

	/**
	 * commitTo writes to the page passed in, while commit writes to the dialog's own page; both
	 * rebuild rows from the areas first.
	 */
	void commitTo(Widget page) {
		panel.readAreas();
		page.setRows(rows);
	}

	void commit() {
		panel.readAreas();
		page.setRows(rows);
	}

	/**
	 * Rebuilds the areas from the new page's rows and drops any area text not yet committed.
	 */
	public void setPage(Widget page) {
		this.page = page;
		rows = this.page.getRows();
		panel.rebuildAreas();
	}

	class ColumnsPanel extends JPanel implements ActionListener, ChangeListener {
		JPanel content;
		JScrollPane scroll;

		JSpinner colsSpinner;
		JLabel colsLabel;
		SpinnerNumberModel spinnerModel;
		JButton updateButton;
		/**
		 * Set while rebuildAreas changes the spinner, so that stateChanged ignores that change.
		 */
		boolean updating = false;
		
		public ColumnsPanel() {
			GridBagLayout gridBag = new GridBagLayout();
			GridBagConstraints cons = new GridBagConstraints();
			this.setLayout(gridBag);

			content = new JPanel();

			// Column count runs from 1 to 100 and starts at 1.
			spinnerModel = new SpinnerNumberModel(1, 1, 100, 1);
			spinnerModel.addChangeListener(this);
			colsSpinner = new JSpinner(spinnerModel);

			// Never scrolls vertically, because each column area has its own scroll pane.
			scroll = new JScrollPane(content,
					JScrollPane.VERTICAL_SCROLLBAR_NEVER,
					JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			// One step moves one column: its width plus the 5-pixel gap of the JPanel's default
			// FlowLayout.
			scroll.getHorizontalScrollBar().setUnitIncrement(columnWidth + 5);
			scroll.getHorizontalScrollBar().setBlockIncrement(columnWidth + 5);
			scroll.setPreferredSize(new Dimension(columnWidth + 14, rowHeight + 30));
			scroll.setMinimumSize(new Dimension(columnWidth + 14, rowHeight + 30));
			scroll.setWheelScrollingEnabled(true);

			// scrolling area holding one text area per column
			cons.gridx = 0;
			cons.gridy = 0;
			cons.gridwidth = 3;
			cons.gridheight = 1;
			cons.fill = GridBagConstraints.HORIZONTAL;
			cons.weightx = 1.0;
			cons.weighty = 0.0;
			cons.anchor = GridBagConstraints.NORTHWEST;
			gridBag.setConstraints(scroll, cons);
			add(scroll);

			colsLabel = new JLabel("Cols: ");
			cons.gridx = 0;
			cons.gridy = 1;
			cons.gridwidth = 1;
			cons.gridheight = 1;
			cons.fill = GridBagConstraints.NONE;
			cons.weightx = 0.0;
			cons.weighty = 1.0;
			cons.anchor = GridBagConstraints.NORTHWEST;
			gridBag.setConstraints(colsLabel, cons);
			add(colsLabel);			
			
			cons.gridx = 1;
			cons.gridy = 1;
			cons.gridwidth = 1;
			cons.gridheight = 1;
			cons.fill = GridBagConstraints.NONE;
			cons.weightx = 0.0;
			cons.weighty = 1.0;
			cons.anchor = GridBagConstraints.NORTHWEST;
			gridBag.setConstraints(colsSpinner, cons);
			add(colsSpinner);

			updateButton = new JButton("Update");
			updateButton.addActionListener(this);
			cons.gridx = 2;
			cons.gridy = 1;
			cons.gridwidth = 1;
			cons.gridheight = 1;
			cons.fill = GridBagConstraints.NONE;
			cons.weightx = 1.0;
			cons.weighty = 1.0;
			cons.anchor = GridBagConstraints.NORTHEAST;
			gridBag.setConstraints(updateButton, cons);
			add(updateButton);
		}

		/**
		 * Joins each column's items with a newline after each, so [a, b] becomes "a\nb\n". With
		 * null or empty rows, no area is made.
		 */
		private void rebuildAreas() {
			Vector column = null;
			String items = "";
			content.removeAll();
			areas = new Vector();
			scrollPanes = new Vector();

			if (page.hasSubItems()) {
				colsSpinner.setVisible(true);
				colsLabel.setVisible(true);

				updating = true;
				// Shows rows.size(), or 1 when rows is null.
				spinnerModel.setValue(new Integer((rows != null) ? rows.size() : 1));
				updating = false;
			} else {
				colsSpinner.setVisible(false);
				colsLabel.setVisible(false);
			}

			if (rows != null && rows.size() > 0) {
				for (int i = 0; i < rows.size(); ++i) {
					column = (Vector) rows.get(i);
					items = "";
					JTextArea area = new JTextArea();
					area.setBorder(new LineBorder(Color.gray, 1));
					areas.add(area);

					JScrollPane scroll = new JScrollPane(area);
					scroll.setPreferredSize(new Dimension(columnWidth, rowHeight));

					// A null column gives an empty area.
					for (int j = 0; ((column != null) && (j < column.size())); ++j) {
						items += (String) column.get(j) + "\n";
					}

					area.setText(items);

					content.add(scroll);
					scrollPanes.add(scroll);
				}
			}

			content.revalidate();
			scroll.revalidate();
			revalidate();
			repaint();
		}

		private void readAreas() {
			rows = new Vector();

			for (int i = 0; i < areas.size(); ++i) {
				Vector column = new Vector();
				JTextArea area = (JTextArea) areas.get(i);
				// split drops trailing empty strings, so "a\nb\n" reads back as [a, b] and an
				// empty area as [""].
				String[] items = area.getText().split("\n");

				for (int j = 0; j < items.length; ++j) {
					column.add(items[j]);
				}

				rows.add(column);
			}
		}

		public void actionPerformed(ActionEvent ae) {
			if (ae.getSource() == updateButton) {
				// Commits through current, the live dialog.
				current.commit();
			}
		}

		/**
		 * Example: with 3 areas and a new value of 1, index 1 is removed twice; going from 1 to 3
		 * appends two empty areas. Nothing reaches the widget until the next commit.
		 */
		public void stateChanged(ChangeEvent ce) {
			if (updating)
				return;

			int newValue = Integer.parseInt(spinnerModel.getValue().toString());
			int oldValue = areas.size();

			System.out.println("new:" + newValue + " old:" + oldValue);

			if (oldValue > newValue) {
				// drop the trailing columns; each removal shifts the rest down to newValue
				for (int i = newValue; i < oldValue; ++i) {
					areas.remove(newValue);
					content.remove(newValue);
					scrollPanes.remove(newValue);
				}
			} else {
				for (int i = 0; i < newValue - oldValue; ++i) {
					JTextArea area = new JTextArea();
					area.setBorder(new LineBorder(Color.gray, 1));
					areas.add(area);

					JScrollPane scroll = new JScrollPane(area);
					scroll.setPreferredSize(new Dimension(columnWidth, rowHeight));
					content.add(scroll);
					scrollPanes.add(scroll);
				}
			}

			// Only content and the scroll pane are revalidated here, so the frame keeps its size.
			content.revalidate();
			scroll.revalidate();
		}
	}

	public void windowActivated(WindowEvent we) {
	}

	public void windowClosed(WindowEvent we) {
	}

	/**
	 * Commits before disposing, so closing the window keeps the edits.
	 */
	public void windowClosing(WindowEvent we) {
		commit();
		current = null;
		dispose();
	}

	public void windowDeactivated(WindowEvent we) {
	}

	public void windowDeiconified(WindowEvent we) {
	}

	public void windowIconified(WindowEvent we) {
	}

	public void windowOpened(WindowEvent we) {
	}
}
