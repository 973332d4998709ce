/*
 * Edits one SeriesConfig through a label, a size text field, a three-entry type combo and three
 * check boxes. showSettings binds a config and copies its values into the controls, and
 * saveSettings copies the controls back into the bound config. setPanelVisible(false) hides the
 * controls and unbinds the config, after which saveSettings does nothing. In both directions,
 * combo index 0 maps to the Int label type, 1 to Short and 2 to FloatIBM.
 */
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class SettingsPanel {

    public JLabel label;

    public JTextField sizeField;

    public JComboBox typeCombo;

    public JCheckBox flagCheck;

    public JCheckBox optionCheck;

    public JCheckBox thirdCheck;

    /**
     * The config bound for editing, or null when none is bound. showSettings sets it and
     * setPanelVisible(false) clears it.
     */
    public SeriesConfig settings;
    final Globals owner;

    /**
     * Three slots filled in order 0, 1, 2; the constructor adds them to the combo as slots 2, 0
     * and 1.
     */
    private static final String[] strings;

    // Restores the obfuscated string constants.
    static {
        String[] decoded = new String[3];
        String[] target = decoded;
        int slot = 0;
        String encoded = "I$s\n\u0013";
        int stage = -1;
        decode:
        while (true) {
            int currentStage = stage;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int state;
            if (length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] current = buffer;
                    int index = pos;
                    while (true) {
                        char ch = current[index];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 26;
                                break;
                            case 1:
                                key = 76;
                                break;
                            case 2:
                                key = 28;
                                break;
                            case 3:
                                key = 120;
                                break;
                            default:
                                key = 103;
                                break;
                        }
                        current[index] = (char) (ch ^ key);
                        pos++;
                        if (limit != 0) {
                            break;
                        }
                        current = buffer;
                        index = limit;
                    }
                    state = 1;
                    continue;
                }
                if (limit <= pos) {
                    String value = new String(buffer).intern();
                    // Each pass stores into the current slot. The first pass (stage -1) fills slot
                    // 0, stage 0 fills slot 1, and stage 1 fills slot 2 and publishes the array.
                    switch (currentStage) {
                        case 0:
                            target[slot] = value;
                            target = decoded;
                            slot = 2;
                            encoded = "S\"h";
                            stage = 1;
                            continue decode;
                        case 1:
                            target[slot] = value;
                            strings = decoded;
                            break decode;
                        default:
                            target[slot] = value;
                            target = decoded;
                            slot = 1;
                            encoded = "\\ s\u0019\u0013:dU:*3";
                            stage = 0;
                            continue decode;
                    }
                }
                state = 0;
            }
        }
    }

    public SettingsPanel(final Globals owner) {
        this.owner = owner;
        // The label starts empty and gets its text from the bound config's defaultName in
        // showSettings.
        this.label = new JLabel("", SwingConstants.LEFT);
        this.sizeField = new JTextField();
        this.typeCombo = new JComboBox();
        this.flagCheck = new JCheckBox(" ");
        this.optionCheck = new JCheckBox(" ");
        this.thirdCheck = new JCheckBox(" ");
        this.settings = null;
        try {
            this.label.setOpaque(true);
            // flagCheck must be opaque for the background colors set in saveSettings to be
            // painted.
            this.flagCheck.setOpaque(true);
            // This item order fixes the index mapping used by saveSettings and showSettings (0
            // Int, 1 Short, 2 FloatIBM), so the three entries must stay in this order.
            this.typeCombo.addItem(SettingsPanel.strings[2]);
            this.typeCombo.addItem(SettingsPanel.strings[0]);
            this.typeCombo.addItem(SettingsPanel.strings[1]);
            // The panel starts hidden with no config bound.
            this.setPanelVisible(false);
        }
        catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    /**
     * Does nothing when no config is bound. Otherwise it writes the controls back, so call it
     * before rebinding or hiding the panel; both of those drop unsaved edits.
     */
    public void saveSettings() {
        try {
            if (this.settings == null) {
                return;
            }
            this.settings.capacity = NumberParser.parse(this.sizeField, 1, 1, 239);
            this.settings.visible = this.flagCheck.isSelected();
            this.settings.reversed = this.optionCheck.isSelected();
            this.settings.hidden = this.thirdCheck.isSelected();
            // Int is the fallback, so a combo with no selection (index -1) still stores Int.
            this.settings.labelType = ColumnType.Int;
            if (this.typeCombo.getSelectedIndex() == 0) {
                this.settings.labelType = ColumnType.Int;
            }
            try {
                if (this.typeCombo.getSelectedIndex() == 1) {
                    this.settings.labelType = ColumnType.Short;
                }
                try {
                    if (this.typeCombo.getSelectedIndex() == 2) {
                        this.settings.labelType = ColumnType.FloatIBM;
                    }
                    // The flag check box takes the owner's active color when selected and its
                    // inactive color otherwise.
                    if (this.flagCheck.isSelected()) {
                        this.flagCheck.setBackground(this.owner.activeColor);
                        if (!Globals.loopGuard) {
                            return;
                        }
                    }
                    this.flagCheck.setBackground(this.owner.inactiveColor);
                }
                catch (Exception ex2) {
                    throw ex2;
                }
            }
            catch (Exception ex) {
                throw ex;
            }
        }
        catch (Exception ex3) {
            ErrorLog.log(ex3);
        }
    }

    /**
     * Binds the config and loads its values into the controls. A null config clears the label text
     * and unbinds, but leaves the controls' visibility as it was.
     */
    public void showSettings(final String text, final SeriesConfig settings) {
        try {
            this.settings = settings;
            if (this.settings == null) {
                this.label.setText("");
                return;
            }
            this.setPanelVisible(true);
            this.label.setText(this.settings.defaultName);
            this.sizeField.setText(Integer.toString(this.settings.capacity));
            this.flagCheck.setSelected(this.settings.visible);
            this.optionCheck.setSelected(this.settings.reversed);
            this.thirdCheck.setSelected(this.settings.hidden);
            // Index 0 is preset, so a label type other than the three listed ones shows as the
            // first entry.
            this.typeCombo.setSelectedIndex(0);
            if (this.settings.labelType == ColumnType.Int) {
                this.typeCombo.setSelectedIndex(0);
            }
            try {
                if (this.settings.labelType == ColumnType.Short) {
                    this.typeCombo.setSelectedIndex(1);
                }
                try {
                    if (this.settings.labelType == ColumnType.FloatIBM) {
                        this.typeCombo.setSelectedIndex(2);
                    }
                }
                catch (Exception ex) {
                    throw ex;
                }
            }
            catch (Exception ex2) {
                throw ex2;
            }
        }
        catch (Exception ex3) {
            ErrorLog.log(ex3);
        }
    }

    /**
     * Hiding also unbinds the config without saving it. Showing leaves the binding as it is.
     */
    public void setPanelVisible(final boolean visible) {
        try {
            this.label.setVisible(visible);
            this.sizeField.setVisible(visible);
            this.typeCombo.setVisible(visible);
            this.optionCheck.setVisible(visible);
            this.thirdCheck.setVisible(visible);
            this.flagCheck.setVisible(visible);
            if (!visible) {
                this.settings = null;
            }
        }
        catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }
}
