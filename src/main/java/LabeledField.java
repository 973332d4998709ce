/*
 * Lays out a text label with a ten-column text field to its right, spaced apart by the given gap.
 */
import javax.swing.JLabel;
import javax.swing.JTextField;

// A label with a text field beside it.
public class LabeledField extends FormPanel2 {
  protected JTextField field = new JTextField(10);

  public LabeledField(int spacing, String label) {
    super(Orientation.Horizontal, spacing, null);
    addComponent(new JLabel(label), 0);
    addComponent(field, spacing);
  }

  public String getFieldValue() {
    return field.getText();
  }
}
