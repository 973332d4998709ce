/*
 * Builds one form row made of a label, a check box and a text field, and places the three in a
 * grid through the supplied builder. Any action from the box or the field is passed to the
 * listeners of the row's own change handler. Callers read the row back through the box state and
 * the field parsed as a number.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class OptionRow
implements ActionListener {
    public JLabel label;
    public JCheckBox checkBox;
    public JTextField textField;
    public ChangeSupport handler;
    final ProjectStore owner;
    /**
     * The text for the box and the field, filled once by the static block below, before any row is
     * built.
     */
    private static final String[] STRINGS;

    static {
        String[] encoded = {"i", "\u001cj$tj<`"};
        String[] decoded = new String[encoded.length];
        for (int slot = 0; slot < encoded.length; slot++) {
            char[] chars = encoded[slot].toCharArray();
            int index = 0;
            // xor every char with a five-value key; the first char is always touched
            do {
                int key;
                switch (index % 5) {
                    case 0:
                        key = 89;
                        break;
                    case 1:
                        key = 4;
                        break;
                    case 2:
                        key = 69;
                        break;
                    case 3:
                        key = 22;
                        break;
                    default:
                        key = 6;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            decoded[slot] = new String(chars).intern();
        }
        STRINGS = decoded;
    }

    /**
     * The widgets and the handler are created before the try block, so they exist even if
     * labelling, wiring or grid placement fails; such failures are logged, not thrown to the
     * caller.
     */
    public OptionRow(ProjectStore projectStore, GridBuilder gridBuilder, int row, String labelText, Observer observer) {
        this.owner = projectStore;
        this.checkBox = new JCheckBox(STRINGS[1]);
        this.textField = new JTextField(STRINGS[0]);
        this.handler = new ChangeSupport();
        try {
            this.label = new JLabel(labelText);
            // Only the observer given here is registered, so it is the sole listener unless others
            // are added later through the public handler.
            this.handler.addListener(observer);
            this.checkBox.addActionListener(this);
            this.textField.addActionListener(this);
            gridBuilder.addRow(row, this.label, this.checkBox, this.textField, 0, 3, 4);
        }
        catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public boolean isChecked() {
        return this.checkBox.isSelected();
    }

    public int getValue() {
        return NumberParser.parse(this.textField, 0, 0, 100000000);
    }

    /**
     * Both the box and the field call this one method, so either change reaches listeners the same
     * way.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        try {
            // The row itself is the source and no payload is sent, so a listener must use the
            // source to tell rows apart.
            this.handler.fire(this, null);
        }
        catch (Exception e) {
            ErrorLog.log(e);
        }
    }
}
