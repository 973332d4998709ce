/*
 * Shows a modal dialog that lists the subdirectories of the application's base directory, lets the
 * user pick one or more of them while a validated text field is filled in, and packages the choice
 * for the caller. The constructor builds the form, fills the list through reloadList and then
 * blocks in setVisible until the dialog is closed; reopen repeats the reload for a hidden
 * instance. List selections, selector notifications and reloads all lead to validateSelection, the
 * only place that sets whether the confirm button is enabled. On confirm, actionPerformed maps the
 * selected indices back through items, stores one Request2 in result and disposes the dialog.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The dialog is its own listener for button clicks, list selections and selector change
 * notifications, so all three callbacks work on the same field state.
 */
public class ListSelectionDialog extends JDialog implements ActionListener, Observer, ListSelectionListener {


    /**
     * Field initializers run before this body, so the buttons, selector and list used here already
     * exist; the static strings table is filled when the class is initialized, before any
     * instance.
     */
    public ListSelectionDialog(){
        try {
            getContentPane().setLayout(new BorderLayout());
            FormPanel2 form = new FormPanel2(Orientation.Vertical, 3, null);

            JLabel label = new JLabel(strings[0]);
            label.setBorder(BorderFactory.createRaisedBevelBorder());
            form.addComponent(label, 0);
            form.addSpacing(12);
            form.addComponent(selector, 0);
            // The validation mode must be set before the user can type, because validateSelection
            // asks the selector whether its input is valid.
            selector.mode = ValidationMode.Project;
            // Registering this dialog makes the selector call onChange on edits, which updates the
            // confirm button.
            selector.getListeners().addListener(this);
            form.addComponent(new JLabel(strings[7]), 0);

            form.addComponent(new JScrollPane(list), 10);

            list.addListSelectionListener(this);

            FormPanel2 buttons = new FormPanel2(Orientation.Horizontal, 3, null);
            buttons.addComponent(confirmButton, 0);
            buttons.addComponent(cancelButton, 0);
            confirmButton.addActionListener(this);
            cancelButton.addActionListener(this);
            buttons.addSpacing(10);
            buttons.addComponent(includeCheckBox, 0);
            // The include option starts checked, and actionPerformed copies its state into the
            // request.
            includeCheckBox.setSelected(true);

            getContentPane().add(form, strings[4]);
            getContentPane().add(buttons, strings[2]);

            setModalityType(ModalityType.APPLICATION_MODAL);
            // Closing the window only hides it, so a caller can show the same instance again
            // through reopen; confirm and cancel dispose it instead.
            setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

            setSize(350, 600);
            setTitle(strings[1]);
            setLocationRelativeTo(null);

            // The list is filled before the dialog is shown, and this also leaves the confirm
            // button disabled until a selection exists.
            reloadList();

            // Because the dialog is application-modal, this call does not return until the dialog
            // is hidden or disposed, so the constructor finishes only after the user closes it.
            setVisible(true);
            requestFocus();
        } catch (Exception e){
            ErrorLog.report(e);
        }
    }


    @Override
    public void valueChanged(ListSelectionEvent e) {
        try {
            validateSelection();
        } catch (Exception ev){
            ErrorLog.report(ev);
        }
    }


    public void reopen(){
        try {
            reloadList();
            this.setVisible(true);
            requestFocus();
            // Validated after showing as well as inside reloadList.
            validateSelection();
        } catch (Exception e){
            ErrorLog.report(e);
        }
    }


    /**
     * listModel and items are rebuilt together in the same order, so a list index always names the
     * same entry in items; actionPerformed depends on this when it resolves selections.
     */
    protected void reloadList(){
        final int i = ProjectStore.debugLevel;
        try {
            listModel.clear();
            items.clear();
            String baseDir = AppContext2.getBaseDir();
            ArrayList<String> fileNames = FileUtil.listFiles(baseDir, false);
            // Names are sorted in natural String order before filtering, so the list appears
            // alphabetical.
            Collections.sort(fileNames);
            for (String fileName : fileNames){
                String absolutePath = baseDir + "" + fileName;
                // Only directories are listed; plain files in the base directory are skipped.
                if (FileUtil.isDirectory(absolutePath)){
                    listModel.addElement(fileName);
                    items.add(fileName);
                }
                // With a nonzero debug level, the loop stops after the first name it examines,
                // whether or not that name was a directory.
                if (i != 0) break;
            }
            this.list.setModel(listModel);
            // Replacing the model clears any selection, so the button state is recomputed here.
            validateSelection();
        } catch (Exception e){
            ErrorLog.report(e);
        }
    }


    /**
     * Returns true only when the selector input is valid and at least one list row is selected,
     * and sets the confirm button to match; an exception counts as invalid.
     */
    protected boolean validateSelection(){
        try {
            // Disabling first means every early return below leaves the button disabled.
            confirmButton.setEnabled(false);
            if (!selector.isInputValid()) return false;
            int[] selectedIndices = list.getSelectedIndices();
            if (selectedIndices == null) return false;
            if (selectedIndices.length < 1) return false;
            // This is reached only after both checks pass, so the button is enabled only then.
            confirmButton.setEnabled(true);
            return true;
        } catch (Exception e){
            ErrorLog.report(e);
            return false;
        }
    }


    @Override
    public void onChange(Object subject, Object param) {
        try {
            validateSelection();
        } catch (Exception e){
            ErrorLog.report(e);
        }
    }



    /**
     * These labels are read from the static table, which is filled before any instance field is
     * initialized.
     */
    protected JButton confirmButton = new JButton(strings[5]);
    protected JButton cancelButton = new JButton(strings[6]);
    protected JCheckBox includeCheckBox = new JCheckBox(strings[3]);
    protected ValidatedField selector = new ValidatedField(3);
    protected JList<String> list = new JList<>();
    protected DefaultListModel<String> listModel = new DefaultListModel<>();
    /**
     * Parallel to listModel: index k in the list's model holds the same name as items.get(k).
     */
    protected ArrayList<String> items = new ArrayList<>();
    /**
     * Stays null until confirm succeeds, so a null result means the dialog was cancelled or closed
     * without confirming.
     */
    protected ItemRegistry result = null;


    public ItemRegistry getResult() {
        return result;
    }


    public String getProjectName() {
        try {
            return selector.getText();
        } catch (Exception e){
            ErrorLog.report(e);
            // On an exception, a fixed fallback from the table is returned instead of the field
            // text.
            return strings[8];
        }
    }


    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        final int i = ProjectStore.debugLevel;
        try {
            if (e.getSource() == confirmButton){
                // Validation is repeated here so that confirm does nothing unless a valid selector
                // value and a selection exist at that moment.
                if (!validateSelection()) return;
                this.result = new ItemRegistry();
                ArrayList<String> selectedNames = new ArrayList<>();
                int[] selectedIndices = list.getSelectedIndices();
                for (int j = 0 ; j < selectedIndices.length ; j++){
                    int selectedIndex = selectedIndices[j];
                    // getSelectedIndices returns ascending indices, so the names keep list order;
                    // for example, rows 0 and 2 give items 0 and 2 in that order.
                    String selectedItem = items.get(selectedIndex);
                    selectedNames.add(selectedItem);
                    if (i != 0) break;
                }

                // One request carries four entries: the base directory, the selector text, the
                // list of selected names and the checkbox state.
                Request2 request = new Request2();
                String dir = AppContext2.getBaseDir();
                request.params.put(strings[11], dir);
                request.params.put(strings[10], selector.getText());
                request.params.put(strings[12], selectedNames);
                request.params.put(strings[9], includeCheckBox.isSelected());
                this.result.addItem(request);

                // Disposing ends the modal wait in the constructor, after which the caller can
                // read getResult.
                this.dispose();
            }

            // Cancel disposes without touching result, so it keeps its earlier value.
            if (e.getSource() == cancelButton){
                this.dispose();
            }

        } catch (Exception ev){
            ErrorLog.report(ev);
        }
    }


    /**
     * Shared by all labels and parameter keys in this class; it is assigned exactly once, in the
     * static block below.
     */
    private static final String[] strings;

    static {
        String[] decoded;

        // <string-decryption>
        decoded = new String[13];
        // currentIndex is the slot that the next finished string goes into, and nextId selects
        // which branch of the switch runs after that string is processed.
        int currentIndex = 0;
        StringBuilder currentString = new StringBuilder("X8Pv6y?\u001dg~sySva6)O||s:I");
        // Starting at -1 sends the first literal through the default branch, which stores it in
        // slot 0; after that, the branch for id k stores into slot k + 1, so id 11 fills slot 12
        // and ends the loop.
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
                    // Each character is XOR-ed with a key chosen by its position modulo 5, with
                    // keys 22, 89, 61, 19 and 22; for example, offset 7 gives 7 % 5 = 2 and uses
                    // 61.
                    switch (offset % 5) {
                        case 0:
                            decryptedChar = (char) (decryptedChar ^ 22);
                            break;
                        case 1:
                            decryptedChar = (char) (decryptedChar ^ 89);
                            break;
                        case 2:
                            decryptedChar = (char) (decryptedChar ^ 61);
                            break;
                        case 3:
                            decryptedChar = (char) (decryptedChar ^ 19);
                            break;
                        default:
                            decryptedChar = (char) (decryptedChar ^ 22);
                            break;
                    }
                    buffer[offset] = decryptedChar;
                    offset = offset + 1;

                    // The inner loop runs once per character whenever the literal is non-empty, so
                    // the outer do-while alone steps through the buffer.
                    if (length != 0) break;
                }
            } while (length > offset);

            // Interning makes each result share the canonical pooled instance of an equal string.
            final String result = new String(buffer).intern();

            // Each case stores the string just processed, then loads the next literal and its
            // target slot before continuing.
            switch (id) {
                case 0:
                    decoded[currentIndex] = result;
                    currentIndex = 2;
                    nextId = 1;
                    currentString = new StringBuilder("E6Hg~");
                    decoded = (String[]) decoded;
                    continue outer;
                case 1:
                    decoded[currentIndex] = result;
                    currentIndex = 3;
                    nextId = 2;
                    currentString = new StringBuilder("_7^\u007fcr<\u001dgdw:X3p\u007f5X`");
                    decoded = (String[]) decoded;
                    continue outer;
                case 2:
                    decoded[currentIndex] = result;
                    currentIndex = 4;
                    nextId = 3;
                    currentString = new StringBuilder("U<Sgsd");
                    decoded = (String[]) decoded;
                    continue outer;
                case 3:
                    decoded[currentIndex] = result;
                    currentIndex = 5;
                    nextId = 4;
                    currentString = new StringBuilder("[<Ots");
                    decoded = (String[]) decoded;
                    continue outer;
                case 4:
                    decoded[currentIndex] = result;
                    currentIndex = 6;
                    nextId = 5;
                    currentString = new StringBuilder("U8Spsz");
                    decoded = (String[]) decoded;
                    continue outer;
                case 5:
                    decoded[currentIndex] = result;
                    currentIndex = 7;
                    nextId = 6;
                    currentString = new StringBuilder("F+Rysu-N3byyPvdq<");
                    decoded = (String[]) decoded;
                    continue outer;
                case 6:
                    decoded[currentIndex] = result;
                    currentIndex = 8;
                    nextId = 7;
                    currentString = new StringBuilder("{<Otsr");
                    decoded = (String[]) decoded;
                    continue outer;
                case 7:
                    decoded[currentIndex] = result;
                    currentIndex = 9;
                    nextId = 8;
                    currentString = new StringBuilder("\u007f7^\u007fcr<");
                    decoded = (String[]) decoded;
                    continue outer;
                case 8:
                    decoded[currentIndex] = result;
                    currentIndex = 10;
                    nextId = 9;
                    currentString = new StringBuilder("x8Pv");
                    decoded = (String[]) decoded;
                    continue outer;
                case 9:
                    decoded[currentIndex] = result;
                    currentIndex = 11;
                    nextId = 10;
                    currentString = new StringBuilder("r0O");
                    decoded = (String[]) decoded;
                    continue outer;
                case 10:
                    decoded[currentIndex] = result;
                    currentIndex = 12;
                    nextId = 11;
                    currentString = new StringBuilder("f+Rysu-N");
                    decoded = (String[]) decoded;
                    continue outer;
                case 11:
                    decoded[currentIndex] = result;
                    // The table is published only after all 13 slots are filled.
                    strings = decoded;
                    break outer;
                default:
                    decoded[currentIndex] = result;
                    currentIndex = 1;
                    nextId = 0;
                    currentString = new StringBuilder("[<Ots6)O||s:I`");
                    decoded = (String[]) decoded;
                    continue outer;
            }
        }
        // </string-decryption>
    }
}
