import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

/**
 * A dialog box that allows editing the details of the dataset.
 */
public class ItemEditorDialog extends JDialog implements ActionListener, Observer {
   
    JTable table;
    Dataset model;
    DatasetTableModel tableModel;
  
    /**
     * OK button
     */
    JButton okButton;
    
    /**
     * Cancel button
     */
    JButton cancelButton;
    
    /**
     * Name of the dataset field
     */
    JTextField nameField;
    
    /**
     * Panel with form fields.
     */
    FormPanel2 inputPanel;
    
    /**
     * Panel with dialog buttons.
     */
    FormPanel2 buttonPanel;
    
    /**
     * True if user clicks OK, false if user clicks cancel button.
     */
    Boolean  result = false;
    
    /**
     * Creates a dialog.
     */
    public ItemEditorDialog() {
        try {
            getContentPane().setLayout(new BorderLayout());
            setModalityType(ModalityType.APPLICATION_MODAL);
            setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
            setSize(850, 600);
            setLocationRelativeTo(null);
            setTitle(strings[8]);
            
            model = Dataset.create();
            model.addItem(new DatasetItem (ItemType.Free, model));
            model.addItem(new DatasetItem (ItemType.Base, model));
            
            tableModel = new DatasetTableModel(model);
            table = new JTable(tableModel);
            
            TableColumn tbaColumn = table.getColumnModel().getColumn(1);
            JComboBox tbaField = new JComboBox();
            for (ItemType tba : ItemType.values()) { tbaField.addItem(tba); }
            
            tbaColumn.setCellEditor(new DefaultCellEditor(tbaField));
            table.getColumn(DatasetTableModel.ACTION_COLUMN).setCellRenderer(new ActionCellRenderer());
            table.getColumn(DatasetTableModel.ACTION_COLUMN).setCellEditor(new CheckBoxCellEditor(new JCheckBox()));
            
            table.getColumnModel().getColumn(0).setPreferredWidth(30);
            table.getColumnModel().getColumn(1).setPreferredWidth(20);
            table.getColumnModel().getColumn(2).setPreferredWidth(20);
            table.getColumnModel().getColumn(3).setPreferredWidth(20);
            table.getColumnModel().getColumn(4).setPreferredWidth(20);
            table.getColumnModel().getColumn(5).setPreferredWidth(20);
            table.getColumnModel().getColumn(6).setPreferredWidth(200);
            
            JScrollPane scrollPane = new JScrollPane(table);
            getContentPane().add(scrollPane, strings[7]);
            
            buttonPanel = new FormPanel2(Orientation.Horizontal, 3, null);         
            okButton = buttonPanel.addButton(strings[3], this, 3);
            cancelButton = buttonPanel.addButton(strings[2], this, 3);
            
            inputPanel = new FormPanel2(Orientation.Horizontal, 3, null);
            inputPanel.addLabel(strings[1],  0, 3);
            nameField = inputPanel.addTextField(strings[5], this, 3);
      
            getContentPane().add(buttonPanel, strings[6]);
            getContentPane().add(inputPanel, strings[4]);
        }

        catch (Exception e) {
            ErrorLog.log(e);
        }

    }
    
    public double getAmount ( ) { return 0.0; }
    
    /**
     * Displays the dialog window.
     */
    public void showDialog () {
        try {
        setVisible(true);
        requestFocus();
        }
        
        catch (Exception e) {
            ErrorLog.log(e);
        }
    }
    
    /**
     * Returns whether the user clicked the OK button or not.
     * @return True if user clicked the OK button, otherwise false.
     */
    public Boolean getResult ( ) { return this.result; }
        
    /**
     * Validates the input name string.
     * @return True if string was valid, otherwise false.
     */
    Boolean validateInput ( ) {
        try {
            String name = nameField.getText();
            
            // Check whether a name was given
            if (name == null) {
                JOptionPane.showMessageDialog(null, strings[11], "", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            
            if (name.length() < 3) {
                JOptionPane.showMessageDialog(null, strings[11], "", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            
            // Check if the name is valid
            if (NameValidator.isValid(name, true, false) == false) {
                JOptionPane.showMessageDialog(null, strings[9], "", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            
            // Check whether the name is forbidden
            if (NameValidator.isReserved(name)) {
                JOptionPane.showMessageDialog(null, strings[12], "", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            
            // Check if dataset name already exists
            if ( Dataset.nameExists(name) ) {
                JOptionPane.showMessageDialog(null, strings[10], "", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            
            return true;
        }
        
        catch (Exception e) {
            ErrorLog.log(e);
        }
        
        return false;
    }
    
    /**
     * Returns the name of the dataset.
     * @return The name of the dataset.
     */

    public String getDatasetName( ) { return this.nameField.getText(); }
  
    Boolean validateItems ( ) {

        try {
  
            int n  = model.getItemCount();
            
            Boolean isValid = true;
            int invalidId = -1;
            
            // Check each item; the last invalid one is reported.
            for (int i = 0; i < n; i++) {
                if (model.getItem(i).isValid() == false) {
                    isValid = false;
                    invalidId = i;
                    }
            }
            
            if (isValid == false)
                {
                JOptionPane.showMessageDialog(null, strings[0] + Integer.toString(invalidId + 1), "", JOptionPane.ERROR_MESSAGE);
                return false;
                }
            
            return true;
        }
        
        catch (Exception e) { ErrorLog.log(e); }
        
        return false;
    }
 
 
    /**
     * Reacts on user clicking the OK or Cancel button.
     * @param event The action event that triggered this call.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        
        try {
            
            if (event.getSource() == okButton) {
    
                String name = nameField.getText();
             
                if ( validateInput() == false )
                    return;
                
                if ( validateItems() == false)
                  return;

                double initialPrice = 0;
          
                try { 
                    initialPrice = getAmount( ); 
                    model.setAmount(initialPrice);}
                catch (Exception e) {
                     JOptionPane.showMessageDialog(null, strings[13] + e.getMessage(), "", JOptionPane.ERROR_MESSAGE);
                    return;   }
                
                model.setName(name);            
                this.result = true;
                this.dispose();
            }
            
            if (event.getSource() == cancelButton) {
                this.result = false;
                this.dispose();
            }
        }
        
        catch (Exception e) {
            ErrorLog.log(e);
        }
    }
    
    public void onChange(Object obj, Object param) {

    }
    
    private static final String[] strings;
    static {
        String[] encoded = { ";\u0012Nr7\u001b\u0018\u0018z/\u0017\u0011\u0018z5R\u000eWd{", "<\u001dUv", "1\u001dVp>\u001e", "=7", "<\u0013Jg3", "", "!\u0013Mg3", "1\u0019Vg>\u0000", "<\u0019O3?\u0013\u0008Y`>\u0006", "3\\Vr6\u0017\\Ur\"R\u0014W\u007f?R\u0013V\u007f\"R\u0010]g/\u0017\u000eK?{\u0016\u0015_z/\u0001P\u0018`+\u0013\u001f]`wR[g4{\u0013\u0012\\3|_[\u00143:\u001c\u0018\u0018`/\u0013\u000eL`{\u0005\u0015L{{\u0013\\Tv/\u0006\u0019J34\u0000\\\\z<\u001b\u0008\u0016", "3\\Lr9\u001e\u0019\u0018|=R\u0008Pz(R\u0012Y~>R\u001dTa>\u0013\u0018A3>\n\u0015Kg(\\", "7\u0012Lv)R\u001d\u0018}:\u001f\u0019\u0018|=R\u001dL37\u0017\u001dKg{\u0006\u0014Jv>R\u001fPr)\u0013\u001fLv)\u0001R", "&\u0014Q`{\u001c\u001dUv{\u001b\u000f\u0018a>\u0001\u0019Je>\u0016R", ";\u0012Nr7\u001b\u0018\u0018r6\u001d\u0009VgaR" };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
    }

    // Reverses the XOR masking of the string constants.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 114;
                    break;
                case 1:
                    key = 124;
                    break;
                case 2:
                    key = 56;
                    break;
                case 3:
                    key = 19;
                    break;
                default:
                    key = 91;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
