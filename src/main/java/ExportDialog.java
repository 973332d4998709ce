import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;

public class ExportDialog extends JDialog implements ActionListener, ItemListener, ChangeListener2, Observer {

    protected JButton exportButton = new JButton(strings[2]), cancelButton = new JButton(strings[4]);
    protected FileChooser2 fileChooser;
    protected JList primaryList = new JList(), secondaryList = new JList(), tertiaryList = new JList();
    protected JProgressBar progressBar = new JProgressBar();
    public boolean done = false;
    protected ArrayList<String> primaryItems, secondaryItems, tertiaryItems;

    private static final String[] strings;

    static {
        String[] encoded = { "\u0005wNUJ4/XST%", "\u0013`KH[%/]UT5bPI", "\u0005wNUJ4", "\u0013`KNP", "\u0003nPY],", "\u0005wNUJ4/]UT5bPI\u00184`\u001e[\u00184jFN\u0018&fR_", "\u0014}_Y]`lQVM-aM", "\u0012j]_Q6jL\u001a[/cKWV3", "\u0003jPN]2", "\u0012j]_Q6jL", "\u0013{_NQ/a", "\u0013`KH[%!", "\u0012j]_Q6jL\u0014", "\u0012j]_Q6jLiL!{WUV", "\u0013`KH[%\\J[L)`P", "\u0014}_Y]n", "l" };
        strings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            strings[n] = decode(encoded[n]);
        }
    }

    // each character is XOR-ed with a repeating five-value key
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int key;
            switch (n % 5) {
                case 0:
                    key = 64;
                    break;
                case 1:
                    key = 15;
                    break;
                case 2:
                    key = 62;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 56;
                    break;
            }
            chars[n] = (char) (chars[n] ^ key);
        }
        return new String(chars).intern();
    }

    public ExportDialog() {

        try {

            getContentPane().setLayout(new java.awt.BorderLayout());
            FormPanel2 p = new FormPanel2(Orientation.Vertical, 3, null);
            fileChooser = new FileChooser2(false, false, 0, strings[0], null);
            fileChooser.confirmOverwrite = false;
            p.addComponent(fileChooser, 0);
            GridBuilder g = p.addGrid(3, null, 10);
            g.addComponent(new JLabel(strings[1]), 0, 0, 0.0, 5.0);
            g.addComponent(new JScrollPane(primaryList), 1, 0, 10.0, 5.0);
            g.addComponent(new JLabel(strings[7]), 0, 1, 0.0, 5.0);
            g.addComponent(new JScrollPane(secondaryList), 1, 1, 10.0, 5.0);
            g.addComponent(new JLabel(strings[6]), 0, 2, 0.0, 5.0);
            g.addComponent(new JScrollPane(tertiaryList), 1, 2, 10.0, 5.0);
            progressBar.setMaximum(1000);
            p.addComponent(progressBar, 0);
            FormPanel2 p1 = new FormPanel2(Orientation.Horizontal, 3, null);
            p1.addComponent(exportButton, 0);
            p1.addComponent(cancelButton, 0);
            exportButton.addActionListener(this);
            cancelButton.addActionListener(this);
            p1.setSpacing(10);
            getContentPane().add(p, strings[8]);
            getContentPane().add(p1, strings[3]);
            setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
            setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
            pack();
            setSize(getSize().width + 50, getSize().height + 400);
            setTitle(strings[5]);
            setLocationRelativeTo(null);

        } catch (Exception e) {
            ErrorLog.report(e);
        }

    }

    @Override
    public void setProgress(double currentPosition) {

        try {
            currentPosition = Math.min(Math.max(currentPosition, 0), 99.99);
            progressBar.setValue((int) (10.0 * currentPosition));
            progressBar.paintImmediately(0, 0, 500, 30);
        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }

    public void setMessage(String message) {
    }

    protected DataStore2 getSession() {
        try {
            return AppContext.getInstance().getDataStore();
        } catch (Exception e) {
            ErrorLog.report(e);
            return null;
        }
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
    }

    protected void loadLists() {
        try {
            tertiaryItems = AppContext.getInstance().getTableSource().getTable().getColumnNames();
            tertiaryList.setListData(tertiaryItems.toArray());
            primaryItems = getSession().listKeys(strings[10]);
            primaryList.setListData(primaryItems.toArray());
            secondaryItems = getSession().listKeys(strings[9]);
            secondaryList.setListData(secondaryItems.toArray());
        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }

    public void open() {
        try {
            done = false;
            loadLists();
            progressBar.setValue(0);
            setVisible(true);
            requestFocus();
        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }

    public void onChange(Object event, Object value) {
    }

    public ArrayList<ListEntry> collectSelected(ArrayList<String> fieldNames, JList<String> listBox, DataTable table) {
        boolean b = ValidatedField.checkBypass;
        try {
            ArrayList<ListEntry> list = new ArrayList<ListEntry>();
            int[] selectedIndices = listBox.getSelectedIndices();
            if (selectedIndices == null) return list;
            for (int i = 0; i < selectedIndices.length; i++) {
                ListEntry entry = new ListEntry(this);
                entry.name = fieldNames.get(selectedIndices[i]);
                entry.column = table.getColumnIndex(entry.name);
                entry.label = table.getColumnName(entry.column);
                list.add(entry);
                if (b) return list;
            }
            return list;
        } catch (Exception e) {
            ErrorLog.report(e);
            return null;
        }
    }

    public ArrayList<ListEntry> collectSelected(ArrayList<String> fieldNames, JList<String> listBox, DataTable3 table) {
        boolean b = ValidatedField.checkBypass;
        try {
            ArrayList<ListEntry> list = new ArrayList<ListEntry>();
            int[] selectedIndices = listBox.getSelectedIndices();
            if (selectedIndices == null) return list;
            for (int i = 0; i < selectedIndices.length; i++) {
                ListEntry entry = new ListEntry(this);
                entry.name = fieldNames.get(selectedIndices[i]);
                entry.column = table.getColumnIndex(entry.name);
                entry.label = table.getColumnName(entry.column);
                list.add(entry);
                if (b) return list;
            }
            return list;
        } catch (Exception e) {
            ErrorLog.report(e);
            return null;
        }
    }

    protected void export() {
        boolean b = ValidatedField.checkBypass;
        try {
            AppContext appContext = AppContext.getInstance();
            DataTable mainTable = appContext.getTableSource().getTable();
            int primaryKeyColumn = mainTable.getColumnIndex(strings[14]);
            int secondaryKeyColumn = mainTable.getColumnIndex(strings[13]);
            DataTable3 primaryTable = appContext.getFirstTable();
            DataTable3 secondaryTable = appContext.getSecondTable();
            CodeMapper primaryMapper = appContext.getFirstMapper();
            CodeMapper secondaryMapper = appContext.getSecondMapper();
            ArrayList<ListEntry> primaryColumns = collectSelected(primaryItems, primaryList, primaryTable);
            ArrayList<ListEntry> secondaryColumns = collectSelected(secondaryItems, secondaryList, secondaryTable);
            ArrayList<ListEntry> tertiaryColumns = collectSelected(tertiaryItems, tertiaryList, mainTable);
            String path = fileChooser.getPath();
            BufferedWriter writer = new BufferedWriter(new FileWriter(path));
            boolean first = true;
            for (ListEntry entry : primaryColumns) {
                if (!first) writer.write(strings[16]);
                writer.write(strings[11] + entry.name);
                first = false;
                if (b) break;
            }
            for (ListEntry entry : secondaryColumns) {
                if (!first) writer.write(strings[16]);
                writer.write(strings[12] + entry.name);
                first = false;
                if (b) break;
            }
            for (ListEntry entry : tertiaryColumns) {
                if (!first) writer.write(strings[16]);
                writer.write(strings[15] + entry.name);
                first = false;
                if (b) break;
            }
            writer.newLine();
            for (int row = 0; row < mainTable.getRowCount(); row++) {
                int primaryRow = primaryMapper.get(mainTable.getInt(row, primaryKeyColumn));
                int secondaryRow = secondaryMapper.get(mainTable.getInt(row, secondaryKeyColumn));
                first = true;
                for (ListEntry entry : primaryColumns) {
                    if (!first) writer.write(strings[16]);
                    writer.write(primaryTable.getText(primaryRow, entry.column));
                    first = false;
                    if (b) break;
                }
                for (ListEntry entry : secondaryColumns) {
                    if (!first) writer.write(strings[16]);
                    writer.write(secondaryTable.getText(secondaryRow, entry.column));
                    first = false;
                    if (b) break;
                }
                for (ListEntry entry : tertiaryColumns) {
                    if (!first) writer.write(strings[16]);
                    writer.write(mainTable.getText(row, entry.column));
                    first = false;
                    if (b) break;
                }
                if (row % 10000 == 0) setProgress((double) 100 * row / mainTable.getRowCount());
                writer.newLine();
                if (b) break;
            }
            writer.close();
            done = true;
            dispose();
            return;
        } catch (Exception e) {
            ErrorLog.report(e);
            return;
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            if (e.getSource() == exportButton) export();
            else if (e.getSource() == cancelButton) {
                dispose();
                return;
            }

        } catch (Exception exception) {
            setCursor(Cursor.getDefaultCursor());
            ErrorLog.report(exception);
        }
    }
}
