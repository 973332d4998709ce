import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ProjectSetupDialog extends JDialog implements Observer, ActionListener {

    protected JButton cancelButton = new JButton(strings[9]);
    protected JButton okButton = new JButton(strings[6]);
    protected AppContext application;

    protected SelectBox typeSelector = new SelectBox();
    protected JTextField valueField = new JTextField(strings[5]);

    protected double sum = 0;
    protected double offset = 0;
    protected double count = 1e-40;

    private static final String[] strings = rom();

    // Decodes the XOR-obfuscated string table.
    private static String[] rom() {
        String[] encoded = { "A\rXjte\rI", "@\u001cZ{t|\u0006", "A\rKc|p\r\u001bbt`\u001bRaz3\u001eZchv\u001b", "]\u0007Uj", "@\u0007N{u", "\"X\u000b?", "\\#", "P\rU{xa", "E\u0009Wzx", "P\u0009Ulx\u007f", "P\u0007Wzp}", "z\u000c", "z\u000c", "k", "j", "\u007f\u0001Uj", "`\u001cZ{t|\u0006", "`\u0000T{", "v\u0004^y|g\u0001Ta" };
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
                    key = 19;
                    break;
                case 1:
                    key = 104;
                    break;
                case 2:
                    key = 59;
                    break;
                case 3:
                    key = 15;
                    break;
                default:
                    key = 29;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }



    @SuppressWarnings({"unchecked", "rawtypes"})
    public ProjectSetupDialog() {

        try {

            this.application = AppContext.getInstance();

            this.getContentPane().setLayout(new BorderLayout());

            FormPanel2 formPanel = new FormPanel2(Orientation.Vertical, 3, null);

            FormPanel2 fp = formPanel.addGroup(Orientation.Vertical,
                3, this.strings[10], 0);
            fp.addComponent(typeSelector, 0);
            this.typeSelector.getChangeHandler().addListener(this);
            this.typeSelector.setValue(this.strings[3]);

            FormPanel2 fp3 = formPanel.addGroup(Orientation.Horizontal, 3,
                null, 0);
            fp3.addComponent(new JLabel(this.strings[8]), 0);
            fp3.addComponent(this.valueField, 10);

            FormPanel2 fp2 = new FormPanel2(Orientation.Horizontal, 3,
                null);
            fp2.addSpacing(10);
            fp2.addComponent(this.okButton, 0);
            fp2.addComponent(this.cancelButton, 0);
            fp2.addSpacing(10);

            this.okButton.addActionListener(this);
            this.cancelButton.addActionListener(this);

            this.getContentPane().add(formPanel, this.strings[7]);
            this.getContentPane().add(fp2, this.strings[4]);

            this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
            this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

            this.pack();

            this.refreshList();

            this.setTitle(this.strings[2]);

            this.setLocationRelativeTo(null);
            this.setVisible(true);

            this.requestFocus();
        } catch (final Exception ex) {
            ErrorLog.log(ex);
        }
    }


    @SuppressWarnings("unchecked")
    protected void refreshList() {
        try {
            boolean refreshLocations = true;
            boolean refreshWells = true;

            ArrayList<String> keys = null;
            try {
                if ((refreshLocations == true) && (refreshWells == false)) {
                    keys = this.getRepository().listKeys(this.strings[1]);
                }
            } catch (final Exception ex) {
                throw ex;
            }
            try {
                if ((refreshLocations == false) && (refreshWells == true)) {
                    keys = this.getRepository().listKeys(this.strings[0]);
                }
            } catch (final Exception ex2) {
                throw ex2;
            }
            try {
                if ((refreshLocations == true) && (refreshWells == true)) {
                    keys = this.getRepository().listMatches(this.strings[0],
                        this.strings[1]);
                }
            } catch (final Exception ex3) {
                throw ex3;
            }

            this.typeSelector.setEnabled(keys != null);
            if (keys != null) {
                this.typeSelector.setItems(keys);
            }

        } catch (final Exception ex4) {
            ErrorLog.log(ex4);
        }
    }


    protected void accumulateValues(DataTable3 dataTable) {
        final boolean isTracing = PlotConfig.debugMode;
        int row = 0;

        try {
            final String typeName = typeSelector.getCurrentValue();
            if (dataTable.hasColumn(typeName) == false) {
                return;
            }
            int col = dataTable.getColumnIndex(typeName);
            int ignoreCol = dataTable.getColumnIndex(this.strings[11]);
            for (row = 0; row < dataTable.getRowCount(); row++) {
                try {
                    if (dataTable.isMissing(row, ignoreCol) == false) {
                        this.sum += dataTable.getDouble(row, col);
                        this.count += 1;
                    }
                } catch (final Exception ex) {
                    throw ex;
                }
                if (isTracing) {
                    break;
                }
            }
        } catch (final Exception ex2) {
            ErrorLog.log(ex2);
        }
    }


    protected void subtractOffset(DataTable3 dataTable) {
        final boolean isTracing = PlotConfig.debugMode;
        int row = 0;

        try {
            final String typeName = typeSelector.getCurrentValue();
            if (dataTable.hasColumn(typeName) == false) {
                return;
            }
            int col = dataTable.getColumnIndex(typeName);
            int ignoreCol = dataTable.getColumnIndex(this.strings[11]);
            for (row = 0; row < dataTable.getRowCount(); row++) {
                if (dataTable.isMissing(row, ignoreCol) == false) {
                    dataTable.setDouble(row, col,
                        dataTable.getDouble(row, col) - this.offset);
                }
                if (isTracing) {
                    break;
                }
            }
        } catch (final Exception ex2) {
            ErrorLog.log(ex2);
        }
    }


    protected void applySelection() {
        try {
            final double newValue = NumberParser.parse(this.valueField, 1000, 10,
                100000);
            final String typeName = this.typeSelector.getCurrentValue();

            try {
                if (typeName.equalsIgnoreCase(this.strings[15]) ==
                    true) {
                    return;
                }
            } catch (final Exception ex) {
                throw ex;
            }


            try {
                if (typeName.equalsIgnoreCase(this.strings[13]) ==
                    true) {
                    return;
                }
            } catch (final Exception ex2) {
                throw ex2;
            }


            try {
                if (typeName.equalsIgnoreCase(this.strings[17])
                    == true) {
                    return;
                }
            } catch (final Exception ex3) {
                throw ex3;
            }


            try {
                if (typeName.equalsIgnoreCase(this.strings[12]) ==
                    true) {
                    return;
                }
            } catch (final Exception ex4) {
                throw ex4;
            }


            try {
                if (typeName.equalsIgnoreCase(this.strings[14]) ==
                    true) {
                    return;
                }
            } catch (final Exception ex5) {
                throw ex5;
            }


            try {
                if (typeName.equalsIgnoreCase(this.strings[18]) ==
                    true) {
                    return;
                }
            } catch (final Exception ex6) {
                throw ex6;
            }


            if (typeName.equalsIgnoreCase(this.strings[16]) ==
                true) {
                return;
            }


            RtFlags.update(typeName, -9.999999E06, newValue,
                DataStatus.NotUsed);

            this.application.refresh();
        } catch (final Exception ex7) {
            ErrorLog.log(ex7);
        }

        try {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        } catch (Exception ex8) {
            ErrorLog.log(ex8);
        }

    }


    protected DataStore2 getRepository() {
        try {
            return AppContext.getInstance().getDataStore();
        } catch (Exception e) {
            ErrorLog.log(e);
        }
        return null;
    }


    @Override
    public void onChange(Object sender, Object eventArgs) {
    }


    @Override
    public void actionPerformed(ActionEvent event) {

        try {
            try {
                if (event.getSource() == this.okButton) {
                    this.applySelection();
                    this.dispose();
                    return;
                }
            } catch (final Exception ex) {
                throw ex;
            }

            if (event.getSource() != this.cancelButton) {
                return;
            }

            this.dispose();
        } catch (final Exception ex2) {
            ErrorLog.log(ex2);
        }
    }


}
