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
    protected TravelTimeModel settings;

    protected JTextField nameField = new JTextField(strings[1]);
    protected JLabel statusLabel = new JLabel("");
    protected JCheckBox replaceCheckBox = new JCheckBox(strings[0]);

    protected Color okColor = new Color(150, 150, 0);

    public NameInputPanel(TravelTimeModel settings) {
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
    public boolean isComplete() {
        return validateName();
    }

    @Override // ConfigPanel
    public void storeValues() {
        try {
            settings.anisotropy = AnisotropyMode.Normal;
        }

        catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    @Override // ConfigPanel
    public void onShow() {
    }

    public boolean validateName() {
        try {
            settings.label = "";
            String name = nameField.getText();
            statusLabel.setText("");

            if (name.length() < 3) {
                statusLabel.setForeground(Color.red);
                statusLabel.setText(strings[5]);
                return false;
            }

            if (!NameValidator.isValid(name, true, false)) {
                statusLabel.setForeground(Color.red);
                statusLabel.setText(strings[4]);
                return false;
            }

            name = strings[8] + name;
            boolean columnExists = Flags.exists(name, true, true);

            replaceCheckBox.setVisible(columnExists);

            if (columnExists) {
                if (replaceCheckBox.isSelected()) {
                    settings.label = name;
                    statusLabel.setForeground(okColor);
                    statusLabel.setText(String.format(strings[7], name));
                    return true;
                }

                statusLabel.setForeground(Color.red);
                statusLabel.setText(String.format(strings[3], name));
                return false;
            }

            settings.label = name;
            statusLabel.setForeground(Color.blue);
            statusLabel.setText(String.format(strings[6], name));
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
        String encoded = "'Y{^r\u0016Y+F{\u0010\u001cnJz\u0006Hb\\tU_d^f\u0018R";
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
                            encoded = ":I\u007fBf\u0001\u001ch]\u007f\u0000Qe";
                            next = 1;
                            continue outer;

                        case 1:
                            target[index] = decoded;
                            target = result;
                            index = 3;
                            encoded = "PO+Wk\u001cO\u007fA)UHbQxUnnB\u007f\u0014_n\u0012g\u001a\u001cdDv\u0007Ky[g\u0010\u001cbF";
                            next = 2;
                            continue outer;

                        case 2:
                            target[index] = decoded;
                            target = result;
                            index = 4;
                            encoded = "!Tn\u0012}\u0014Qn\u0012~\u0014E+Z|\u0019X+^v\u0001Hn@`Y\u001co[t\u001cHx\u0012r\u001bX+m3\u001aRgK";
                            next = 3;
                            continue outer;

                        case 3:
                            target[index] = decoded;
                            target = result;
                            index = 5;
                            encoded = "!Tn\u0012}\u0014Qn\u0012}\u0010YoA3\u0014H+^v\u0014O\u007f\u0012 U_cSa\u0014_\u007fWa\u0006";
                            next = 4;
                            continue outer;

                        case 4:
                            target[index] = decoded;
                            target = result;
                            index = 6;
                            encoded = "!Tn\u0012p\u001aNyWp\u0001Ud\\`U[d\u0012g\u001a\u001c\u007fZvURnE3\u0016SgG~\u001b\u001c.A";
                            next = 5;
                            continue outer;

                        case 5:
                            target[index] = decoded;
                            target = result;
                            index = 7;
                            encoded = "!Tn\u0012p\u001aNyWp\u0001Ud\\`UNnB\u007f\u0014_n\u0012g\u001dY+Q|\u0019If\\3PO";
                            next = 6;
                            continue outer;

                        case 6:
                            target[index] = decoded;
                            target = result;
                            index = 8;
                            encoded = "&hT";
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
                            encoded = "\u0006HjFz\u0016O";
                            next = 0;
                            continue outer;
                    }
                }

                phase = 0;
            }
        }
    }
}
