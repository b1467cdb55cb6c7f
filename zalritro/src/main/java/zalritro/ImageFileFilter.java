/*
 * Accepts directories and files ending in .jpg, .gif or .png, and builds the description "*.jpg;
 * *.gif; *.png" from the same list.
 */
package zalritro;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class ImageFileFilter extends FileFilter {
	  static String[] extensions = { ".jpg", ".gif", ".png" };

	  public ImageFileFilter() {
	  }

	  public boolean accept(File file) {
	    if (file.isDirectory())
	      return true;

	    String lName = file.getName();
	    for (int i = 0; i < extensions.length; ++i) {
	      int length = extensions[i].length();
	      // The comparison is case-sensitive, so photo.JPG is rejected.
	      if ((lName.length() >= length) &&
	          (lName.substring(lName.length() - length).compareTo(extensions[i]) == 0))
	        return true;
	    }
	    return false;
	  }

	  public String getDescription() {
	    String d = "";
	    for (int i = 0; i < extensions.length; ++i) {
	      if (i > 0)
	        d += "; ";
	      d += "*" + extensions[i];
	    }
	    return d;
	  }
}
