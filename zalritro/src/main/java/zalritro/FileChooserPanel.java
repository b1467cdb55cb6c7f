package zalritro;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

class FileChooserPanel extends JPanel implements ActionListener, PropertyChangeListener {
	ImageFileChooser chooser;
	FilePreview preview;
	JRadioButton newRadio;
	public JRadioButton noneRadio;
	ButtonGroup fileGroup;
	JLabel currentLabel;
	/**
	 * The selection held while None is active, restored when New is picked.
	 */
	File savedFile = null;

	public FileChooserPanel(ImageFileChooser chooser) {
		this.chooser = chooser;
		chooser.addPropertyChangeListener(this);

		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		setLayout(layout);

		fileGroup = new ButtonGroup();

		noneRadio = new JRadioButton("None");
		fileGroup.add(noneRadio);

		// One constraints object is reused for every child, and setConstraints takes a copy, so
		// each child keeps its own values; the gridy values, not the order of add calls, set the
		// top-to-bottom order None, New, preview, Current.
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.NORTH;
		layout.setConstraints(noneRadio, constraints);
		add(noneRadio);
		noneRadio.addActionListener(this);

		preview = new FilePreview(this.chooser);
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.NORTH;
		layout.setConstraints(preview, constraints);
		add(preview);

		newRadio = new JRadioButton("New");
		newRadio.setSelected(true);
		fileGroup.add(newRadio);

		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.NORTH;
		layout.setConstraints(newRadio, constraints);
		add(newRadio);
		newRadio.addActionListener(this);

		ImageIcon icon = (chooser != null)? chooser.getPreviewIcon(): null;
		String name = null;
		String path = null;
		if(icon != null) {
			if(icon.getIconWidth() > 140) {
				// A negative height makes getScaledInstance keep the aspect ratio, so a 280 by 200
				// icon becomes 140 by 100.
				icon = new ImageIcon(icon.getImage().getScaledInstance(140, -1, Image.SCALE_DEFAULT));
			}
			name = chooser.getFile().getName();
			try {
				path = chooser.getFile().getCanonicalPath();
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
		// With no preview icon the label gets a null icon, text and tooltip, leaving only the
		// Current border.
		currentLabel = new JLabel(icon);
		currentLabel.setText(name);
		currentLabel.setToolTipText(path);
		currentLabel.setHorizontalTextPosition(JLabel.CENTER);
		currentLabel.setVerticalTextPosition(JLabel.BOTTOM);
		currentLabel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLoweredBevelBorder(), "Current"));

		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.NORTH;
		layout.setConstraints(currentLabel, constraints);
		currentLabel.setOpaque(true);
		add(currentLabel);
	}

	public void actionPerformed(ActionEvent evt) {
		if(evt.getSource() == noneRadio) {
			// A second click on None keeps the file saved by the first.
			if(chooser.getSelectedFile() == null || chooser.getSelectedFile().getName().compareTo("<none>") != 0)
				savedFile = chooser.getSelectedFile();
			chooser.setSelectedFile(new File("<none>"));
		} else if(evt.getSource() == newRadio) {
			if(savedFile != null) {
				chooser.setSelectedFile(savedFile);
			} else {
				// With nothing stashed, an empty-named file is selected.
				chooser.setSelectedFile(new File(""));
			}
		}
	}

	public void propertyChange(PropertyChangeEvent evt) {
		if(chooser.getSelectedFile() != null) {
			// Selecting the marker fires this too, and the marker check keeps None from being
			// switched off by its own action.
			if(chooser.getSelectedFile().getName() != null && chooser.getSelectedFile().getName().compareTo("<none>") != 0) {
				newRadio.setSelected(true);
			}
		}
	}
}
