/*
 * Loads an icon straight from a file path and checks whether a file exists.
 */
package zalritro.utils;

import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;

public class ResourceUtils {

    static URL url = null;

    public static ImageIcon loadIcon(String name) {
        return new ImageIcon(name);
    }

    public static boolean fileExists(String filename) {
        return (new File(filename)).exists();
    }
}
