import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

public class ProfileConfirmDialog extends JDialog implements ActionListener, Observer {
	private static final String[] strings;
	static {
		String[] encoded = { "fIy,", "\u0009Mq4%hIi=|+Rs*9+Ih72;\u001du7|<Udx()_m=/hSn/ch\u0015O7|:Xr,3:Xrx( Xh*|+Rm-1&N/q", "\rEq7.<\u001du09h^n*.-^u=8h^n4)%Srx2'J>", "\u0004R`<rf\u0013", "\u001b\\w=", "\u000bRs*9+Ih72hMs7:!Qd+", "\u001bRt,4", "\u001b\\w=|)N/vr", "\u0005Xs?9f\u0013/", "\u000b\\o;9$", "\u000bXo,9:", "\u0001Sw90!Y!(.'[h49h\\l72/\u001d", "hQd.9$N;x0-Kd4|", "\u001cUdx,:Rg10-N!9.-\u001dw90!Y", "\u0006R!(.'[h49;" };
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			decoded[n] = decode(encoded[n]);
		}
		strings = decoded;
	}

	// XOR-decodes an embedded string with a repeating five-value key
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int n = 0; n < chars.length; n++) {
			int key;
			switch (n % 5) {
			case 0:
				key = 72;
				break;
			case 1:
				key = 61;
				break;
			case 2:
				key = 1;
				break;
			case 3:
				key = 88;
				break;
			default:
				key = 92;
				break;
			}
			chars[n] = (char) (chars[n] ^ key);
		}
		return new String(chars).intern();
	}
	

	protected AppContext application;
	protected Corrector session;
	protected Config2 document;
	
	protected LevelProfilePanel profilePanel;
	
	protected JLabel statusLabel	= 	new JLabel("", SwingConstants.CENTER);
	protected JButton saveButton	= 	new JButton(strings[4]);
	protected JButton cancelButton	= 	new JButton(strings[9]);

	protected JButton saveAsButton	= 	new JButton(strings[7]);
	protected JButton loadButton	= 	new JButton(strings[3]);
	protected JButton mergeButton	= 	new JButton(strings[8]);

	public boolean saved			=	false;
	
	
	
	public ProfileConfirmDialog(MainFrame parent) {
		try {
			this.application = AppContext.getInstance();
			this.session = this.application.getCorrector();
			String newFileName = this.session.getBasePath();
			
			this.document = new Config2();
			this.document.loadFile(newFileName);
			this.document.addObserver(this);

			// Load profiles
			getContentPane().setLayout(new BorderLayout());
			this.profilePanel = new LevelProfilePanel(this.document, parent);

			// Create button bar
			FontUtil.applyFontScale(statusLabel, 2);
			FormPanel2 buttonPanel = new FormPanel2(Orientation.Horizontal, 3, null);
			buttonPanel.addComponent(saveButton, 0);		
			buttonPanel.addComponent(cancelButton, 0);		
			buttonPanel.addComponent(statusLabel, 10);	
			buttonPanel.addComponent(saveAsButton, 0);	
			buttonPanel.addComponent(loadButton, 0);	
			buttonPanel.addComponent(mergeButton, 0);	
			
			// Register listeners
			this.saveButton.addActionListener(this);
			this.cancelButton.addActionListener(this);
			this.saveAsButton.addActionListener(this);
			this.loadButton.addActionListener(this);
			this.mergeButton.addActionListener(this);

			// Populate panel
			getContentPane().add(this.profilePanel, strings[10]);
			getContentPane().add(buttonPanel, strings[6]);
			checkProfiles();

			// Set dialog properties
			setModalityType(ModalityType.APPLICATION_MODAL);
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			setSize(1150, 850);
			setTitle(strings[5]);
			setLocationRelativeTo(null);
			setVisible(true);
			requestFocus();
			
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
	
	
	protected boolean checkProfiles() {
		try {
			this.saveButton.setEnabled(false);

			int upperN = this.document.getCount();
			if (upperN < 1) {
				this.statusLabel.setForeground(Color.RED);
				this.statusLabel.setText(strings[14]);
				return false;
			}

			for (int n=1; n<=upperN; n++) {
				if (!this.document.isProfileValid(n)) {
					this.statusLabel.setForeground(Color.RED);
					this.statusLabel.setText(strings[11] + Integer.toString(upperN) + strings[12] + Integer.toString(n));
					return false;
				}
			}

			if (!this.document.isConsistent()) {
				this.statusLabel.setForeground(Color.RED);
				this.statusLabel.setText(this.document.errorMessage);
				return false;
			}
			
			this.statusLabel.setForeground(Color.BLUE);
			this.statusLabel.setText(strings[13]);
			this.saveButton.setEnabled(true);

			return true;

		} catch (Exception e) {
			ErrorLog.log(e);
		}

		return false;
	}


	public void onChange(Object sender, Object data) {
		try {
			if (sender != this.document) {
				return;
			}
			
			checkProfiles();
			
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}


	public void actionPerformed(ActionEvent e) 
	{	 			
		try {
			this.saved = false;
			
			if (e.getSource() == this.mergeButton) {
				String fileName = FileChooser.chooseOpenFile(null);
				if (fileName == null) {
					return;
				}
				
				this.document.mergeFile(fileName);
				this.profilePanel.reload();
				return;
			}			
			else if (e.getSource() == this.loadButton) {
				String fileName = FileChooser.chooseOpenFile(null);
				if (fileName == null) {
					return;
				}
				
				this.document.loadFile(fileName);				
				this.profilePanel.reload();

				checkProfiles();
				return;
			}			
			else if (e.getSource() == this.saveAsButton) {
				String fileName = FileChooser.chooseSaveFile(null);
				if (fileName == null) {
					return;
				}
				
				fileName = NameValidator.withSuffix(fileName, strings[0]);				
				this.document.saveFile(fileName);

				return;
			}
			else if (e.getSource() == this.saveButton) 
			{			
				this.profilePanel.commitEdits();
				this.session.setParams(this.document);

				int selectedOption = JOptionPane.showConfirmDialog(null, 
						strings[1], 
						"", 
						JOptionPane.YES_NO_OPTION);
				if (selectedOption == JOptionPane.YES_OPTION) {
					this.session.recalculate();
				} else {
					this.session.resetTables();
					this.session.syncChanged();
				}

				this.session.persist();

    			int answer = JOptionPane.showConfirmDialog(null, strings[2], "", JOptionPane.YES_NO_OPTION);
    			if (answer == JOptionPane.YES_OPTION) {
    				new ExportDialog().open();
    			}

				// Notify listeners
				EventBus.post(EventType.ColumnsModified, null, null);		
				this.saved = true;

				this.dispose();

				AppContext.getInstance().refresh();
				this.profilePanel.release();

				AppContext.getInstance().refresh();			
			}
			if (e.getSource() == this.cancelButton) {
				this.dispose();
				AppContext.getInstance().refresh();
				this.profilePanel.release();
			}


		} catch (Exception ex) {				
			ErrorLog.log(ex);
		}
	}
}
