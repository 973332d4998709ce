import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class  SaveDialog  extends JDialog  implements ActionListener{

	protected   JButton	okButton	=	new JButton(strings[0]);
	protected   JButton	cancelButton	=	new JButton(strings[2]);
	protected   SelectBox  nameField = new SelectBox();
	
	
	public boolean	confirmed = false;
	
	
	public  SaveDialog(  ) {
		
		super();
		
		try{
			
		
		this.getContentPane().setLayout(  new BorderLayout() );
		
		FormPanel2  filePanel = new FormPanel2(Orientation.Vertical, 3, null);
		
		
		//main details
		GridBuilder	filePanelBuilder = filePanel.addGrid(3, null, 0);
		
		
		filePanelBuilder.addRow(0, new JLabel(strings[6]),  nameField );
		nameField.setValue(strings[3]);
		
		
		
		filePanel.addSpacing(10);
		
		
		FormPanel2 buttonPanel = new FormPanel2(Orientation.Horizontal, 3, null);
		

		buttonPanel.addComponent( okButton, 0 );
		buttonPanel.addComponent( cancelButton, 0 );
		

		okButton.addActionListener( this );
		cancelButton.addActionListener( this );
		
		buttonPanel.addSpacing(10);
		
		
		this.getContentPane().add(	filePanel, strings[5] );
		this.getContentPane().add(	buttonPanel, strings[1] );
		this.setModalityType(  Dialog.ModalityType.APPLICATION_MODAL );
		
		
		this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		this.pack();
		
		// adjust size
		this.setSize(this.getSize().width + 100, this.getSize().height);
		
		this.setTitle( strings[4] );
		
		 this.setLocationRelativeTo(null);
	  } catch (  Exception nexc ) {
		  
		  ErrorLog.log(nexc);
	  }
	}
	
	public  void  open (){
		
		try{
			
			this.confirmed = false;
			
			this.nameField.setItems(AppContext.getInstance().getConfigurations().reload().listNames());
			
			
			
			this.setVisible(true);
			this.requestFocus();
			
		}catch (  Exception nexc ) {
			
			ErrorLog.log(nexc);
		}
	}
	
	
	protected  boolean  checkInput(){
		return  true;
	}
		

		
	public  void  actionPerformed( ActionEvent  event ) {
		try{
		
			if(  event.getSource() ==  this.okButton ) {
				
				AppContext.getInstance().getConfigurations().reload();
				
				String cName = this.nameField.getCurrentValue();
				
				this.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR) );
				
				AppContext.getInstance().getConfigurations().save( cName, false);
				
				
				this.setCursor( Cursor.getDefaultCursor() );
				
				this.confirmed = true;
				this.dispose();
				
			}
			
			if(  event.getSource() ==  this.cancelButton ) {
				this.dispose();
			}
			
		} catch (  Exception nexc ) {
			  
		  this.setCursor( Cursor.getDefaultCursor() );
		  ErrorLog.log(nexc);
		  
	  }
			
	}
	
	
	private static final String[] strings;
	static {
		String[] encoded = { "\u0003Bs^", "\u0003LpO\u0006", "\u0013BkX\u000b<", "4FcZ\u001b<W", "\u0003Bs^N3Lk]\u00077VwZ\u001a9Lk", "\u0013FkO\u000b\"", "\u001eBh^" };
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			decoded[n] = decode(encoded[n]);
		}
		strings = decoded;
	}

	// reverses the XOR masking of the string table
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int pos = 0; pos < chars.length; pos++) {
			int mask;
			switch (pos % 5) {
				case 0: mask = 80;
					break;
				case 1: mask = 35;
					break;
				case 2: mask = 5;
					break;
				case 3: mask = 59;
					break;
				default: mask = 110;
					break;
			}
			chars[pos] = (char) (chars[pos] ^ mask);
		}
		return new String(chars).intern();
	}
}
