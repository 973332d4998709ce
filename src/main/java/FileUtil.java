import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

// File and folder helpers on path strings.
public class FileUtil {
  public static boolean exists(String path) {
    return path != null && !path.isEmpty() && new File(path).exists();
  }

  public static boolean isFile(String path) {
    return path != null && !path.isEmpty() && new File(path).isFile();
  }

  public static boolean isDirectory(String path) {
    return path != null && !path.isEmpty() && new File(path).isDirectory();
  }

  public static String combine(String folder, String name) {
    return new File(folder, name).getPath();
  }

  // the path without its extension, followed by suffix
  public static String derivePath(String path, String suffix) {
    String name = new File(path).getName();
    int dot = name.lastIndexOf('.');
    return (dot > 0 ? path.substring(0, path.length() - name.length() + dot) : path) + suffix;
  }

  // the file name without folder and extension
  public static String getBaseName(String path) {
    String name = new File(path).getName();
    int dot = name.lastIndexOf('.');
    return dot > 0 ? name.substring(0, dot) : name;
  }

  // a path that names an existing file or folder, or a new one in an existing folder
  public static boolean isValidPath(String path) {
    try {
      if (path == null || path.trim().isEmpty()) return false;
      // Relative paths resolve against the working folder; an unparsable path gives false.
      File file = Paths.get(path).toAbsolutePath().toFile();
      return file.exists() || (file.getParentFile() != null && file.getParentFile().isDirectory());
    } catch (Exception e) {
      return false;
    }
  }

  public static boolean createDirectories(String path) {
    try {
      Files.createDirectories(Paths.get(path));
      return true;
    } catch (Exception e) { ErrorLog.log(e); return false; }
  }

  // deletes a file, or a folder with all it holds
  public static boolean delete(String path) {
    try {
      File file = new File(path);
      File[] children = file.listFiles();
      // Children go first because a folder must be empty to delete; the result reports only the
      // top entry.
      if (children != null) for (File child : children) delete(child.getPath());
      return file.delete();
    } catch (Exception e) { ErrorLog.log(e); return false; }
  }

  public static boolean copy(String from, String to) {
    try {
      // An existing target is replaced.
      Files.copy(Paths.get(from), Paths.get(to), StandardCopyOption.REPLACE_EXISTING);
      return true;
    } catch (Exception e) { ErrorLog.log(e); return false; }
  }

  // the names (or full paths) of the entries of a folder
  public static ArrayList<String> listFiles(String folder, boolean fullPaths) {
    ArrayList<String> result = new ArrayList<String>();
    try {
      File[] files = new File(folder).listFiles();
      // A missing folder or a plain file gives an empty list.
      if (files != null) for (File f : files) result.add(fullPaths ? f.getPath() : f.getName());
    } catch (Exception e) { ErrorLog.log(e); }
    return result;
  }
}
