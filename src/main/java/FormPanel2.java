/*
 * Builds Swing forms as a JPanel with a BoxLayout along one axis. Each add step first inserts a
 * rigid gap, then aligns and appends the component. The button, label, text field and combo box
 * helpers all go through addComponent. Labeled rows are nested horizontal FormPanel2 groups, and
 * addGrid nests a GridBuilder. Padding and an optional titled border come from setSpacing, which
 * the constructor calls after storing the title.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

// A Box-like form: components stacked along one orientation, each after a gap,
// with nested groups (FormPanel2) and grids (GridBuilder), an optional title and padding.
public class FormPanel2 extends JPanel {
  protected Orientation orientation;
  protected String title;

  public FormPanel2(Orientation orientation, int spacing, String title) {
    try {
      this.orientation = orientation;
      // The title must be stored before setSpacing runs, because setSpacing reads it to choose the
      // border.
      this.title = title;
      // Horizontal stacks left to right, and any other orientation stacks top to bottom.
      setLayout(new BoxLayout(this, orientation == Orientation.Horizontal ? BoxLayout.X_AXIS : BoxLayout.Y_AXIS));
      setSpacing(spacing);
    } catch (Exception e) { ErrorLog.log(e); }
  }

  public static FormPanel2 create(int spacing, String title) {
    return new FormPanel2(Orientation.Vertical, spacing, title);
  }

  public void setSpacing(int spacing) {
    try {
      // Negative spacing counts as 0, so -3 gives no padding.
      int p = Math.max(0, spacing);
      // Each call replaces the border, so padding can change after construction. With a title, the
      // padding sits inside the titled frame.
      if (title == null) setBorder(BorderFactory.createEmptyBorder(p, p, p, p));
      else setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(title), BorderFactory.createEmptyBorder(p, p, p, p)));
    } catch (Exception e) { ErrorLog.log(e); }
  }

  public void addSpacing(int size) {
    try {
      int s = Math.max(0, size);
      // The gap runs along the stacking axis only: s pixels wide in a horizontal panel, s pixels
      // tall in a vertical one.
      add(Box.createRigidArea(orientation == Orientation.Horizontal ? new Dimension(s, 0) : new Dimension(0, s)));
    } catch (Exception e) { ErrorLog.log(e); }
  }

  public <T extends Component> T addComponent(T component, int gap) {
    try {
      // A gap of 0 or less adds no spacer, so a component can sit flush against the previous one.
      if (gap > 0) addSpacing(gap);
      if (component instanceof JComponent) {
        // BoxLayout places components by their alignment values. Horizontal rows centre components
        // vertically, and vertical stacks left-align them so labels and rows line up.
        if (orientation == Orientation.Horizontal) ((JComponent) component).setAlignmentY(Component.CENTER_ALIGNMENT);
        else ((JComponent) component).setAlignmentX(Component.LEFT_ALIGNMENT);
      }
      add(component);
    } catch (Exception e) { ErrorLog.log(e); }
    // The component is returned even when adding failed, so helpers can still return the typed
    // result.
    return component;
  }

  public JButton addButton(String text, ActionListener listener, int gap) {
    JButton button = new JButton(text);
    if (listener != null) button.addActionListener(listener);
    return addComponent(button, gap);
  }

  public JLabel addLabel(String text, int alignment, int gap) {
    return addComponent(new JLabel(text, alignment), gap);
  }

  public JTextField addTextField(String text, ActionListener listener, int gap) {
    JTextField field = new JTextField(text);
    if (listener != null) field.addActionListener(listener);
    return addComponent(field, gap);
  }

  // a row of a label and a text field holding text
  public JTextField addTextField(String label, String text, ActionListener listener) {
    JTextField field = new JTextField(text);
    if (listener != null) field.addActionListener(listener);
    // The label gets no gap before its row, and the field sits 4 pixels after the label.
    addLabeled(new JLabel(label), 0, field, 4);
    return field;
  }

  // a row holding a label and its field, the field after fieldGap
  public void addLabeled(JLabel label, int gap, Component field, int fieldGap) {
    // A new horizontal row with no padding and no title is nested in this panel after gap.
    FormPanel2 row = addGroup(Orientation.Horizontal, 0, null, gap);
    row.addComponent(label, 0);
    row.addComponent(field, fieldGap);
  }

  public FormPanel2 addGroup(Orientation orientation, int spacing, String title, int gap) {
    return addComponent(new FormPanel2(orientation, spacing, title), gap);
  }

  public GridBuilder addGrid(int padding, String title, int gap) {
    return addComponent(new GridBuilder(padding, title), gap);
  }

  // a row holding a label and a combo box that tells listener of its selections
  public JComboBox<Object> addComboBox(String label, ItemListener listener) {
    JComboBox<Object> box = new JComboBox<Object>();
    if (listener != null) box.addItemListener(listener);
    // Uses the same row layout as the labeled text field. The box starts empty, so callers add its
    // items.
    addLabeled(new JLabel(label), 0, box, 4);
    return box;
  }
}
