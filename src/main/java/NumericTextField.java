import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

// A text field for a number of the given column type; each edit marks it edited and
// checks the text (validateInput), which leaves errorMessage set when the text is bad.
public abstract class NumericTextField extends JTextField implements DocumentListener {
  protected ColumnType type;
  protected boolean edited = false;
  /**
   * While true, document changes neither mark the field edited nor validate it; set it around
   * programmatic text changes.
   */
  protected boolean updating = false;
  protected String errorMessage = null;

  public NumericTextField(ColumnType type) {
    this.type = type;
    getDocument().addDocumentListener(this);
  }

  public abstract boolean validateInput();

  protected void changed() {
    if (updating) return;
    edited = true;
    validateInput();
  }

  public void insertUpdate(DocumentEvent e) { changed(); }

  public void removeUpdate(DocumentEvent e) { changed(); }

  public void changedUpdate(DocumentEvent e) { changed(); }
}
