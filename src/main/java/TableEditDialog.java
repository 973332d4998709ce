import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class TableEditDialog extends JDialog implements ActionListener, Observer {


    public TableEditDialog(){
        try {
            session = AppContext.getInstance();
            data = DataFactory.load(session.getProjectPath(), strings[5]);

            getContentPane().setLayout(new BorderLayout());

            FormPanel2 form = new FormPanel2(Orientation.Vertical, 3, null);
            FormPanel2 buttons = form.addGroup(Orientation.Horizontal, 3, null, 0);
            fillButton = buttons.addButton(strings[3], this, 0);
            applyButton = buttons.addButton(strings[1], this, 0);
            buttons.addSpacing(10);
            form.addComponent(new JScrollPane(table), 10);
            table.setGridColor(Color.LIGHT_GRAY);
            table.setShowGrid(true);

            FormPanel2 saveForm = new FormPanel2(Orientation.Horizontal, 3, null);
            try {
                saveForm.addSpacing(10);
                saveButton = saveForm.addButton(strings[6], this, 0);
                cancelButton = saveForm.addButton(strings[0], this, 0);
                saveForm.addSpacing(10);


                getContentPane().add(form, strings[2]);
                getContentPane().add(saveForm, strings[7]);

                setModalityType(ModalityType.APPLICATION_MODAL);
                setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

                if (data == null){
                    dispose();
                }

            } catch (Exception ex) {
                throw ex;
            }
            loadRows();

            setSize(750, 450);
            setTitle(strings[4]);
            setLocationRelativeTo(null);
            setVisible(true);
            requestFocus();
        } catch (Exception e){
            ErrorLog.report(e);
        }
    }


    protected void loadRows(){
        final boolean d = PlotConfig.debugMode;
        try {
            data.getColumnIndex(strings[17]);
            int countryCol = data.getColumnIndex(strings[12]);
            int codeCol = data.getColumnIndex(strings[8]);
            int statusCol = data.addColumn(strings[11], ColumnType.Text);

            for (int i = 0 ; i < data.getRowCount() ; i++){
                String code = data.getText(i, countryCol);
                String index = data.getText(i, codeCol);

                String shortCode;
                if (code.endsWith(strings[13])){
                    shortCode = code.substring(0, code.length() - strings[13].length());
                    if (d){
                        shortCode = code;
                    }
                } else {
                    shortCode = code;
                }

                // the status depends on which of the two paths exists
                String flagFile = index + "" + shortCode;
                String altFile = flagFile + strings[14];
                if (FileUtil.exists(flagFile)){
                    data.setText(i, statusCol, strings[16]);
                    if (!d) continue;
                }
                if (FileUtil.exists(altFile)){
                    data.setText(i, statusCol, strings[18]);
                    if (!d) continue;
                }
                data.setText(i, statusCol, strings[15]);
                if (d) break;
            }
            table.setModel(new DataTableModel(data));
        } catch (Exception ex) {
            ErrorLog.report(ex);
        }
    }


    protected JButton fillButton;
    protected JButton applyButton;
    protected JButton cancelButton;
    protected JButton saveButton;
    protected JTable table = new JTable();
    protected AppContext session;
    protected DataTable3 data;


    @Override
    public void onChange(Object subject, Object param) {
    }


    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        final boolean d = PlotConfig.debugMode;
        try {
            if (e.getSource() == applyButton){
                int[] selectedRows = table.getSelectedRows();
                if (selectedRows == null) return;
                if (selectedRows.length < 1) return;

                String image = FileChooser.chooseFolder(strings[10]);
                if (image == null) return;

                int statusCol = data.getColumnIndex(strings[8]);

                for (int row = 0 ; row < selectedRows.length ; row++){
                    data.setText(selectedRows[row], statusCol, image);
                    if (d) break;
                }
                loadRows();
            }

            if (e.getSource() == fillButton){
                String image = FileChooser.chooseFolder(strings[9]);
                if (image == null) return;
                int imageCol = data.getColumnIndex(strings[8]);
                for (int row = 0 ; row < data.getRowCount() ; row++){
                    data.setText(row, imageCol, image);
                    if (d) break;
                }
                loadRows();
            }
            if (e.getSource() == saveButton){
                DataTable3 table = DataFactory.load(session.getProjectPath(), strings[5]);
                int outputCol = table.getColumnIndex(strings[8]);
                int inputCol = data.getColumnIndex(strings[8]);
                for (int row = 0 ; row < data.getRowCount() ; row++){
                    table.setText(row, outputCol, data.getText(row, inputCol));
                    if (d) break;
                }
                table.save(session.getProjectPath() + strings[5]);
                session.setModified(false);
                dispose();
            }
            if (e.getSource() == cancelButton){
                this.dispose();
            }
        } catch (Exception ev){
            ErrorLog.report(ev);
        }
    }


    private static final String[] strings;

    static {
        String[] decoded;

        // <string-decryption>
        decoded = new String[19];
        int currentIndex = 0;
        StringBuilder currentString = new StringBuilder("V@\u0016L\ry");
        int nextId = -1;

        outer:
        while (true) {
            final int id = nextId;
            String encrypted = currentString.toString();
            char[] buffer = encrypted.toCharArray();
            int length = buffer.length;
            int offset = 0;

            do {
                while (true) {
                    char decryptedChar = buffer[offset];
                    switch (offset % 5) {
                        case 0:
                            decryptedChar = (char) (decryptedChar ^ 21);
                            break;
                        case 1:
                            decryptedChar = (char) (decryptedChar ^ 33);
                            break;
                        case 2:
                            decryptedChar = (char) (decryptedChar ^ 120);
                            break;
                        case 3:
                            decryptedChar = (char) (decryptedChar ^ 47);
                            break;
                        default:
                            decryptedChar = (char) (decryptedChar ^ 104);
                            break;
                    }
                    buffer[offset] = decryptedChar;
                    offset = offset + 1;

                    if (length != 0) break;
                }
            } while (length > offset);

            final String result = new String(buffer).intern();

            switch (id) {
                case 0:
                    decoded[currentIndex] = result;
                    currentIndex = 2;
                    nextId = 1;
                    currentString = new StringBuilder("VD\u0016[\rg");
                    decoded = (String[]) decoded;
                    continue outer;
                case 1:
                    decoded[currentIndex] = result;
                    currentIndex = 3;
                    nextId = 2;
                    currentString = new StringBuilder("FD\u000c\u000f\u000ezSXN\u0004y\u0001\n@\u001ff");
                    decoded = (String[]) decoded;
                    continue outer;
                case 2:
                    decoded[currentIndex] = result;
                    currentIndex = 4;
                    nextId = 3;
                    currentString = new StringBuilder("SH\u0014JHe@\u000cG\u001b");
                    decoded = (String[]) decoded;
                    continue outer;
                case 3:
                    decoded[currentIndex] = result;
                    currentIndex = 5;
                    nextId = 4;
                    currentString = new StringBuilder("sH\u0014J\u001b;U\u0000[");
                    decoded = (String[]) decoded;
                    continue outer;
                case 4:
                    decoded[currentIndex] = result;
                    currentIndex = 6;
                    nextId = 5;
                    currentString = new StringBuilder("F@\u000eJ");
                    decoded = (String[]) decoded;
                    continue outer;
                case 5:
                    decoded[currentIndex] = result;
                    currentIndex = 7;
                    nextId = 6;
                    currentString = new StringBuilder("FN\r[\u0000");
                    decoded = (String[]) decoded;
                    continue outer;
                case 6:
                    decoded[currentIndex] = result;
                    currentIndex = 8;
                    nextId = 7;
                    currentString = new StringBuilder("E@\u000cG");
                    decoded = (String[]) decoded;
                    continue outer;
                case 7:
                    decoded[currentIndex] = result;
                    currentIndex = 9;
                    nextId = 8;
                    currentString = new StringBuilder("VI\u0017@\u001bp\u0001\u000cG\r5G\u0017C\u000cpSXI\u0007g\u0001\u0019C\u00045S\u0017X\u001b");
                    decoded = (String[]) decoded;
                    continue outer;
                case 8:
                    decoded[currentIndex] = result;
                    currentIndex = 10;
                    nextId = 9;
                    currentString = new StringBuilder("VI\u0017@\u001bp\u0001\u000cG\r5G\u0017C\u000cpSXI\u0007g\u0001\u000cG\r5R\u001dC\rvU\u001dKHgN\u000f\\");
                    decoded = (String[]) decoded;
                    continue outer;
                case 9:
                    decoded[currentIndex] = result;
                    currentIndex = 11;
                    nextId = 10;
                    currentString = new StringBuilder("FU\u0019[\u001df");
                    decoded = (String[]) decoded;
                    continue outer;
                case 10:
                    decoded[currentIndex] = result;
                    currentIndex = 12;
                    nextId = 11;
                    currentString = new StringBuilder("SH\u0014J");
                    decoded = (String[]) decoded;
                    continue outer;
                case 11:
                    decoded[currentIndex] = result;
                    currentIndex = 13;
                    nextId = 12;
                    currentString = new StringBuilder(";F\u0002");
                    decoded = (String[]) decoded;
                    continue outer;
                case 12:
                    decoded[currentIndex] = result;
                    currentIndex = 14;
                    nextId = 13;
                    currentString = new StringBuilder(";F\u0002");
                    decoded = (String[]) decoded;
                    continue outer;
                case 13:
                    decoded[currentIndex] = result;
                    currentIndex = 15;
                    nextId = 14;
                    currentString = new StringBuilder("XH\u000b\\\u0001{F");
                    decoded = (String[]) decoded;
                    continue outer;
                case 14:
                    decoded[currentIndex] = result;
                    currentIndex = 16;
                    nextId = 15;
                    currentString = new StringBuilder("SN\rA\u000c");
                    decoded = (String[]) decoded;
                    continue outer;
                case 15:
                    decoded[currentIndex] = result;
                    currentIndex = 17;
                    nextId = 16;
                    currentString = new StringBuilder("[@\u0015J");
                    decoded = (String[]) decoded;
                    continue outer;
                case 16:
                    decoded[currentIndex] = result;
                    currentIndex = 18;
                    nextId = 17;
                    currentString = new StringBuilder("VN\u0015_\u001apR\u000bJ\u000c");
                    decoded = (String[]) decoded;
                    continue outer;
                case 17:
                    decoded[currentIndex] = result;
                    strings = decoded;
                    break outer;
                default:
                    decoded[currentIndex] = result;
                    currentIndex = 1;
                    nextId = 0;
                    currentString = new StringBuilder("FD\u000c\u000f\u000ezSX\\\ryD\u001b[\rq\u0001\n@\u001ff");
                    decoded = (String[]) decoded;
                    continue outer;
            }
        }
        // </string-decryption>
    }
}
