import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

// A path row: label, path field and a browse button that opens a file (or folder) dialog;
// the observer hears when a path is chosen.
public class FileChooser2 extends GridBuilder implements ActionListener {
  public boolean confirmOverwrite = true;
  protected boolean directories, open;
  protected JTextField pathField = new JTextField(20);
  protected JButton browseButton = new JButton("...");
  protected ChangeSupport changeSupport = new ChangeSupport();

  public FileChooser2(boolean directories, boolean open, int padding, String label, Observer observer) {
    super(padding, null);
    try {
      this.directories = directories;
      // a folder is chosen to read or to write into (JavaSeis dataset, export folder): never asked to overwrite
      this.open = open || directories;
      addRow(0, new JLabel(label), pathField, browseButton, 0, 9, 0);
      browseButton.addActionListener(this);
      changeSupport.addListener(observer);
    } catch (Exception e) { ErrorLog.log(e); }
  }

  public String getPath() {
    return pathField.getText();
  }

  public void setPath(String path) {
    pathField.setText(path);
  }

  public void actionPerformed(ActionEvent e) {
    try {
      JFileChooser chooser = new JFileChooser();
      FileChooser.configure(chooser);
      // Preselecting the current path opens the dialog at its folder instead of the remembered
      // one.
      if (!getPath().isEmpty()) chooser.setSelectedFile(new File(getPath()));
      chooser.setFileSelectionMode(directories ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
      int result = open ? chooser.showOpenDialog(this) : chooser.showSaveDialog(this);
      if (result != JFileChooser.APPROVE_OPTION) return;
      FileChooser.remember(chooser);
      File file = chooser.getSelectedFile();
      // Only save dialogs for files ask before overwriting, and only while confirmOverwrite is
      // set; answering no leaves the field and the observer untouched.
      if (!open && confirmOverwrite && file.exists()
          && JOptionPane.showConfirmDialog(this, file.getName(), "Overwrite?", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
        return;
      setPath(file.getAbsolutePath());
      // The observer hears only approved choices, with the absolute path; typing in the field
      // fires nothing.
      changeSupport.fire(this, getPath());
    } catch (Exception ex) { ErrorLog.log(ex); }
  }
}
