import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class SettingsDialog2 extends JDialog implements ActionListener, Observer {
    protected AppContext settings;
    protected Chart2 selector;
    protected JTextField valueField = new JTextField(strings[2]);
    protected JButton okButton = new JButton(strings[3]);
    protected JButton cancelButton = new JButton(strings[6]);
    public boolean confirmed = false;
    private static final String[] strings;

    static {
        String[] decoded = new String[8];
        decoded[0] = decode("2F)\u001e\u001d");
        decoded[1] = decode("3L,\u0006\u0014\u0002L1\u000f\u001b\u0015\u0009*\u000f\u0019\u000eJ5\u001e\u000c");
        decoded[2] = decode("T\u0019lZ");
        decoded[3] = decode(".b");
        decoded[4] = decode("3L,\u0006\u0014\u0002L1\u000f\u001b\u0015\u0009*\u000f\u0019\u000eJ5\u001e\u000c");
        decoded[5] = decode("7L0\u0005\u0016\u0008]%J]\u000c\u0006/C");
        decoded[6] = decode("\"H2\u0009\u0010\r");
        decoded[7] = decode("\"L2\u001e\u0010\u0013");
        strings = decoded;
    }

    // XOR-decodes an obfuscated string literal with a repeating five-value key.
    static String decode(String str) {
        char[] chars = str.toCharArray();
        int length = chars.length;
        int index = 0;
        boolean checkNext = length > 1;
        while (true) {
            if (!checkNext) {
                char[] buffer = chars;
                int position = index;
                while (true) {
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 97;
                            break;
                        case 1:
                            key = 41;
                            break;
                        case 2:
                            key = 92;
                            break;
                        case 3:
                            key = 106;
                            break;
                        default:
                            key = 117;
                            break;
                    }
                    buffer[position] = (char) (buffer[position] ^ key);
                    index++;
                    if (length != 0) {
                        break;
                    }
                    buffer = chars;
                    position = length;
                }
                checkNext = true;
            } else if (length > index) {
                checkNext = false;
            } else {
                return new String(chars).intern();
            }
        }
    }

    public SettingsDialog2() {
        try {
            this.settings = AppContext.getInstance();
            getContentPane().setLayout(new BorderLayout());
            FormPanel2 contentPanel = new FormPanel2(Orientation.Vertical, 3, null);
            this.selector = new Chart2(Orientation.Vertical, strings[1], ModeType.values()[0].Description, ModeType.values()[1].Description, ModeType.values()[2].Description);
            contentPanel.addComponent(this.selector, 0);
            contentPanel.addLabeled(new JLabel(strings[5]), 0, this.valueField, 11);
            FormPanel2 buttonPanel = new FormPanel2(Orientation.Horizontal, 3, null);
            buttonPanel.addComponent(this.okButton, 0);
            buttonPanel.addComponent(this.cancelButton, 0);
            buttonPanel.setSpacing(10);
            this.okButton.addActionListener(this);
            this.cancelButton.addActionListener(this);
            getContentPane().add(contentPanel, strings[7]);
            getContentPane().add(buttonPanel, strings[0]);
            setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
            setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
            pack();
            setTitle(strings[4]);
            setLocationRelativeTo(null);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public void refresh() {
        try {
            this.confirmed = false;
            try {
                this.valueField.setText(Double.toString(this.settings.getReplacementVelocity()));
            } catch (Exception e) {
            }
            try {
                this.selector.setSelection(Converter.convert(this.settings.getVelocityMode()));
            } catch (Exception e2) {
            }
            setVisible(true);
            requestFocus();
        } catch (Exception e3) {
            ErrorLog.log(e3);
        }
    }

    @Override
    public void onChange(Object obj, Object obj2) {
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        try {
            if (actionEvent.getSource() == this.okButton) {
                this.settings.setVelocityMode(Converter.convert(this.selector.getSelected()));
                this.settings.setReplacementVelocity(NumberParser.parse(this.valueField, 5000.0d, 100.0d, 12000.0d));
                this.confirmed = true;
                dispose();
            }
            if (actionEvent.getSource() != this.cancelButton) {
                return;
            }
            dispose();
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }
}
