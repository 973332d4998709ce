import javax.swing.JComboBox;

// A combo box offering every Kind.
public class KindSelector extends JComboBox<Kind> {
  public KindSelector() {
    super(Kind.values());
  }

  public Kind getSelectedKind() {
    // Gives null when nothing is selected.
    return (Kind) getSelectedItem();
  }

  public void setSelectedKind(Kind kind) {
    setSelectedItem(kind);
  }
}
