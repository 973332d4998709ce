/*
 * Groups one row's input, selector, label and button with the owner that created it.
 */
import javax.swing.JButton;
import javax.swing.JLabel;

public class RowControls
{
  public Input input;
  public FormPanel2 selector;
  public JLabel label;
  public JButton button;

  final Owner2 owner;

  protected RowControls(Owner2 owner)
    { this.owner = owner; }
}
