import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class NameInputPanel extends FormPanel2 implements ItemListener, ActionListener, ConfigPanel, DocumentListener {
    protected SettingsHolder settings;

    protected JTextField nameField = new JTextField(strings[1]);
    protected JLabel statusLabel = new JLabel("");
    protected JCheckBox replaceCheckBox = new JCheckBox(strings[0]);

    protected Color okColor = new Color(150, 150, 0);

    public NameInputPanel(SettingsHolder settings) {
        super(Orientation.Vertical, 3, null);

        try {
            this.settings = settings;
            nameField = addTextField(strings[2], strings[1], null);

            nameField.getDocument().addDocumentListener(this);

            addComponent(statusLabel, 0);
            addComponent(replaceCheckBox, 0);
            replaceCheckBox.setSelected(false);
            replaceCheckBox.addActionListener(this);

            addSpacing(10);
            validateName();
        }

        catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    @Override // ConfigPanel
    public void refresh() {
        try {
            validateName();
        }

        catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    @Override // ActionListener
    public void actionPerformed(ActionEvent e) {
        try {
            if (e.getSource() == replaceCheckBox) {
                validateName();
            }
        }

        catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    @Override // ItemListener
    public void itemStateChanged(ItemEvent e) {
    }

    @Override // ConfigPanel
    public ChangeSupport getHandler() {
        return null;
    }

    @Override // ConfigPanel
    public boolean isDirty() {
        return validateName();
    }

    @Override // ConfigPanel
    public void reset() {
        try {
            settings.anisotropyMode = AnisotropyMode.Normal;
        }

        catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    @Override // ConfigPanel
    public void apply() {
    }

    public boolean validateName() {
        try {
            settings.targetName = "";
            String nm = nameField.getText();
            statusLabel.setText("");

            if (nm.length() < 3) {
                statusLabel.setForeground(Color.red);
                statusLabel.setText(strings[5]);
                return false;
            }

            if (!NameValidator.isValid(nm, true, false)) {
                statusLabel.setForeground(Color.red);
                statusLabel.setText(strings[4]);
                return false;
            }

            nm = strings[8] + nm;
            boolean imp = Flags.exists(nm, true, true);

            replaceCheckBox.setVisible(imp);

            if (imp) {
                if (replaceCheckBox.isSelected()) {
                    settings.targetName = nm;
                    statusLabel.setForeground(okColor);
                    statusLabel.setText(String.format(strings[7], nm));
                    return true;
                }

                statusLabel.setForeground(Color.red);
                statusLabel.setText(String.format(strings[3], nm));
                return false;
            }

            settings.targetName = nm;
            statusLabel.setForeground(Color.blue);
            statusLabel.setText(String.format(strings[6], nm));
            return true;
        }

        catch (Exception e) {
            ErrorLog.log(e);
            return false;
        }
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        try {
            validateName();
        }

        catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        try {
            validateName();
        }

        catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        try {
            validateName();
        }

        catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    private static final String[] strings;

    static {
        String[] result = new String[9];
        String[] target = result;
        int index = 0;
        String encoded = "";
        int next = -1;

        outer:
        while (true) {
            int state = next;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int phase;

            if (length <= 1) {
                phase = 0;
            } else {
                phase = 1;
            }

            while (true) {
                if (phase == 0) {
                    char[] work = buffer;
                    int at = pos;

                    while (true) {
                        char ch = work[at];
                        int key;

                        switch (pos % 5) {
                            case 0:
                                key = 117;
                                break;

                            case 1:
                                key = 60;
                                break;

                            case 2:
                                key = 11;
                                break;

                            case 3:
                                key = 50;
                                break;

                            default:
                                key = 19;
                                break;
                        }

                        work[at] = (char) (ch ^ key);
                        pos++;

                        if (limit != 0) {
                            break;
                        }

                        work = buffer;
                        at = limit;
                    }

                    phase = 1;
                    continue;
                }

                if (limit <= pos) {
                    String decoded = new String(buffer).intern();

                    switch (state) {
                        case 0:
                            target[index] = decoded;
                            target = result;
                            index = 2;
                            encoded = "";
                            next = 1;
                            continue outer;

                        case 1:
                            target[index] = decoded;
                            target = result;
                            index = 3;
                            encoded = "";
                            next = 2;
                            continue outer;

                        case 2:
                            target[index] = decoded;
                            target = result;
                            index = 4;
                            encoded = "";
                            next = 3;
                            continue outer;

                        case 3:
                            target[index] = decoded;
                            target = result;
                            index = 5;
                            encoded = "";
                            next = 4;
                            continue outer;

                        case 4:
                            target[index] = decoded;
                            target = result;
                            index = 6;
                            encoded = "";
                            next = 5;
                            continue outer;

                        case 5:
                            target[index] = decoded;
                            target = result;
                            index = 7;
                            encoded = "";
                            next = 6;
                            continue outer;

                        case 6:
                            target[index] = decoded;
                            target = result;
                            index = 8;
                            encoded = "";
                            next = 7;
                            continue outer;

                        case 7:
                            target[index] = decoded;
                            strings = result;
                            break outer;

                        default:
                            target[index] = decoded;
                            target = result;
                            index = 1;
                            encoded = "";
                            next = 0;
                            continue outer;
                    }
                }

                phase = 0;
            }
        }
    }
}
