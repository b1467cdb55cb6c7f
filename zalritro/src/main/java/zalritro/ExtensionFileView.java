package zalritro;

import java.io.File;

import javax.swing.filechooser.FileView;

/**
 * Chooser view that describes a file's type by its extension, e.g. "PNG file".
 */
class ExtensionFileView extends FileView {

	public String getTypeDescription(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		// Directories and names without an extension keep the look and feel's own description.
		if (file.isDirectory() || dot < 0)
			return null;
		return name.substring(dot + 1).toUpperCase() + " file";
	}
}
