/*
 * Renders list cells so that an Entry shows its own text only while Dataset.showText is set; in
 * every other case, including any non-Entry value, the cell is left blank.
 */
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class ItemRenderer extends DefaultListCellRenderer
{
  @Override
  public Component getListCellRendererComponent
     (JList c, Object o, int i, boolean s, boolean f)
  {
    JLabel r = (JLabel) super.getListCellRendererComponent
      ( c,  o,  i, s, f);

    if (o instanceof Entry)
    {
      r.setText(((Entry) o).toString());

      // With text display off, control falls through to the blanking below.
      if (!Dataset.showText)
        return r;
    }

    r.setText("");
    return r;
  }
}
