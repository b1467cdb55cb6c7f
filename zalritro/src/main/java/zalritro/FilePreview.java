package zalritro;

import java.awt.Dimension;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;

class FilePreview extends JLabel implements PropertyChangeListener {
	ImageIcon previewIcon = null;
	File file = null;

	public FilePreview(JFileChooser chooser) {
		setPreferredSize(new Dimension(150, 100));
		chooser.addPropertyChangeListener(this);
		setBorder(BorderFactory.createLoweredBevelBorder());
		setVerticalTextPosition(JLabel.BOTTOM);
		setHorizontalTextPosition(JLabel.CENTER);
		setHorizontalAlignment(JLabel.CENTER);
		setVerticalAlignment(JLabel.CENTER);
	}

	public void updatePreview() {
		if(file == null) {
			previewIcon = null;
			return;
		}
		// Wider images are scaled to 140 pixels wide with the aspect ratio kept, to fit the
		// 150-pixel preferred width.
		ImageIcon icon = new ImageIcon(file.getPath());
		if(icon != null) {
			if(icon.getIconWidth() > 140) {
				previewIcon = new ImageIcon(icon.getImage().getScaledInstance(140, -1, Image.SCALE_DEFAULT));
			} else {
				previewIcon = icon;
			}
		}
	}

	public void propertyChange(PropertyChangeEvent e) {
		boolean update = false;
		String prop = e.getPropertyName();

		if(JFileChooser.DIRECTORY_CHANGED_PROPERTY.equals(prop)) {
			file = null;
			update = true;
		} else if(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(prop)) {
			// The new value can be null when the selection is cleared; the null check below then
			// empties the label.
			file = (File)e.getNewValue();
			update = true;
		}

		if(update) {
			previewIcon = null;
			// While hidden the preview is not rebuilt and the label keeps its old contents; only
			// previewIcon is cleared.
			if(isShowing()) {
				updatePreview();
				if(file != null && file.getName().compareTo("<none>") != 0) {
					setIcon(previewIcon);
					setText(file.getName());
					try {
						setToolTipText(file.getCanonicalPath());
					} catch(IOException err) {
						err.printStackTrace();
					}
				} else {
					setIcon(null);
					setText(null);
					setToolTipText(null);
				}
			}
		}
	}
}
