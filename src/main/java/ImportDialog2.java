import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class ImportDialog2 extends JDialog implements ActionListener {

    public DialogResult result = DialogResult.Cancel;
    protected JButton cancelButton;

    protected JButton importGliButton;

    protected JButton importSegyExpButton;
    protected JButton importSegyButton;

    protected JButton importMarine2DButton;
    protected JButton openProjectButton;
    protected JButton importMultipleButton;

    protected JButton mergeButton;

    protected JButton helpButton;
    protected JButton synthetic2DButton;
    protected JLabel messageLabel = new JLabel();

    protected JButton browseButton;
    public static int pendingCount = 0;
    private static final String[] strings = rom();

    // Decodes the XOR-obfuscated string table.
    private static String[] rom() {
        String[] encoded = {
            "\u00080M\u0007b18\u001f\u0008b-:\\\u0018d-&", "\u0017:S\u001c", "\u00162O\u0003y+\u007fR\u0019g+6O\u0000n", "\u001c:Q\u0018n-", "\u00080M\u0007b18\u001f\u0008b-:\\\u0018d-&", "\u000f-P\u0006n<+", "\u00162O\u0003y+\u007fx B", "\u001c>Q\u000fn3", "\u000c+^\u001e\u007f", "\u00162O\u0003y+", "\u0012:M\u000bn", "\u0017:S\u001c", "\u001d-P\u001bx:", "\u00162O\u0003y+\u007fl)Lr\u0006", "\u00162O\u0003y+\u007fR\ry61ZL9\u001b", "\u0010/Z\u0002+/-P\u0006n<+", "\u000c&Q\u0018c:+V\u000f+m\u001b", "\u00162O\u0003y+\u007fl)Lr\u0006\u001fDc:>[\u0009y\u007f,Z\u0018\u007f61X\u001f\""
        };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        return decoded;
    }

    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 95;
                    break;
                case 1:
                    key = 95;
                    break;
                case 2:
                    key = 63;
                    break;
                case 3:
                    key = 108;
                    break;
                default:
                    key = 11;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    public ImportDialog2(String title, int dialogType) {
        try {
            if (title != null) {
                this.setTitle(title);
            }

            this.getContentPane().setLayout(new BorderLayout());

            FormPanel2 formPanel = FormPanel2.create(3, null);

            FormPanel2 fileOpenFormPanel = formPanel.addGroup(Orientation.Vertical, 3, strings[4], 0);
            fileOpenFormPanel.addComponent(messageLabel, 10);

            this.messageLabel.setBorder(BorderFactory.createRaisedBevelBorder());
            this.messageLabel.setText(AppContext2.getInstance().getCurrentPath());
            this.browseButton = fileOpenFormPanel.addButton(strings[12], this, 0);

            FormPanel2 formPanel2 = formPanel.addGroup(Orientation.Horizontal, 0, strings[5], 0);

            boolean importsEnabled = dialogType == 1;

            this.openProjectButton = formPanel2.addButton(strings[15], this, 0);
            this.synthetic2DButton = formPanel2.addButton(strings[16], this, 0);

            FormPanel2 formPanel3 = formPanel.addGroup(Orientation.Horizontal, 0, strings[9], 0);
            try {
                this.importSegyExpButton = formPanel3.addButton(strings[13], this, 0);
                this.importSegyButton = formPanel3.addButton(strings[17], this, 0);
                this.importMarine2DButton = formPanel3.addButton(strings[14], this, 0);

                this.importGliButton = formPanel3.addButton(strings[6], this, 0);


                this.mergeButton = formPanel3.addButton(strings[10], this, 0);
                this.importMultipleButton = formPanel3.addButton(strings[2], this, 0);

                if (!importsEnabled) {
                    this.importSegyExpButton.setEnabled(false);
                    this.importSegyButton.setEnabled(false);
                    this.importMarine2DButton.setEnabled(false);
                    this.importGliButton.setEnabled(false);
                    this.mergeButton.setEnabled(false);
                    this.importMultipleButton.setEnabled(false);
                }
            } catch (final Exception ex) {
                throw ex;
            }

            FormPanel2 formPanel4 = formPanel.addGroup(Orientation.Horizontal, 0, strings[1], 0);
            this.helpButton = formPanel4.addButton(strings[11], this, 0);

            this.cancelButton = formPanel.addButton(strings[7], this, 0);

            this.getContentPane().add(formPanel, strings[3]);

            this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
            this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

            this.pack();

            this.setSize(this.getWidth() + 150, this.getHeight());

            this.setLocationRelativeTo(null);
            this.setVisible(true);
            this.requestFocus();

            this.setTitle(strings[8]);

        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        try {
            if (event.getSource() == this.browseButton) {
                final String path = FileChooser.choosePath(strings[0]);
                try {
                    if (FileUtil.isValidPath(path)) {
                        AppContext2.getInstance().setCurrentPath(path);
                        this.messageLabel.setText(AppContext2.getInstance().getCurrentPath());
                    }
                    return;
                } catch (final Exception ex) {
                    throw ex;
                }

            }


            if (event.getSource() == this.importMarine2DButton) {
                this.result = DialogResult.ImportMarine2D;
                this.dispose();
            }



            try {
                if (event.getSource() == this.synthetic2DButton) {
                    this.result = DialogResult.Synthetic2D;
                    this.dispose();
                }
            } catch (final Exception ex2) {
                throw ex2;
            }
            if (event.getSource() == this.helpButton) {
                new HelpDialog();
            }
            try {
                if (event.getSource() == this.openProjectButton) {
                    this.result = DialogResult.OpenProject;
                    this.dispose();
                }
            } catch (final Exception ex3) {
                throw ex3;
            }

            try {
                if (event.getSource() == this.importGliButton) {
                    this.result = DialogResult.ImportGLI;
                    this.dispose();
                }
            } catch (final Exception ex3) {
                throw ex3;
            }

            try {
                if (event.getSource() == this.importMultipleButton) {
                    this.result = DialogResult.ImportMultiple;
                    this.dispose();
                }
            } catch (final Exception ex3) {
                throw ex3;
            }

            if (event.getSource() == this.importSegyButton) {
                this.result = DialogResult.ImportSegy;
                this.dispose();
            }

            try {
                if (event.getSource() == this.importSegyExpButton) {
                    this.result = DialogResult.ImportSegyExp;
                    this.dispose();
                }
            } catch (final Exception ex3) {
                throw ex3;
            }


            try {
                if (event.getSource() == this.mergeButton) {
                    this.result = DialogResult.Merge;
                    this.dispose();
                }
            } catch (final Exception ex3) {
                throw ex3;
            }


            try {
                if (event.getSource() == this.cancelButton) {
                    this.result = DialogResult.Cancel;
                    this.dispose();
                }
            } catch (final Exception ex5) {
                throw ex5;
            }


        } catch (final Exception ex4) {
            ErrorLog.log(ex4);
        }
    }
}
