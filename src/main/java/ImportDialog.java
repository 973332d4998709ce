import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class ImportDialog extends JDialog implements Observer, ActionListener {
    protected LayerType sourceType;
    protected String sourceName;
    protected AppContext app;
    protected DataTable3 table;

    protected JButton cancelButton = new JButton(strings[5]);
    protected JButton okButton = new JButton(strings[15]);

    protected SelectBox sourceSelector = new SelectBox();
    protected SelectBox sourceValueSelector = new SelectBox();
    protected SelectBox sourceKeySelector = new SelectBox();
    protected SelectBox targetValueSelector = new SelectBox();
    protected SelectBox targetKeySelector = new SelectBox();

    protected JCheckBox fillValueCheckBox = new JCheckBox(strings[2]);
    protected JTextField fillValueField = new JTextField(strings[0]);

    public ImportDialog(LayerType sourceType, String sourceName) {
        try {
            this.sourceType = sourceType;
            this.sourceName = sourceName;
            app = AppContext.getInstance();

            getContentPane().setLayout(new BorderLayout());

            FormPanel2 sourcePanel = new FormPanel2(Orientation.Vertical, 3, null);
            final GridBuilder sourceGrid = sourcePanel.addGrid(3, strings[8], 0);
            int row = 0;

            sourceGrid.addRow(row++, new JLabel(strings[6]), sourceSelector);
            sourceGrid.addRow(row++, new JLabel(strings[11]), sourceKeySelector);
            sourceGrid.addRow(row++, new JLabel(strings[10]), sourceValueSelector);

            sourceSelector.getChangeHandler().addListener(this);

            if (sourceType == LayerType.Geometry) {
                if (sourceName.equalsIgnoreCase(strings[13])) {
                    table = app.getFirstTable();
                }

                if (sourceName.equalsIgnoreCase(strings[14])) {
                    table = app.getSecondTable();
                }
            }

            if (sourceType == LayerType.Import) {
                table = app.getDataStore().query(sourceName, strings[12] + sourceName, ColumnNames.ALL_ROWS);
            }

            final GridBuilder targetGrid = sourcePanel.addGrid(3, strings[4], 0);
            row = 0;

            targetGrid.addRow(row++, new JLabel(strings[11]), targetKeySelector);
            targetGrid.addRow(row++, new JLabel(strings[10]), targetValueSelector);

            targetGrid.addRow(row++, new JLabel(" "), fillValueCheckBox);
            targetGrid.addRow(row++, new JLabel(strings[9]), fillValueField);

            fillValueCheckBox.setSelected(false);
            fillValueCheckBox.addActionListener(this);

            targetKeySelector.setItems(table.getColumnNames());
            targetValueSelector.setItems(table.getColumnNames());

            sourceSelector.setItems(app.getDataStore().listNames());
            String currentSource = sourceSelector.getCurrentValue();
            app.getDataStore().listKeys(currentSource);

            FormPanel2 navigationPanel = new FormPanel2(Orientation.Horizontal, 3, null);

            navigationPanel.addSpacing(10);
            navigationPanel.addComponent(okButton, 0);
            navigationPanel.addComponent(cancelButton, 0);
            navigationPanel.addSpacing(10);

            okButton.addActionListener(this);
            cancelButton.addActionListener(this);

            getContentPane().add(sourcePanel, strings[7]);
            getContentPane().add(navigationPanel, strings[3]);

            setModalityType(ModalityType.APPLICATION_MODAL);
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);

            pack();
            refreshColumnLists();

            setSize(getSize().width + 200, getSize().height);
            setTitle(strings[1]);
            setLocationRelativeTo(null);
            setVisible(true);
            requestFocus();
        }

        catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    protected void refreshColumnLists() {
        try {
            String sourceName = sourceSelector.getCurrentValue();
            ArrayList<String> columns = app.getDataStore().listKeys(sourceName);

            sourceValueSelector.setItems(columns);
            sourceKeySelector.setItems(columns);
        }

        catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    protected DataStore2 getGeometry() {
        try {
            return AppContext.getInstance().getDataStore();
        }

        catch (Exception e) {
            ErrorLog.log(e);
            return null;
        }
    }

    @Override // Observer
    public void onChange(Object sender, Object args) {
        try {
            if (sender != sourceSelector) {
                return;
            }

            refreshColumnLists();
        }

        catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    protected boolean apply() {
        boolean cancelled = LayerTabPane.stopRequested;

        try {
            boolean applyingToAllColumns;
            final String secondColumnValue = targetValueSelector.getCurrentValue();
            final String targetColumnValue = targetKeySelector.getCurrentValue();

            applyingToAllColumns = secondColumnValue.equalsIgnoreCase(strings[19]) || secondColumnValue.equalsIgnoreCase(strings[17]);

            if (applyingToAllColumns) {
                JOptionPane.showMessageDialog(null, strings[18], " ", JOptionPane.ERROR_MESSAGE);
                return false;
            }

            final int t = table.getColumnIndex(targetColumnValue); // target column (id)
            final int dest = table.getColumnIndex(secondColumnValue); // destination column (value)

            CodeMapper map = new CodeMapper();

            for (int r = 0; r < table.getRowCount(); r++) {
                final int id = table.getInt(r, t);

                if (map.contains(id)) {
                    JOptionPane.showMessageDialog(null, strings[20], " ", JOptionPane.ERROR_MESSAGE);
                    return false;
                }

                map.put(id, r);

                if (cancelled) {
                    break;
                }
            }

            // preloading cells with fill value

            if (fillValueCheckBox.isSelected()) {
                double v = NumberParser.parse(fillValueField, -9999, -1.0e+20, 1.0e+20);

                for (int r = 0; r < table.getRowCount(); r++) {
                    table.setDouble(r, dest, v);

                    if (cancelled) {
                        break;
                    }
                }
            }

            // setting values to cells

            final String currentTable = sourceSelector.getCurrentValue();
            final String valueColumn = sourceValueSelector.getCurrentValue();
            final String idColumn = sourceKeySelector.getCurrentValue();

            final String importTable = String.format(strings[16], valueColumn, idColumn, currentTable);

            DataTable3 imp = app.getDataStore().query(currentTable, importTable, ColumnNames.ALL_ROWS);
            final int v = imp.getColumnIndex(valueColumn);
            final int ic = imp.getColumnIndex(idColumn);

            for (int r = 0; r < imp.getRowCount(); r++) {
                final int id = imp.getInt(r, ic);
                final double value = imp.getDouble(r, v);

                if (map.contains(id)) {
                    final int row = map.get(id);
                    table.setDouble(row, dest, value);
                }

                if (cancelled) {
                    break;
                }
            }

            if (sourceType == LayerType.Geometry) {
                app.getDataStore().saveColumn(table, secondColumnValue);
            }

            if (sourceType == LayerType.Import) {
                app.getDataStore().saveColumn(table, secondColumnValue);
            }

            return true;
        }

        catch (Exception e) {
            ErrorLog.log(e);
            return false;
        }
    }

    @Override // ActionListener
    public void actionPerformed(ActionEvent e) {
        try {
            if (e.getSource() == okButton) {
                if (!apply()) {
                    return;
                }

                dispose();
                return;
            }

            if (e.getSource() != cancelButton) {
                return;
            }

            dispose();
        }

        catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    private static final String[] strings;

    static {
        String[] result = new String[21];
        String[] target = result;
        int index = 0;
        String encoded = "\u0001_x m";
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
                                key = 44;
                                break;

                            case 1:
                                key = 102;
                                break;

                            case 2:
                                key = 65;
                                break;

                            case 3:
                                key = 25;
                                break;

                            default:
                                key = 84;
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
                            encoded = "j\u000f-utY\u0008,x O\u000e$}t^\u00096j";
                            next = 1;
                            continue outer;

                        case 1:
                            target[index] = decoded;
                            target = result;
                            index = 3;
                            encoded = "\u007f\u00094m<";
                            next = 2;
                            continue outer;

                        case 2:
                            target[index] = decoded;
                            target = result;
                            index = 4;
                            encoded = "x\u00073~1X";
                            next = 3;
                            continue outer;

                        case 3:
                            target[index] = decoded;
                            target = result;
                            index = 5;
                            encoded = "o\u0007/z1@";
                            next = 4;
                            continue outer;

                        case 4:
                            target[index] = decoded;
                            target = result;
                            index = 6;
                            encoded = "x\u0007#u1";
                            next = 5;
                            continue outer;

                        case 5:
                            target[index] = decoded;
                            target = result;
                            index = 7;
                            encoded = "o\u0003/m1^";
                            next = 6;
                            continue outer;

                        case 6:
                            target[index] = decoded;
                            target = result;
                            index = 8;
                            encoded = "\u007f\u00094k7I";
                            next = 7;
                            continue outer;

                        case 7:
                            target[index] = decoded;
                            target = result;
                            index = 9;
                            encoded = "j\u000f-utZ\u0007-l1";
                            next = 8;
                            continue outer;

                        case 8:
                            target[index] = decoded;
                            target = result;
                            index = 10;
                            encoded = "|\u0007(k1HF\"v8Y\u000b/";
                            next = 9;
                            continue outer;

                        case 9:
                            target[index] = decoded;
                            target = result;
                            index = 11;
                            encoded = "o\u0009-l9B";
                            next = 10;
                            continue outer;

                        case 10:
                            target[index] = decoded;
                            target = result;
                            index = 12;
                            encoded = "\u007f#\r\\\u0017xFk9\u0012~)\u000c9";
                            next = 11;
                            continue outer;

                        case 11:
                            target[index] = decoded;
                            target = result;
                            index = 13;
                            encoded = "\u007f\u0012 m=C\u0008";
                            next = 12;
                            continue outer;

                        case 12:
                            target[index] = decoded;
                            target = result;
                            index = 14;
                            encoded = "~\u0003\"|=Z\u00033";
                            next = 13;
                            continue outer;

                        case 13:
                            target[index] = decoded;
                            target = result;
                            index = 15;
                            encoded = "c-";
                            next = 14;
                            continue outer;

                        case 14:
                            target[index] = decoded;
                            target = result;
                            index = 16;
                            encoded = "\u007f#\r\\\u0017xFc<'\u000eJa;q_Da_\u0006c+a;q_D";
                            next = 15;
                            continue outer;

                        case 15:
                            target[index] = decoded;
                            target = result;
                            index = 17;
                            encoded = "T";
                            next = 16;
                            continue outer;

                        case 16:
                            target[index] = decoded;
                            target = result;
                            index = 18;
                            encoded = "x\u000e$97C\u00093}=B\u00075|tO\u0009-l9B\u0015az5B\u0008.mtN\u0003av\"I\u00146k=X\u0012$wz";
                            next = 17;
                            continue outer;

                        case 17:
                            target[index] = decoded;
                            target = result;
                            index = 19;
                            encoded = "U";
                            next = 18;
                            continue outer;

                        case 18:
                            target[index] = decoded;
                            target = result;
                            index = 20;
                            encoded = "x\u000e$9?I\u001faz;@\u0013,wtD\u0009-}'\u000c\u0012)|t_\u0007,|tZ\u0007-l1\u000c\u00126p7IH";
                            next = 19;
                            continue outer;

                        case 19:
                            target[index] = decoded;
                            strings = result;
                            break outer;

                        default:
                            target[index] = decoded;
                            target = result;
                            index = 1;
                            encoded = "e\u000b1v&XF7x8Y\u0003292^\u0009,95\u000c\u0002 m5N\u00072|tX\u0007#u1";
                            next = 0;
                            continue outer;
                    }
                }

                phase = 0;
            }
        }
    }
}
