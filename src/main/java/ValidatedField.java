import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ValidatedField extends GridBuilder implements DocumentListener {

    public ValidationMode mode = ValidationMode.Statics;
    protected boolean valid;
    protected ChangeSupport listeners = new ChangeSupport();
    protected JTextField inputField = new JTextField("");
    protected JLabel statusLabel = new JLabel("", SwingConstants.LEFT);
    protected JLabel previewLabel = new JLabel("", SwingConstants.LEFT);
    public static boolean checkBypass;

    public ValidatedField(int size) {
        super(size, strings[3]);
        try {
            inputField.getDocument().addDocumentListener(this);
            int row = 0;
            addComponent(new JLabel(strings[1]), row, 1, 0.0, 10.0);
            row += 1;
            addComponent(new JLabel(strings[2]), row, 0, 0.0, 0.0);
            addComponent(inputField, row, 1, 0.0, 10.0);
            row += 1;
            addComponent(new JLabel(strings[0]), row, 0);
            addComponent(statusLabel, row, 1, 1.0, 10.0);
            row += 1;
            addComponent(new JLabel(strings[4]), row, 0, 0.0, 0.0);
            addComponent(previewLabel, row, 1, 1.0, 10.0);
            FontUtil.applyFontScale(previewLabel, -2);
            row += 1;
            valid = checkInput();
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public ChangeSupport getListeners() {
        return listeners;
    }

    public String getText() {
        return inputField.getText();
    }

    public void setText(String text) {
        try {
            inputField.setText(text);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public boolean checkInput() {
        try {
            String text = inputField.getText();
            statusLabel.setText("");
            if (text.length() < 3) {
                statusLabel.setForeground(Color.red);
                statusLabel.setText(strings[6]);
                return false;
            }
            if (!NameValidator.isValid(text, true, true)) {
                statusLabel.setForeground(Color.red);
                statusLabel.setText(strings[12]);
                return false;
            }
            if (NameValidator.isReserved(text)) {
                statusLabel.setForeground(Color.red);
                statusLabel.setText(strings[5]);
                return false;
            }
            // base path depends on the current mode
            String other = "";
            if (mode == ValidationMode.Statics) {
                other = AppContext2.getStaticsPath();
            } else if (mode == ValidationMode.AVO) {
                other = AppContext2.getAvoPath();
            } else if (mode == ValidationMode.Velocity) {
                other = AppContext2.getVelocityPath();
            } else if (mode == ValidationMode.Geometry) {
                other = AppContext2.getGeometryPath();
            } else if (mode == ValidationMode.Residual) {
                other = AppContext2.getResidualPath();
            } else if (mode == ValidationMode.Project) {
                other = AppContext2.getBaseDir();
            }
            String combined = other + "" + text;
            String combinedWithSuffix = combined + strings[10];
            previewLabel.setText(combined);
            if (!FileUtil.exists(other)) {
                statusLabel.setForeground(Color.red);
                statusLabel.setText(strings[9]);
                return false;
            }
            if (FileUtil.exists(combined)) {
                statusLabel.setForeground(Color.red);
                statusLabel.setText(strings[7]);
                return false;
            }
            if (FileUtil.exists(combinedWithSuffix)) {
                statusLabel.setForeground(Color.red);
                statusLabel.setText(strings[7]);
                return false;
            } else {
                statusLabel.setForeground(Color.blue);
                statusLabel.setText(strings[11]);
                return true;
            }
        } catch (Exception e) {
            ErrorLog.log(e);
            statusLabel.setText(strings[8]);
            return false;
        }
    }

    public void insertUpdate(DocumentEvent e) {
        try {
            valid = checkInput();
            listeners.fire(this, null);
        } catch (Exception ee) {
            ErrorLog.log(ee);
        }
    }

    public void removeUpdate(DocumentEvent e) {
        try {
            valid = checkInput();
            listeners.fire(this, null);
        } catch (Exception ee) {
            ErrorLog.log(ee);
        }
    }

    public void changedUpdate(DocumentEvent e) {
        try {
            valid = checkInput();
            listeners.fire(this, null);
        } catch (Exception ee) {
            ErrorLog.log(ee);
        }
    }

    public void disableInput() {
        try {
            inputField.setEnabled(false);
            setEnabled(false);
        } catch (Exception ee) {
            ErrorLog.log(ee);
        }
    }

    public void enableInput() {
        try {
            inputField.setEnabled(true);
            setEnabled(true);
        } catch (Exception ee) {
            ErrorLog.log(ee);
        }
    }

    public boolean isInputValid() {
        return valid;
    }

    private static final String[] strings;
    // XOR-decodes the string table
    static {
        String[] strs = new String[13]; // string count
        int nKey = 0;
        String strToDecrypt = "\u0004l;wN$\"";
        int nCaseOper = -1;
        decode:
        while(true ) {
            nCaseOper = nKey;
            char[] tmp = strToDecrypt.toCharArray();
            for ( int i = 0, j = 0; j == 0; i++ )
            {
                tmp[i] = ( char ) ( tmp[i] ^ ( i % 5 == 0 ? 0x57 :
                                        (i % 5 == 1 ? 0x18 :
                                        (i % 5 == 2 ? 0x5a :
                                        (i % 5 == 3 ? 0x03 : 0x3b)))) );
                j = ( i >= (tmp.length - 1 ) ? 1 : 0 );
            }
            strToDecrypt = new String(tmp).intern();
            switch( nCaseOper )
            {
                case 0:
                    strs[0] = strToDecrypt;
                    strToDecrypt = "\u0012v.fIwl2f\u001b9y7f\u001b8~zwS284fLw~3o^";
                    nKey = 1;
                    continue;
                case 1:
                    strs[1] = strToDecrypt;
                    strToDecrypt = "\u0019y7f\u0001";
                    nKey = 2;
                    continue;
                case 2:
                    strs[2] = strToDecrypt;
                    strToDecrypt = "\u0019y7f";
                    nKey = 3;
                    continue;
                case 3:
                    strs[3] = strToDecrypt;
                    strToDecrypt = "\u0007y.k\u0001";
                    nKey = 4;
                    continue;
                case 4:
                    strs[4] = strToDecrypt;
                    strToDecrypt = "\u0003p3p\u001b9y7f\u001b>kzq^$}(u^3";
                    nKey = 5;
                    continue;
                case 5:
                    strs[5] = strToDecrypt;
                    strToDecrypt = "\u0003p?#U6u?#U2}>p\u001b6lzo^6k.#\u0008w{2bI6{.fI$";
                    nKey = 6;
                    continue;
                case 6:
                    strs[6] = strToDecrypt;
                    strToDecrypt = "\u00168<jW285e\u001b#p3p\u001b9y7f\u001b6t(fZ3azfC>k.p";
                    nKey = 7;
                    continue;
                case 7:
                    strs[7] = strToDecrypt;
                    strToDecrypt = "\u0003p?#U6u?#X8m6g\u001b9w.#Y289k^4s?g";
                    nKey = 8;
                    continue;
                case 8:
                    strs[8] = strToDecrypt;
                    strToDecrypt = "\u0003p?#]8t>fIw|5fHwv5w\u001b2`3pO";
                    nKey = 9;
                    continue;
                case 9:
                    strs[9] = strToDecrypt;
                    strToDecrypt = "y|;w";
                    nKey = 10;
                    continue;
                case 10:
                    strs[10] = strToDecrypt;
                    strToDecrypt = "\u0003p?#U6u?#R$8,bW>|";
                    nKey = 11;
                    continue;
                case 11:
                    strs[11] = strToDecrypt;
                    strToDecrypt = "\u0003p?#U6u?#S8t>p\u001b4p;qZ4l?qHwyzeR;}zmZ:}znZ.84lOwp;u^";
                    nKey = 12;
                    continue;
                case 12:
                    strs[12] = strToDecrypt;
                    break decode;
            }
        }
        strings = strs;
    }
}
