/*
 * Shows Swing open, save and folder dialogs that start in the folder chosen last and return the
 * chosen absolute path, or null. The shared static lastFolder links them: configure reads it
 * before a dialog opens, and remember updates it after an approved choice. FileChooser2 calls the
 * same pair.
 */
import java.io.File;

import javax.swing.JFileChooser;

// File dialogs that open in the folder used last.
public class FileChooser {
  /**
   * Null until the first approved choice, so early dialogs open at the Swing default folder.
   */
  protected static File lastFolder = null;

  public static void configure(JFileChooser chooser) {
    if (lastFolder != null) chooser.setCurrentDirectory(lastFolder);
  }

  public static void remember(JFileChooser chooser) {
    File file = chooser.getSelectedFile();
    // A chosen folder is kept as it is. A chosen file keeps its parent, so picking /data/a.sgy
    // makes the next dialog open in /data.
    if (file != null) lastFolder = file.isDirectory() ? file : file.getParentFile();
  }

  public static String chooseOpenFile(String title) {
    return show(title, JFileChooser.FILES_ONLY, true);
  }

  public static String chooseSaveFile(String title) {
    return show(title, JFileChooser.FILES_ONLY, false);
  }

  public static String choosePath(String title) {
    return show(title, JFileChooser.DIRECTORIES_ONLY, true);
  }

  // a folder as the program's paths name one: ending in the separator (TableEditDialog joins a file name to it)
  public static String chooseFolder(String title) {
    String path = choosePath(title);
    return path == null ? null : path + File.separator;
  }

  protected static String show(String title, int mode, boolean open) {
    try {
      JFileChooser chooser = new JFileChooser();
      configure(chooser);
      chooser.setDialogTitle(title);
      chooser.setFileSelectionMode(mode);
      int result = open ? chooser.showOpenDialog(null) : chooser.showSaveDialog(null);
      // Cancel, close or error leaves lastFolder unchanged and yields null.
      if (result != JFileChooser.APPROVE_OPTION) return null;
      remember(chooser);
      return chooser.getSelectedFile().getAbsolutePath();
    } catch (Exception e) { ErrorLog.log(e); return null; }
  }
}
