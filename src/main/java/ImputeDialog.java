import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class ImputeDialog extends JDialog implements Observer, ActionListener {

    protected String mode;
    protected AppContext workspace;
    protected DataTable3 table;
    protected JButton cancelButton = new JButton(strings[11]);
    protected JButton okButton = new JButton(strings[4]);
    protected SelectBox tableBox = new SelectBox();
    protected SelectBox valueBox = new SelectBox();
    protected SelectBox keyBox = new SelectBox();
    protected SelectBox groupBox = new SelectBox();
    protected SelectBox secondKeyBox = new SelectBox();
    protected JCheckBox keyOnlyBox = new JCheckBox(strings[2]);
    protected SelectBox outputBox = new SelectBox();
    protected boolean noShotColumn;
    protected boolean noLineColumn;
    protected int columnCount;
    protected int rowCount;


    public ImputeDialog(String mode) {
        try {
            this.mode = mode;
            this.workspace = AppContext.getInstance();
            getContentPane().setLayout(new BorderLayout());

            // create and configure main form panel
            FormPanel2 form = new FormPanel2(Orientation.Vertical, 3, null);
            try {
                if (this.mode.equalsIgnoreCase(strings[13])) {
                    this.table = this.workspace.getFirstTable();
                }
            }
            catch (Exception err) {
                throw err;
            }
            try {
                if (this.mode.equalsIgnoreCase(strings[7])) {
                    this.table = this.workspace.getSecondTable();
                }
            }
            catch (Exception err) {
                throw err;
            }

            // configure output column selection
            form.addGroup(Orientation.Vertical, 3, strings[1], 0).addComponent(this.outputBox, 0);
            this.outputBox.setItems(this.table.getColumnNames());

            // check for presence of flag columns
            this.noShotColumn = !this.table.hasColumn(strings[16]);
            this.noLineColumn = !this.table.hasColumn(strings[15]);

            // create and configure grid panel
            GridBuilder imputeBuilder = form.addGrid(3, strings[12], 0);
            int index = 0;
            try {
                imputeBuilder.addRow(index++, new JLabel(strings[10]), this.tableBox);
                imputeBuilder.addRow(index++, new JLabel(strings[0]), this.keyBox);
                if (!this.noLineColumn) {
                    imputeBuilder.addRow(index++, new JLabel(strings[9]), this.groupBox);
                }
            }
            catch (Exception err) {
                throw err;
            }
            try {
                if (!this.noShotColumn) {
                    imputeBuilder.addRow(index++, new JLabel(strings[5]), this.secondKeyBox);
                    imputeBuilder.addRow(index++, new JLabel(" "), this.keyOnlyBox);
                    this.keyOnlyBox.addActionListener(this);
                }
            }
            catch (Exception err) {
                throw err;
            }
            imputeBuilder.addRow(index++, new JLabel(strings[8]), this.valueBox);

            // set up update handlers
            this.tableBox.getChangeHandler().addListener(this);
            this.tableBox.setItems(this.workspace.getDataStore().listNames());
            String label = tableBox.getCurrentValue();
            this.workspace.getDataStore().listKeys(label);

            // create and configure button panel
            FormPanel2 buttons = new FormPanel2(Orientation.Horizontal, 3, null);
            buttons.addSpacing(10);
            buttons.addComponent(this.okButton, 0);
            buttons.addComponent(this.cancelButton, 0);
            buttons.addSpacing(10);
            this.okButton.addActionListener(this);
            this.cancelButton.addActionListener(this);

            getContentPane().add(form, strings[14]);
            getContentPane().add(buttons, strings[3]);
            setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            pack();
            setSize(getSize().width+200, getSize().height);
            setTitle(strings[6]);
            setLocationRelativeTo(null);
        }
        catch (Exception err) {
            ErrorLog.log(err);
        }
    }


    public void showDialog() {
        try {
            try {
                this.tableBox.setItems(this.workspace.getDataStore().listNames());
                this.refreshLists();
            }
            catch (Exception err) {
                ErrorLog.log(err);
            }
            setVisible(true);
            requestFocus();
        }
        catch (Exception err) {
            ErrorLog.log(err);
        }
    }


    protected void refreshLists() {
        try {
            String label = this.tableBox.getCurrentValue();
            ArrayList<String> vars = this.workspace.getDataStore().listKeys(label);
            this.valueBox.setItems(vars);
            this.groupBox.setItems(vars);
            this.keyBox.setItems(vars);
            this.secondKeyBox.setItems(vars);
        }
        catch (Exception err) {
            ErrorLog.log(err);
        }
    }


    protected DataStore2 getModel() {
        try {
            return AppContext.getInstance().getDataStore();
        }
        catch (Exception err) {
            ErrorLog.log(err);
            return null;
        }
    }


    @Override
    public void onChange(Object source, Object data) {
        try {
            if (source == this.tableBox) {
                this.refreshLists();
            }
        }
        catch (Exception err) {
            ErrorLog.log(err);
        }
    }


    protected boolean fillNearestByKey() {
        boolean halt = LayerTabPane.stopRequested;
        try {
            String outputName = this.outputBox.getCurrentValue();
            String tableName = this.tableBox.getCurrentValue();
            String keyName = this.keyBox.getCurrentValue();
            String valueName = this.valueBox.getCurrentValue();

            String query = String.format(strings[18], keyName, valueName, tableName);
            DataTable3 knownValues = this.workspace.getDataStore().query(tableName, query, ColumnNames.ALL_ROWS);
            int x = knownValues.getColumnIndex(keyName);
            int y = knownValues.getColumnIndex(valueName);

            int key = this.table.getColumnIndex(strings[17]);
            int value = this.table.getColumnIndex(outputName);

            for (int index1 = 0; index1 < this.table.getRowCount(); index1++) {
                double difference;
                double leastDifference = 0.5;
                double newValue = 0.0;
                boolean paired = false;
                double keyValue = this.table.getDouble(index1, key);
                for (int index2 = 0; index2 < knownValues.getRowCount(); index2++) {
                    difference = Math.abs(keyValue - knownValues.getDouble(index2, x));
                    if (difference < leastDifference) {
                        paired = true;
                        leastDifference = difference;
                        newValue = knownValues.getDouble(index2, y);
                    }
                    if (halt) {
                        index2 = knownValues.getRowCount();
                    }
                }
                try {
                    if (paired) {
                        this.table.setDouble(index1, value, newValue);
                    }
                }
                catch (Exception err) {
                    throw err;
                }
                if (halt) {
                    index1 = this.table.getRowCount();
                }
            }

            this.workspace.getDataStore().saveColumn(this.table, outputName);
            return true;
        }
        catch (Exception err) {
            ErrorLog.log(err);
            return false;
        }
    }


    protected boolean fillNearestByKeyAndShot() {
        boolean halt = LayerTabPane.stopRequested;
        try {
            String outputName = this.outputBox.getCurrentValue();
            String tableName = this.tableBox.getCurrentValue();
            String keyName = this.keyBox.getCurrentValue();
            String secondKeyName = this.secondKeyBox.getCurrentValue();
            String valueName = this.valueBox.getCurrentValue();

            String query = String.format(strings[22], keyName, secondKeyName, valueName, tableName);
            DataTable3 knownValues = this.workspace.getDataStore().query(tableName, query, ColumnNames.ALL_ROWS);
            int x = knownValues.getColumnIndex(keyName);
            int y = knownValues.getColumnIndex(secondKeyName);
            int z = knownValues.getColumnIndex(valueName);

            int key = this.table.getColumnIndex(strings[17]);
            int value = this.table.getColumnIndex(strings[16]);
            int output = this.table.getColumnIndex(outputName);

            for (int index1 = 0; index1 < this.table.getRowCount(); index1++) {

                double difference;
                double leastDifference = 0.5;
                double newValue = 0.0;
                boolean paired = false;

                double keyValue = this.table.getDouble(index1, key);
                double shotValue = this.table.getDouble(index1, value);

                for (int index2 = 0; index2 < knownValues.getRowCount(); index2++) {
                    difference = Math.abs(keyValue - knownValues.getDouble(index2, x)) + Math.abs(shotValue - knownValues.getDouble(index2, y));
                    if (difference < leastDifference) {
                        paired = true;
                        leastDifference = difference;
                        newValue = knownValues.getDouble(index2, z);
                    }
                    if (halt) {
                        index2 = knownValues.getRowCount();
                    }
                }
                try {
                    if (paired) {
                        this.table.setDouble(index1, output, newValue);
                    }
                }
                catch (Exception err) {
                    throw err;
                }
                if (halt) {
                    index1 = this.table.getRowCount();
                }
            }

            this.workspace.getDataStore().saveColumn(this.table, outputName);
            return true;
        }
        catch (Exception err) {
            ErrorLog.log(err);
            return false;
        }
    }


    protected boolean fillNearestByKeyAndLine() {
        boolean halt = LayerTabPane.stopRequested;
        try {
            String outputName = this.outputBox.getCurrentValue();
            String tableName = this.tableBox.getCurrentValue();
            String keyName = this.keyBox.getCurrentValue();
            String groupName = this.groupBox.getCurrentValue();
            String valueName = this.valueBox.getCurrentValue();

            String query = String.format(strings[22], keyName, groupName, valueName, tableName);
            DataTable3 knownValues = this.workspace.getDataStore().query(tableName, query, ColumnNames.ALL_ROWS);
            int x = knownValues.getColumnIndex(keyName);
            int y = knownValues.getColumnIndex(groupName);
            int z = knownValues.getColumnIndex(valueName);

            int key = this.table.getColumnIndex(strings[17]);
            int value = this.table.getColumnIndex(strings[15]);
            int output = this.table.getColumnIndex(outputName);

            for (int index1 = 0; index1 < this.table.getRowCount(); index1++) {

                double x_difference;
                double y_difference;
                double difference;
                double leastDifference = 0.5;
                double newValue = 0.0;
                boolean paired = false;

                double keyValue = this.table.getDouble(index1, key);
                double groupValue = this.table.getDouble(index1, value);

                for (int index2 = 0; index2 < knownValues.getRowCount(); index2++) {
                    x_difference = keyValue - knownValues.getDouble(index2, x);
                    y_difference = groupValue - knownValues.getDouble(index2, y);
                    difference = Math.abs(x_difference)+Math.abs(y_difference);
                    if (difference < leastDifference) {
                        paired = true;
                        leastDifference = difference;
                        newValue = knownValues.getDouble(index2, z);
                    }
                    if (halt) {
                        index2 = knownValues.getRowCount();
                    }
                }
                try {
                    if (paired) {
                        this.table.setDouble(index1, output, newValue);
                    }
                }
                catch (Exception err) {
                    throw err;
                }
                if (halt) {
                    index1 = this.table.getRowCount();
                }
            }
            this.workspace.getDataStore().saveColumn(this.table, outputName);
            return true;
        }
        catch (Exception err) {
            ErrorLog.log(err);
            return false;
        }
    }


    protected boolean validateInput() {
        try {
            int errorCode = 0;
            String outputName = this.outputBox.getCurrentValue();
            try {
                if (outputName.equalsIgnoreCase(strings[15]) || outputName.equalsIgnoreCase(strings[17]) || outputName.equalsIgnoreCase(strings[16]) || outputName.equalsIgnoreCase(strings[20]) || outputName.equalsIgnoreCase(strings[19])) {
                    errorCode = 1;
                }
            }
            catch (Exception err) {
                throw err;
            }
            if (errorCode != 0) {
                JOptionPane.showMessageDialog(null, strings[21], " ", JOptionPane.ERROR_MESSAGE);
                return false;
            }

            boolean requiresKnownMatch = this.keyOnlyBox.isSelected() || this.noShotColumn;
            if (requiresKnownMatch && this.noLineColumn) {
                return this.fillNearestByKey();
            }
            else if (!requiresKnownMatch) {
                return this.fillNearestByKeyAndShot();
            }
            else if (requiresKnownMatch && !this.noLineColumn) {
                return this.fillNearestByKeyAndLine();
            }
            return false;
        }
        catch (Exception err) {
            ErrorLog.log(err);
            return false;
        }
    }


    @Override
    public void actionPerformed(ActionEvent event) {
        try {
            if (event.getSource() == this.okButton) {
                if (this.validateInput()) {
                    this.dispose();
                }
            }
            else if (event.getSource() == this.keyOnlyBox) {
                try {
                    this.secondKeyBox.setEnabled(!this.keyOnlyBox.isSelected());
                }
                catch (Exception err) {
                    throw err;
                }
            }
            else if (event.getSource() == this.cancelButton) {
                this.dispose();
            }
        }
        catch (Exception err) {
            ErrorLog.log(err);
        }
    }


    private static final String[] strings;
    static {
        // each entry is XOR-decoded with a five character repeating key
        String[] decoded = new String[23];
        String key = "9\u000fu\u000b{\u001d\u0006yFv";
        int index = -1;
        int i = 0;
        while (true) {
            char[] t = key.toCharArray();
            int j = 0;
            do {
                int c = t[j];
                switch (j % 5) {
                    case 0: c ^= 'r'; break;
                    case 1: c ^= 'j'; break;
                    case 2: c ^= '\f'; break;
                    case 3: c ^= '+'; break;
                    default: c ^= '\030'; break;
                }
                t[j++] = (char)c;
            } while (j < t.length);
            decoded[i] = new String(t).intern();
            if (index == 21) {
                break;
            }
            key = new String[] { "9\u000fu\u000b{\u001d\u0006yFv", "=\u001fx[m\u0006JoDt\u0007\u0007b", "?\u000bxHpR\u0001iR8\u001d\u0004`R", "!\u0005y_p", "=!", "!\u000foDv\u0016JgNaR\u0009cGm\u001f\u0004", ";\u0007|^l\u0017JzJt\u0007\u000f\u007f\u000bz\u000bJbNy\u0000\u000f\u007f_8\u0019\u000fu", " \u000foNq\u0004\u000f~", "$\u000b`^}R\u0009cGm\u001f\u0004", "5\u0018c^hR\u0009cGm\u001f\u0004", "&\u000bnG}", "1\u000bbH}\u001e", "!\u0005yY{\u0017", "!\u001em_q\u001d\u0004", "1\u000fb_}\u0000", "\u001e\u0003bN", "\u0001\u0002c_", "!\u001em_q\u001d\u0004", "!/@n[&J.\u000ekPF,\u0009=\u0001H,mJ=',\u0009=\u0001H", "\n", "\u000b", "&\u0002eX8\u0011\u0005`^u\u001cJoJv\u001c\u0005x\u000bz\u0017Jc]}\u0000\u001d~Bl\u0006\u000fb\u0005", "!/@n[&J.\u000ekPF,\u0009=\u0001H \u000b:W\u0019.\u000b^ %A\u000b:W\u0019." }[index + 2];
            index += 1;
            i = index + 1;
        }
        strings = decoded;
    }


}
