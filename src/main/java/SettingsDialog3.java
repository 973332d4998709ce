import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class SettingsDialog3 extends JDialog implements ActionListener, Observer {
    private static final String[] STRINGS;

    static {
        String[] encoded = { "1h\u0009,C\u0000", "1l\u0009;C\u001e", "R", "<h\u0010xA\u0017b\n=R\u0000t", "5h\u00085C\u0006\u007f\u001ex@\u001ba\u0002+", " h\u000b9R\u001bb\u0009x@\u001ba\u0002x\u000e*$", "\u0001b\u0012*E\u0017#\u0014(U", "\u0000h\u0004=O\u0004h\u0015vT\u0002~", "=F", "!]4xT\u0017{Gh", "\u0000h\u000b9R\u001bb\u0009v^\u0002~", "!]4xT\u0017{\u000e+O\u001dc", "!]4xT\u0017{Gj\u0008C", "!b\u0012*E\u0017-\u00011J\u0017-O\u000b\u000f", " h\u0004=O\u0004h\u0015x@\u001ba\u0002x\u000e $", "\u0011\u007f\u00029R\u0017i", "\u0002\u007f\u0008?T\u0013`", "7c\u0013=TRlG.G\u001ed\u0003xA\u0017b\n=R\u0000tG6G\u001fh", "&e\u0002xA\u0017b\n=R\u0000tG;G\u001c-\u0005=\u0006\u0001l\u0011=B", "&e\u0002xU\u001dx\u0015;CRk\u000e4CRd\u0014xH\u001dyG.G\u001ed\u0003", "&e\u0002xT\u0017a\u0006,O\u001dcG>O\u001ehG1URc\u0008,\u0006\u0004l\u000b1B", "&e\u0002xT\u0017n\u00021P\u0017\u007fG>O\u001ehG1URc\u0008,\u0006\u0004l\u000b1B" };
        STRINGS = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            STRINGS[i] = decode(encoded[i]);
        }
    }

    // each character is masked with a repeating five-step key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 114;
                    break;
                case 1:
                    key = 13;
                    break;
                case 2:
                    key = 103;
                    break;
                case 3:
                    key = 88;
                    break;
                default:
                    key = 38;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    protected ValidatedField pane = new ValidatedField(3);
    protected JButton okButton;
    protected JButton cancelButton;
    protected InputField firstField;
    protected InputField secondField;
    protected InputField thirdField;
    protected JLabel statusLabel = new JLabel(STRINGS[2], SwingConstants.CENTER);

    protected Chart2 modeChooser;

    public boolean confirmed = false;
    public String sessionName;

    public SettingsDialog3(Frame parent) {
        super(parent, STRINGS[3], true);

        try {
            FormPanel2 panel = FormPanel2.create(0, null);

            panel.addComponent(pane, 0);
            pane.mode = ValidationMode.Geometry;
            pane.getListeners().addListener(this);

            GridBuilder builder = panel.addGrid(3, STRINGS[4], 0);

            firstField = new InputField(builder, 0, STRINGS[13], this);
            secondField = new InputField(builder, 1, STRINGS[14], this);
            thirdField = new InputField(builder, 2, STRINGS[5], this);

            modeChooser = new Chart2(Orientation.Horizontal, STRINGS[11], STRINGS[12], STRINGS[9]);
            panel.addComponent(modeChooser, 0);

            FormPanel2 buttonPanel = panel.addGroup(Orientation.Horizontal, 0, null, 0);

            okButton = buttonPanel.addButton(STRINGS[8], this, 0);
            cancelButton = buttonPanel.addButton(STRINGS[1], this, 0);
            buttonPanel.addComponent(statusLabel, 10);

            getContentPane().setLayout(new BorderLayout());
            getContentPane().add(panel, STRINGS[0]);

            setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
            pack();

            setSize(getSize().width + 200, getSize().height);
            setLocationRelativeTo(null);

            firstField.textField.setText(STRINGS[6]);
            secondField.textField.setText(STRINGS[7]);
            thirdField.textField.setText(STRINGS[10]);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    protected void refreshState() {
        try {
            statusLabel.setForeground(Color.red);
            okButton.setEnabled(false);

            if (!pane.isInputValid()) {
                statusLabel.setText(STRINGS[17]);
                return;
            }

            if (!firstField.isValid()) {
                statusLabel.setText(STRINGS[19]);
                return;
            }

            if (!secondField.isValid()) {
                statusLabel.setText(STRINGS[21]);
                return;
            }

            if (!thirdField.isValid()) {
                statusLabel.setText(STRINGS[20]);
                return;
            }

            statusLabel.setText(STRINGS[18]);
            statusLabel.setForeground(Color.blue);
            okButton.setEnabled(true);

        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    public void showDialog() {
        try {
            refreshState();
            setVisible(true);
            requestFocus();
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    public void onChange(Object subject, Object value) {
        try {
            refreshState();
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    public void onItemChanged(ItemEvent e) {
        try {
            refreshState();
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    protected void saveSettings() throws Exception {
        try {
            sessionName = pane.getText();

            Preferences2 store = new Preferences2(sessionName);

            try {
                store.getHeader().put(STRINGS[16], ColumnNames.title);
                store.getHeader().put(STRINGS[15], new Date().toString());
                store.set(Preferences2.KEY_FIRST, firstField.textField.getText());
                store.set(Preferences2.KEY_SECOND, secondField.textField.getText());
                store.set(Preferences2.KEY_THIRD, thirdField.textField.getText());

                try {
                    boolean firstMode = modeChooser.getSelectedIndex() == 0;

                    if (firstMode) {
                        store.get(Preferences2.KEY_FIRST).setPrimary();
                        store.get(Preferences2.KEY_SECOND).setPrimary();
                        store.get(Preferences2.KEY_THIRD).setPrimaryEnd();
                    }

                    // with the flag set, the secondary settings are applied as well
                    if (!firstMode || Globals.flag) {
                        store.get(Preferences2.KEY_FIRST).setSecondary();
                        store.get(Preferences2.KEY_SECOND).setSecondary();
                        store.get(Preferences2.KEY_THIRD).setSecondaryEnd();
                    }

                    store.save();
                    store.close();
                } catch (Exception ex) {
                    throw ex;
                }
            } catch (Exception ex) {
                throw ex;
            }
        } catch (Exception ex) {
            throw ex;
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            refreshState();

            if (e.getSource() == okButton) {
                {
                    saveSettings();

                    confirmed = true;

                    dispose();
                    return;
                }
            }

            if (e.getSource() == cancelButton) {
                {
                    confirmed = false;

                    dispose();

                    return;
                }
            }
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }
}
