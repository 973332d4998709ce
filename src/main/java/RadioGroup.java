/*
 * Groups JRadioButtons under a name and index for a FormLayout owner; the list starts empty and
 * grows through addButton.
 */
import java.util.ArrayList;

import javax.swing.JRadioButton;

public class RadioGroup {

    public ArrayList<JRadioButton> buttons;
    public String name;
    public int index;

    final FormLayout owner;

    public RadioGroup(FormLayout form, String name, int ix) {
        this.owner = form;
        buttons = new ArrayList<JRadioButton>();
        this.name = name;
        index = ix;
    }

    public void addButton(JRadioButton button) {
        // Null buttons are skipped.
        if (button != null) {
            buttons.add(button);
        }
    }
}
