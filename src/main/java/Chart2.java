/*
 * Builds a set of radio buttons under a title, one per label, with the first one selected. A
 * ButtonGroup keeps only one selected at a time. Each click fires the ChangeSupport with this
 * panel and the selected index. Callers read the choice as an index or a label, or set it by
 * index.
 */
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

// A choice of one option out of a few, shown as radio buttons under a title.
public class Chart2 extends FormPanel2 {
  protected JRadioButton[] buttons;
  protected ChangeSupport model = new ChangeSupport();

  public Chart2(Orientation orientation, String title, String... labels) {
    super(orientation, 0, title);
    try {
      ButtonGroup group = new ButtonGroup();
      buttons = new JRadioButton[labels.length];
      for (int i = 0; i < labels.length; i++) {
        buttons[i] = addComponent(new JRadioButton(labels[i], i == 0), 0);
        group.add(buttons[i]);
        // The listener runs after the click has selected the button, so getSelectedIndex already
        // names the new choice.
        buttons[i].addActionListener(e -> model.fire(this, getSelectedIndex()));
      }
    } catch (Exception e) { ErrorLog.log(e); }
  }

  public ChangeSupport getModel() {
    return model;
  }

  public int getSelectedIndex() {
    for (int i = 0; i < buttons.length; i++) if (buttons[i].isSelected()) return i;
    // Returns -1 when no button is selected, for example when there are no labels.
    return -1;
  }

  // the label of the chosen option
  public String getSelected() {
    int i = getSelectedIndex();
    return i < 0 ? null : buttons[i].getText();
  }

  public void setSelection(int index) {
    if (index >= 0 && index < buttons.length) buttons[index].setSelected(true);
  }
}
