import javax.swing.JButton;
import javax.swing.JTextField;

public class ToolbarRow {
    public JButton button;
    public SelectBox firstCombo;
    public SelectBox secondCombo;
    public JTextField textField;
    public SelectBox thirdCombo;
    final EntryEditorDialog owner;
    private static final String[] STRINGS;

    static {
        String[] encoded = { "\u0008~AaB?", "\u0009tY|W?" };
        String[] decoded = new String[encoded.length];
        for (int slot = 0; slot < encoded.length; slot++) {
            char[] chars = encoded[slot].toCharArray();
            int index = 0;
            // xor every char with a five-value key; the first char is always touched
            do {
                int key;
                switch (index % 5) {
                    case 0:
                        key = 90;
                        break;
                    case 1:
                        key = 27;
                        break;
                    case 2:
                        key = 44;
                        break;
                    case 3:
                        key = 14;
                        break;
                    default:
                        key = 52;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            decoded[slot] = new String(chars).intern();
        }
        STRINGS = decoded;
    }

    protected ToolbarRow(EntryEditorDialog entryEditorDialog) {
        boolean flag = PlotConfig.debugMode;
        this.owner = entryEditorDialog;
        this.button = new JButton(STRINGS[0]);
        this.firstCombo = new SelectBox(STRINGS[1]);
        this.secondCombo = new SelectBox();
        this.textField = new JTextField("");
        this.thirdCombo = new SelectBox();
        if (AppContext.mode == 0) return;
        PlotConfig.debugMode = !flag;
    }

    public void setControlsVisible(boolean visible) {
        this.button.setVisible(visible);
        this.firstCombo.setVisible(visible);
        this.secondCombo.setVisible(visible);
        this.textField.setVisible(visible);
        this.thirdCombo.setVisible(visible);
    }
}
