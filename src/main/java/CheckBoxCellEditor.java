import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;

public class CheckBoxCellEditor extends DefaultCellEditor {
    protected JButton editorButton;
	public CheckBoxCellEditor(JCheckBox itemName) {
		super(itemName);
		editorButton=new JButton();
		editorButton.setOpaque(true);
		editorButton.addActionListener(new EditingStopListener(this));
	}
 
	@Override
	public Component getTableCellEditorComponent(JTable table,
												 Object value,boolean isSelected,int row,int column) {
		if (isSelected) {
			editorButton.setForeground (table.getSelectionForeground());
			editorButton.setBackground (table.getSelectionBackground());
			if(SessionSnapshot.throttle) {
				editorButton.setForeground (table.getForeground());
				editorButton.setBackground (table.getBackground());
			}
		} else{
			editorButton.setForeground(table.getForeground());
			editorButton.setBackground(table.getBackground());
		}
		this.value=(value==null)?"":value.toString();
		editorButton.setText( this.value);
		editing=true;
		this.editedValue = value;
		return editorButton;
	}
	private Object editedValue;
	@Override
	public Object getCellEditorValue(){
		if(editing) {
			if (editedValue instanceof SessionSnapshot) {
				SessionSnapshot snapshot = (SessionSnapshot) editedValue;
				if (snapshot.getState() == JobStatus.Working) {
					Validator validator = new Validator(snapshot.getName(), snapshot.getStartedAt(), snapshot.getUuid());
					validator.check();
					if (validator.shouldRemove()) {
						DocumentCache.getInstance().remove(snapshot.getUuid());
					}
					if (!SessionSnapshot.throttle) {
						editing=false;
						return new String(value);
					}
				}
				String msg=messages[1]+snapshot.getState().toString()+messages[2];
				JOptionPane.showMessageDialog(
						null,
						msg+"\n"+messages[0],
						"",
						JOptionPane.INFORMATION_MESSAGE);
			}
		}
		editing=false;
		return new String(value);
	}
 
	@Override
	public boolean stopCellEditing(){
		editing=false;
		return super.stopCellEditing();
	}
    @Override
    protected void fireEditingStopped() {
    	super.fireEditingStopped();
    }
	private String value;
	private boolean editing;
	private static final String[] messages;

	// decodes the message strings, each character XORed with a key cycling over five values
	static
	{
		String[] m1=new String[3];
		String[] enc={ "gd\u0000t+I*\u001exeFc\u0002j+Be\u000e-\u007f@k\u0018-cIyLjdFoL~\u007fIf\u0009-hIdLon\u0008y\u0018b{Xo\u0008#", "|b\u0005~+Be\u000e-b[*", "\u0004*\u0002b\u007f\u0008x\u0019ceAd\u000b#" };
		for(int p0=0;p0<enc.length;p0++)
		{
			char[] ca=enc[p0].toCharArray();
			int k0=0;
			do
			{
				int dx;
				switch(k0%5)
				{
					case 0: dx=40; break;
					case 1: dx=10; break;
					case 2: dx=108; break;
					case 3: dx=13; break;
					default: dx=11; break;
				}
				ca[k0]^=dx;
				k0++;
			}
			while(k0<ca.length);
			m1[p0]=(new String(ca)).intern();
		}
		messages=m1;
	}
	
} // end class CheckBoxCellEditor
