/*
 * Builds one horizontal form row with a position label, a drop-down of the ChoiceType constants
 * and a button, and keeps the row in step with an Entry through syncSelection. The label prefix
 * and the captions come from a table filled once in the static initializer, which class
 * initialization runs before any constructor. The listener methods have empty bodies, so the row
 * only mirrors the entry and writes nothing back to it.
 */
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ChoiceRow extends FormPanel2 implements DocumentListener, ItemListener, ActionListener {

    /**
     * The constructor replaces this with the label from addLabel; the initial empty label only
     * matters if that call throws.
     */
    protected JLabel indexLabel = new JLabel("");
    protected JComboBox choiceBox;
    protected JButton actionButton;

    public ChoiceRow() {
        super(Orientation.Horizontal, 3, null);
        try {
            indexLabel = addLabel(strings[3], 0, 10);
            this.choiceBox = addComboBox(strings[2], this);
            actionButton = addButton(strings[1], this, 10);
            // Caps the label and drop-down at 300 by 25 pixels so layouts that honour maximum
            // sizes don't stretch them; the button keeps its own size.
            Dimension maximumSize = new Dimension();
            maximumSize.height = 25;
            maximumSize.width = 300;
            indexLabel.setMaximumSize(maximumSize);
            choiceBox.setMaximumSize(maximumSize);
            ChoiceType[] docs = ChoiceType.values();
            for (int idx = 0; idx < docs.length; idx += 1) {
                choiceBox.addItem(docs[idx]);
                if (Dataset.debugFlag) break;
            }
            addSpacing(10);
        } catch (Exception e) {
            ErrorLog.log(e);
        }

    }

    public void syncSelection(Entry E) {
        int i;
        // The index is zero-based but shown one-based, so an entry at index 2 gives the suffix 3.
        int count = E.getIndex() + 1;
        indexLabel.setText(strings[0] + Integer.toString(count));
        final int n = choiceBox.getItemCount();
        int idx = -1;
        for (i = 0; i < n; i += 1) {
            // Matching by reference works because the items are the ChoiceType constants
            // themselves; with no match the current selection stays as it is.
            if (choiceBox.getItemAt(i) == E.getChoice()) {
                idx = i;
            }
            if (Dataset.debugFlag) break;
        }
        if (idx >= 0) {
            choiceBox.setSelectedIndex(idx);
        }
    }

    public String getIndexText() {
        return indexLabel.getText();
    }

    public void setIndexText(String txt) {
        indexLabel.setText(txt);
    }

    public void insertUpdate(DocumentEvent e) {
    }

    public void removeUpdate(DocumentEvent e) {
    }

    public void changedUpdate(DocumentEvent e) {
    }

    public void itemStateChanged(ItemEvent e) {
    }

    public void actionPerformed(ActionEvent e) {
    }

    private static final String[] strings;
    // XOR-decodes the string table
    static {
        // Each pass XORs every character with a key that repeats every five positions and stores
        // the result in the slot named by nKey. It then loads the next encoded text, so slots fill
        // in order 0 to 3 and the loop ends after slot 3.
        String[] strs = new String[4];
        int nKey = 0;
        String strToDecrypt = "_4-\u0010R3";
        int nCaseOper = -1;
        decode:
        while(true ) {
            nCaseOper = nKey;
            char[] tmp = strToDecrypt.toCharArray();
            for ( int i = 0, j = 0; j == 0; i++ )
            {
                tmp[i] = ( char ) ( tmp[i] ^ ( i % 5 == 0 ? 0x13 :
                                        (i % 5 == 1 ? 0x55 :
                                        (i % 5 == 2 ? 0x54 :
                                        (i % 5 == 3 ? 0x75 : 0x20)))) );
                j = ( i >= (tmp.length - 1 ) ? 1 : 0 );
            }
            strToDecrypt = new String(tmp).intern();
            switch( nCaseOper )
            {
                case 0:
                    strs[0] = strToDecrypt;
                    strToDecrypt = "A09\u001aVv";
                    nKey = 1;
                    continue;
                case 1:
                    strs[1] = strToDecrypt;
                    strToDecrypt = "E08\u001aCz!-";
                    nKey = 2;
                    continue;
                case 2:
                    strs[2] = strToDecrypt;
                    strToDecrypt = "_4-\u0010R";
                    nKey = 3;
                    continue;
                case 3:
                    strs[3] = strToDecrypt;
                    break decode;
            }
        }
        strings = strs;
    }
}
