package zalritro;

import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

public class ImageFileChooser extends JFileChooser {
    final ImageFileFilter imageFilter = new ImageFileFilter();
    final ExtensionFileView fileView = new ExtensionFileView();
    /**
     * The file given at construction; getPreviewIcon and getFile use it, not the current
     * selection.
     */
    File file = null;
    FileChooserPanel accessory;
    
    /**     
     * Opens at the location of the given file, if one is given.
     */
    public ImageFileChooser(File f) {
    	if (f != null) {
	    	try {
	    		// Resolves the path to its canonical form first; on IOException the chooser keeps
	    		// its default directory.
	    		setCurrentDirectory(f.getCanonicalFile());
	    	} catch (IOException ioe) {
	    		ioe.printStackTrace();
	    	}
    	}
    	file = f;
		setFileFilter(imageFilter);
		setFileView(fileView);
		accessory = new FileChooserPanel(this);
		setAccessory(accessory);
    }
  
    public void approveSelection() {
		if (accessory.noneRadio.isSelected()) {
			setSelectedFile(new File("<none>"));
		}
	    super.approveSelection();
    }
    
    public ImageIcon getPreviewIcon() {
    	// Returns null when no file was given.
    	return (file != null)?(new ImageIcon(file.getAbsolutePath())):null;
    }
    
    public File getFile() {
    	return file;
    }   
}
