import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class  CurveFitDialog  extends JDialog  implements Observer, ActionListener{

	protected	AppContext app;
	protected	JButton	cancelButton	=	new JButton(strings[16]);
	protected	JButton	okButton	=	new JButton(strings[14]);
	protected   SelectBox  tableSelector = new SelectBox();
	protected   SelectBox  zSelector = new SelectBox();
	protected	  SelectBox  xSelector = new SelectBox();
	protected	  SelectBox  ySelector = new SelectBox();
	protected	  JTextField  thresholdField = new JTextField(strings[15]);
	protected	SelectBox  outputSelector = new SelectBox();
	protected   String	type;
	
	public  CurveFitDialog( String type ) {
		
		super();
		
		try{
			
			this.type = type;
			
			this.app = AppContext.getInstance();
			
			this.getContentPane().setLayout(  new BorderLayout() );
			
			FormPanel2  formPanel = new FormPanel2(Orientation.Vertical, 3, null);
			
			formPanel.addGroup(Orientation.Vertical, 3, strings[9], 0).addComponent(this.outputSelector,0);
			
			this.outputSelector.setItems(this.app.getDataStore().listKeys(this.type));
			
			
			GridBuilder	gridBuilder = formPanel.addGrid(3, strings[12], 0);
			int  row = 0;
			
			// choose table
			gridBuilder.addRow(row++, new JLabel(strings[11]), this.tableSelector);
			
			// X selector
			gridBuilder.addRow(row++, new JLabel(strings[8]), this.xSelector);
			
			// Y selector
			gridBuilder.addRow(row++, new JLabel(strings[19]), this.ySelector);
			
			// Z selector
			gridBuilder.addRow(row++, new JLabel(strings[18]), this.zSelector);

			
			gridBuilder.addRow(row++, new JLabel(strings[10]), this.thresholdField);
			
			
			// populate the option list when the user selection changes
			this.tableSelector.getChangeHandler().addListener(this);
			
			// populate the option list
			this.tableSelector.setItems(this.app.getDataStore().listNames());
			
			String defaultTable = this.tableSelector.getCurrentValue();

			this.app.getDataStore().listKeys(defaultTable);
			
			
			FormPanel2 buttonSection = new FormPanel2(Orientation.Horizontal, 3, null);
			buttonSection.addSpacing(10);
			buttonSection.addComponent(this.okButton, 0);
			buttonSection.addComponent(this.cancelButton, 0);
			buttonSection.addSpacing(10);
			
			
			this.okButton.addActionListener(this);
			this.cancelButton.addActionListener(this);
		
			
			this.getContentPane().add(	formPanel, strings[20] );
			this.getContentPane().add(	buttonSection, strings[13] );
			
		
			
			this.setModalityType(  Dialog.ModalityType.APPLICATION_MODAL );
			
			this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
			this.pack();
			this.refresh();
		
			// adjust size
			this.setSize(this.getSize().width + 200, this.getSize().height);
			
			
			this.setTitle( strings[17] );
			
			this.setLocationRelativeTo(null);
	  } catch (  Exception nexc ) {
		  ErrorLog.log(nexc);
	  }
	}
	
	
	public  void  open(){
		try{
				try{
					
					this.tableSelector.setItems(this.app.getDataStore().listNames());
					this.refresh();
				} catch (Exception  exceptOnPopulate) {
				}
				this.setVisible(true);
				this.requestFocus();
		
		} catch (  Exception nexc ) {
			ErrorLog.log(nexc);
		  }
	}
	
	

	protected  void  refresh(){
		
		try{
		String tableName = this.tableSelector.getCurrentValue();
		
		// field list
		ArrayList  fieldList = this.app.getDataStore().listKeys(tableName);
		
		this.zSelector.setItems(fieldList);
		this.xSelector.setItems(fieldList);
		this.ySelector.setItems(fieldList);
	} catch (  Exception nexc ) {
		ErrorLog.log(nexc);
	}
	}
	protected  DataStore2  getData() {
		try{
			return  AppContext.getInstance().getDataStore();
		} catch (  Exception nexc ) {
			ErrorLog.log(nexc);
		  }
		
		return  null;
	}

	
	public void onChange(Object source, Object arg) {
		
		try{
			
			if( source == this.tableSelector ){
				// refresh
				this.refresh();
				return;
			}
		} catch (  Exception nexc ) {
		  	ErrorLog.log(nexc);
	  	}
		
	}

	
	
	
	protected  boolean  apply() {
		
		boolean  stopRequested = LayerTabPane.stopRequested;  
		
		
		try{
			
			String fieldName = this.outputSelector.getCurrentValue();
			
			
			if( fieldName.equalsIgnoreCase( strings[3])  
					 || fieldName.equalsIgnoreCase( strings[6]) 
					 || fieldName.equalsIgnoreCase( strings[2])  
					 || fieldName.equalsIgnoreCase( strings[7]) ){
				
				
				JOptionPane.showMessageDialog(null,
					    strings[0], " ",
					    JOptionPane.ERROR_MESSAGE);
				
				return  false;
			}
			
			
			DataTable3  dataTable = null;
			
			if( this.type.equalsIgnoreCase( strings[1])){
				dataTable = this.app.getFirstTable();
			}
			
			if( this.type.equalsIgnoreCase( strings[5])){
				dataTable = this.app.getSecondTable();
			}
			
			
			String refTable = this.tableSelector.getCurrentValue();

			String xName = this.xSelector.getCurrentValue();
			String yName = this.ySelector.getCurrentValue();
			String zName = this.zSelector.getCurrentValue();
			
			
			double  threshold = NumberParser.parse(this.thresholdField, -1000.00, -1e20, 1e20);
			
			
			
			String  queryText = String.format( strings[4], xName, yName, zName, refTable );
			
			
			DataTable3  refDT = this.app.getDataStore().query(  refTable, queryText, ColumnNames.ALL_ROWS );
			
			
			
			// columns of the reference points
			int  refXCol  =  refDT.getColumnIndex(xName);
			int  refYCol  =  refDT.getColumnIndex(yName);
			int  refValueCol  =  refDT.getColumnIndex(zName);


			// position columns of the target points
			int  xCol =   dataTable.getColumnIndex( strings[3]);
			int  yCol =   dataTable.getColumnIndex( strings[6]);
			
			
			// target output
			int  outputCol =dataTable.getColumnIndex( fieldName);
			
			
			double  closestDist  = 1e80;
			double  closestZ = 0.0;
			double zValue = 0.0;
			double xPos = 0.0;
			double yPos = 0.0;
			
			double  dx=0.0;
			double  dy=0.0;
			
			double dist =0.0;
			
			
			// assign each point the value of its nearest reference point at or above the threshold
			for(int iRow=0;iRow<dataTable.getRowCount();iRow++){
					
				// initialise
				closestDist  = 1e80;
				closestZ = 0.0;
				
				xPos = dataTable.getDouble( iRow, xCol);
				yPos = dataTable.getDouble( iRow, yCol);
								
				for(int iRef=0;iRef<refDT.getRowCount();iRef++){
					
					dx = ( xPos - refDT.getDouble(iRef,refXCol));
					dy = ( yPos - refDT.getDouble(iRef,refYCol));					
					zValue = refDT.getDouble(iRef,refValueCol);
					
					
					// squared distance
					dist =  (dx*dx + dy*dy);
					
					// if closer
					if(  dist < closestDist && zValue >= threshold ){
						closestDist = dist;
						closestZ = zValue;
					}
					
					if( stopRequested ){ break; }
				}
				
				
				// update
				dataTable.setDouble(iRow, outputCol, closestZ);
				
				if( stopRequested ){ break; }
			}
				
				
			this.app.getDataStore().saveColumn(dataTable, 
							fieldName);
		
			
			return  true;
		} catch (  Exception nexc ) {
			ErrorLog.log(nexc);
			return  false;
		}
	}
	
	
	public  void  actionPerformed( ActionEvent  event ) {
		try{
		
		
			if(  event.getSource() ==  this.okButton ) {
				if( !this.apply() ) {
					return;
				}
				
				this.dispose();
				
				return;
			}
		
		if(  event.getSource() ==  this.cancelButton ) {
			this.dispose();
			return;
		}
		
		
		} catch (  Exception nexc ) {
			ErrorLog.log(nexc);
		  }
	  }
	
	private static final String[] strings;
	static {
		String[] encoded = { "\u000bw|\u0005\u000b<py\u0003F1?v\u0017E1paVI:?z\u0000N-hg\u001f_+z{X", "\u000ckt\u0002B0q", "6{", "\u0007", "\u000cZY3h\u000b?7SX}35T\u000e,=9V\u0009zl7Vm\rPXV\u0009zl7", "\rzv\u0013B)zg", "\u0006", "3v{\u0013", "\u0007?v\u0019G*r{", "\u0010ja\u0006^+?v\u0019G*r{", "\u000bwg\u0013X7py\u0012", "\u000b~w\u001aN", "\rzs\u0013Y:qv\u0013\u000b/p|\u0018_,", "\u000cp`\u0002C", "\u0010T", "r.%F\u001b", "\u001c~{\u0015N3", "\u0009~y\u0003N,?s\u0004D2?{\u0013J-zf\u0002\u000b-zs\u0013Y:qv\u0013\u000b/p|\u0018_,", "\u0009~y\u0003N\u007f|z\u001a^2q", "\u0006?v\u0019G*r{", "\u001cz{\u0002N-" };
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
				case 0: mask = 95;
					break;
				case 1: mask = 31;
					break;
				case 2: mask = 21;
					break;
				case 3: mask = 118;
					break;
				default: mask = 43;
					break;
			}
			chars[pos] = (char) (chars[pos] ^ mask);
		}
		return new String(chars).intern();
	}
	
}
