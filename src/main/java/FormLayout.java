import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

// Binds the fields of a form to keys with their default values, so the form can be reset.
public class FormLayout {
  protected ArrayList<FieldEntry> fields = new ArrayList<FieldEntry>();
  /**
   * Keyed by the box: binding the same box again replaces its default and keeps its first place.
   */
  protected LinkedHashMap<JCheckBox, Boolean> checkBoxes = new LinkedHashMap<JCheckBox, Boolean>();

  public void bindCheckBox(String key, JCheckBox box, boolean defaultValue) {
    // The key lives in the box's name, so renaming the box loses its entry in load.
    box.setName(key);
    checkBoxes.put(box, defaultValue);
  }

  public void bindTextField(String key, JTextField field, String defaultValue) {
    // A list: binding the same field twice adds two entries.
    fields.add(new FieldEntry(this, key, field, defaultValue));
  }

  // shows the values an index holds for the bound keys (defaults for keys it lacks)
  public void load(Index index) {
    try {
      // The entry's label is the key looked up in the index.
      for (FieldEntry entry : fields) entry.textField.setText(index.getString(entry.label, entry.defaultValue));
      for (JCheckBox box : checkBoxes.keySet()) box.setSelected(index.getBoolean(box.getName(), checkBoxes.get(box)));
    } catch (Exception e) { ErrorLog.log(e); }
  }

  // puts every bound field back to its default value
  public void reset() {
    try {
      for (FieldEntry entry : fields) entry.textField.setText(entry.defaultValue);
      for (JCheckBox box : checkBoxes.keySet()) box.setSelected(checkBoxes.get(box));
    } catch (Exception e) { ErrorLog.log(e); }
  }
}
