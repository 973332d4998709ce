import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class MultiFieldDialog extends JDialog implements ActionListener {
	protected FormPanel2 buttonPanel = new FormPanel2(Orientation.Horizontal, 3, null);
	protected GridBuilder formPanel = new GridBuilder(3, null);
	protected JButton okButton = new JButton(labels[2]);
	protected JButton cancelButton = new JButton(labels[3]);
	protected ArrayList<JLabel> fieldLabels = new ArrayList<JLabel>();
	protected ArrayList<JTextField> fieldInputs = new ArrayList<JTextField>();
	public boolean confirmed = false;
    private static final String[] labels;

    static {
        String[] encoded = { " Ud\u0007\u0006", "0_\u007f\u0007\u000b\u0001", "<q", "0[\u007f\u0010\u000b\u001f" };
        String[] localLabels = new String[4];
        for (int i = 0; i < encoded.length; i++)
            localLabels[i] = decode(encoded[i]);
        labels = localLabels;
    }

    // strings are stored XOR-masked with a five-step key:
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0: key = 115; break;
                case 1: key = 58; break;
                case 2: key = 17; break;
                case 3: key = 115; break;
                default: key = 110; break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

	public MultiFieldDialog(Frame owner, String title, String... fieldNames) {
		super(owner, title, true);
		boolean singleIteration = SelectBox.debugMode;
		try {
			getContentPane().setLayout(new BorderLayout());
			int row = 0;
			for (String label: fieldNames) {
				JLabel fieldLabel = new JLabel(label);
				fieldLabels.add(fieldLabel);
				JTextField inputField = new JTextField("");
				fieldInputs.add(inputField);
				formPanel.addRow(row++, fieldLabel, inputField);
				if (singleIteration) break;
			}
			getContentPane().add(formPanel, labels[1]);
			okButton.addActionListener(this); cancelButton.addActionListener(this);
			buttonPanel.addComponent(okButton, 0);
			buttonPanel.addComponent(cancelButton, 0);
			buttonPanel.setSpacing(10);
			getContentPane().add(buttonPanel, labels[0]);
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			pack();
			setSize(getSize().width + 150, getSize().height);
			setLocationRelativeTo(null); // center on screen
		}
		catch (Exception error) { ErrorLog.log(error); }
	}

	// display the dialog with a custom label in the 'ok' button:
	public void displayWithOkText(String okText) {
		try {
			okButton.setText(okText);
			confirmed = false;
			setVisible(true);
			requestFocus();
		}
		catch (Exception error) { ErrorLog.log(error); }		
	}

	// display the dialog with standard text in the 'ok' button:
	public void displayDialog() {
		try {
			confirmed = false;
			setVisible(true);
			requestFocus();
		}
		catch (Exception error) { ErrorLog.log(error); }			
	}

	// set text in an input field:
	public void setFieldText(int index, String text) throws Exception {
		try { fieldInputs.get(index).setText(text); }
		catch (Exception error) { ErrorLog.log(error); throw error; }			
	}

	// fetch text from an input field:
	public String getFieldText(int index) throws Exception {
		try { return fieldInputs.get(index).getText(); }
		catch (Exception error) { ErrorLog.log(error); throw error; }			
	}

	// read a floating-point number from an input field, having supplied initial, minimum, and maximum values:
    public double getFieldDouble(int index, double initial, double min, double max) throws Exception {
    	try { return NumberParser.parse(fieldInputs.get(index), initial, min, max); }
		catch (Exception error) { ErrorLog.log(error); throw error; }			
    }

	// read an integer from an input field, having supplied initial, minimum, and maximum values:
    public int getFieldInt(int index, int initial, int min, int max) throws Exception {
    	try { return NumberParser.parse(fieldInputs.get(index), initial, min, max); }
		catch (Exception error) { ErrorLog.log(error); throw error; }			
    }
    
	
	// event handler:
	@Override
	public void actionPerformed(ActionEvent event) {
		try {
			if (event.getSource() == okButton) { confirmed = true; dispose(); }
			if (event.getSource() == cancelButton) { dispose(); }
		}
		catch (Exception error) { ErrorLog.log(error); }
	}

}
