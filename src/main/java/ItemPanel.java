/*
 * Groups the widgets and data for one selectable item: title and description text, a table scroll
 * pane, a button labelled with buttonText, a centred status label and a DataFactory table. All of
 * these are tied to the PanelOwner given to the constructor, which also starts the item unselected
 * with empty text.
 */
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class ItemPanel {

  protected ItemPanel(final PanelOwner arg0) {
    super();
    // The flag is saved before the fields are built. If AppContext.counter is nonzero at the end,
    // Globals.toggled is set to the inverse of this saved value.
    boolean ke = Globals.toggled;
    owner = arg0;
    selected = false;

    title = "";
    description = "";
    state = new TableScrollPane();
    button = new JButton(buttonText);
    statusLabel = new JLabel("", SwingConstants.CENTER);
    data = new DataFactory();
    if (AppContext.counter != 0) Globals.toggled = !ke;
  }

  public boolean selected;
  public String title;
  public String description;
  public TableScrollPane state;
  public JButton button;
  public JLabel statusLabel;
  public DataTable3 data;
  final PanelOwner owner;
  private static final String buttonText;
  static {
    char[] chars = "".toCharArray();
    int length = chars.length;
    int position = 0;
    // decodeNext starts true only for input of length 0 or 1; otherwise the first pass of the loop
    // only sets it.
    boolean decodeNext = length <= 1;
    while (true) {
      if (decodeNext) {
        int key;
        switch (position % 5) {
          case 0:
            key = 30;
            break;
          case 1:
            key = 13;
            break;
          case 2:
            key = 43;
            break;
          case 3:
            key = 122;
            break;
          default:
            key = 70;
            break;
        }
        chars[position] = (char) (chars[position] ^ key);
        position++;
        decodeNext = false;
        continue;
      }
      if (length <= position) break;
      decodeNext = true;
    }

  buttonText = new String(chars).intern();

}
}
