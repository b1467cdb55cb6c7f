package zalritro.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PathUtils {

    /**
     * Names run from the file up to the root, whose name is empty. Returns null if the canonical
     * path cannot be resolved.
     */
    private static List pathSegments(File f) {
        List list = new ArrayList();

        try {
            f = f.getCanonicalFile();
            while (f != null) {
                list.add(f.getName());
                f = f.getParentFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
            list = null;
        }

        return list;
    }

    /**
     * Both lists end at the root, so matching starts from the last index. The base is treated as a
     * directory. Example: base /a/b with target /a/c/d.txt gives "../c/d.txt".
     */
    private static String buildRelativePath(List base, List target) {
        String result = "";
        int baseIndex = base.size() - 1;
        int targetIndex = target.size() - 1;

        /*
         * skip the directories both paths share from the root
         */
        while (baseIndex >= 0 &&
                targetIndex >= 0 &&
                ((String) base.get(baseIndex)).equals(target.get(targetIndex))) {
            baseIndex--;
            targetIndex--;
        }

        /*
         * add dots to go back to the common directory
         */
        while (baseIndex >= 0) {
            result += ".." + File.separator;
            baseIndex--;
        }

        /*
         * add remaining dirs to get to the target
         */
        while (targetIndex >= 1) {
            result += (String) target.get(targetIndex) + File.separator;
            targetIndex--;
        }

        // The file name itself gets no trailing separator. A target that is the base or one of its
        // parents has no name left to add.
        if (targetIndex >= 0)
            result += (String) target.get(targetIndex);

        return result;
    }

    public static String relativePath(File base, File target) {
        if (target == null) return "";
        if (base == null) base = new File(".");
        // A target with an empty name, such as a filesystem root, yields "".
        if (target.getName().length() == 0) return "";
        return buildRelativePath(pathSegments(base), pathSegments(target));
    }
}
