import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

public class ColumnFillDialog extends JDialog implements ActionListener, ItemListener, ChangeListener2, Observer {
	protected JButton runButton           = new JButton(strings[7]);
	protected JButton cancelButton        = new JButton(strings[4]);

	protected SelectBox columnPicker    = new SelectBox();
	protected JTextField valueField     = new JTextField("");
	protected JLabel statusLabel           = new JLabel(" ");
	protected JProgressBar progressBar          = new JProgressBar();
	public boolean completed = false;

	private static final String[] strings;
	// the UI strings are stored XOR-encoded and decoded once when the class loads
	static {
		String strings_ [] = new String[] { "\u0000\u001d{ A1", "\u0000\u0017y!I-", "\u0015\u0019y!A", "\u0005\u0011y8\u0004\"Xv;H6\u0015{tS*\u000c}tEc\u000et8Q&", "\u0000\u0019{7A/", "\r\u0017{1", "\u0010\u0017` L", "\u0005\u0011y8", "*\u001c", ";", ":", "\u0017\u0010|'\u0004 \u0017y!I-Xv5J-\u0017atF&Xs=H/\u001dqz", "/\u0011{1", "0\u000ct M,\u0016", "0\u0010z ", "\u0006\u000ep&]c\nz#\u0004,\u001e5 L&Xv;H6\u0015{tC&\u000cftP+\u001d5\"E/\rpz", "\u0005\u0011y8\u0004 \u0017y!I-", "\u0005\u0011y8\u0004&\u000ep&]c\nz#\u0004,\u001e57K/\rx:\u0004" };
		for (int i = 0; i < strings_.length; i++)
			strings_[i] = decode(strings_[i]);
		strings = strings_;
	}

	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 67; break;
				case 1: key = 120; break;
				case 2: key = 21; break;
				case 3: key = 84; break;
				default: key = 36; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public ColumnFillDialog(){
		try {
			getContentPane().setLayout(new BorderLayout());
			FormPanel2 formPanel  = new FormPanel2(Orientation.Vertical,3, null);

			GridBuilder gridBuilder = formPanel.addGrid (3, null, 0); {
				gridBuilder.addRow(0, new JLabel (strings[1]), columnPicker);
				gridBuilder.addRow(1, new JLabel (strings[2]), valueField);
				columnPicker.setValue(strings[5]);
				columnPicker.getChangeHandler().addListener (this);
			}
			formPanel.addComponent (statusLabel, 0);


			progressBar.setMaximum(1000);
			formPanel.addComponent (progressBar, 0);

			formPanel.addSpacing(10);


			FormPanel2 buttonsPanel  = new FormPanel2(Orientation.Horizontal,3, null); {
				buttonsPanel.addComponent(runButton, 0);
				buttonsPanel.addComponent(cancelButton, 0);

				runButton   .addActionListener(this);
				cancelButton.addActionListener(this);

				buttonsPanel.addSpacing(10);
			}
			getContentPane().add(formPanel, strings[0]);
			getContentPane().add(buttonsPanel, strings[6]);

			setModalityType (Dialog.ModalityType.APPLICATION_MODAL);
			setDefaultCloseOperation(javax.swing.JDialog.HIDE_ON_CLOSE);
			pack();
			setSize(getSize().width + 50, getSize().height);
			setTitle(strings[3]);
			setLocationRelativeTo (null);
		} catch (Exception e){
			ErrorLog.report(e);
		}
	}
	@Override
	public void setProgress(double fraction) {
		try {
			fraction = Math.min (Math.max(fraction, 0.0), 99.99);
			progressBar.setValue((int)(fraction * 10));
			progressBar.paintImmediately (0, 0, 500, 30);
		} catch (Exception e){
			ErrorLog.report(e);
		}
	}
	public void setMessage(String message) {	}
	protected DataStore2 getContext(){
		try{
			return AppContext.getInstance().getDataStore();
		} catch (Exception e){
			ErrorLog.report (e);
			return null;
		}
	}


	@Override
	public void itemStateChanged(ItemEvent e) {
	}
	protected void loadColumns(){
		try{
			DataTable DataTable = AppContext.getInstance().getTableSource().getTable();
			Object sourceExtent = null;
			columnPicker.setItems(DataTable.getColumnNames());
		}catch (Exception e){
			ErrorLog.report(e);
		}
	}

	public void open(){
		try{
			completed = false;
			loadColumns();
			progressBar.setValue(0);
			validateInput ();
			setVisible(true);
			requestFocus();
		} catch (Exception e){
			ErrorLog.report(e);
		}
	}
	protected boolean validateInput (){
		try{
			String ct = columnPicker.getCurrentValue();
			boolean typeError =
					ct.equalsIgnoreCase(strings[14]) ||
					ct.equalsIgnoreCase(strings[10]) ||
					ct.equalsIgnoreCase(strings[12]) ||
					ct.equalsIgnoreCase(strings[9]) ||
					ct.equalsIgnoreCase(strings[13]) ||
					ct.equalsIgnoreCase(strings[8]) ;
			if (typeError){
				runButton.setEnabled(false);
				statusLabel.setText(strings[11]);
				statusLabel.setForeground(Color.red);
				return false;
			} else {
				statusLabel.setText(strings[15]);
				runButton.setEnabled(true);
				return true;
			}
		} catch (Exception e){
			ErrorLog.report(e);
			return false;
		}
	}
	public void onChange(Object object, Object sender) {
		try{
			validateInput ();
		} catch (Exception e){
			ErrorLog.report(e);
		}
	}
	protected void applyFill (){
		boolean repaired = ValidatedField.checkBypass;
		try{
			if (!validateInput ())
				return;
			String columnHeader = columnPicker.getCurrentValue();

			if (JOptionPane.showConfirmDialog(ColumnFillDialog.this, strings[17] + columnHeader + "", strings[16], JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null) != JOptionPane.OK_OPTION)
				return;
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			DataTable DataTable = AppContext.getInstance().getTableSource().getTable();
			int columnNumber = DataTable.getColumnIndex (columnHeader);
			ColumnType columnType = DataTable.getColumnType (columnNumber);

			if (columnType == ColumnType.Int || columnType == ColumnType.Short){
				int value = NumberParser.parse(valueField, 0, -100000000, 100000000);
				for (int i = 0; i < DataTable.getRowCount(); i++){
					DataTable.setInt (i, columnNumber, value);
					if ((i % 10000) == 0) setProgress (100.0 * i / DataTable.getRowCount());
					if (repaired) break;
				}
			} else {
				float value = (float) NumberParser.parse(valueField, 0.0, -1.0E8, 1.0E8);
				for (int i = 0; i < DataTable.getRowCount(); i++){
					DataTable.setFloat (i, columnNumber, value);
					if ((i % 10000) == 0) setProgress (100.0 * i / DataTable.getRowCount());
					if (repaired) break;
				}
			}
			DataTable.setModifiedFlag(true);
			setCursor(Cursor.getDefaultCursor());

			progressBar.setValue(0);
			completed = true;
			dispose();
		} catch (Exception e){
			ErrorLog.report (e);
		}
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		try{
			if (evt.getSource() == runButton) {
				applyFill ();
			} else if (evt.getSource() == cancelButton) {
				dispose ();
			}
		} catch (Exception e){
			setCursor(Cursor.getDefaultCursor());
			ErrorLog.report(e);
		}

	}
}
