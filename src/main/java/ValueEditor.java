/*
 * Edits a PageRecord's byte position and column type: bind copies both into the widgets and commit
 * writes them back, so bind must come first.
 */
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class ValueEditor
{
	final ReviewPage arf;
	
	public JTextField textField;
	public JComboBox<String> columnType;
	public PageRecord targetCell;
	
	public ValueEditor(ReviewPage arf)
	{
		
		this.arf = arf;
		
		textField = new JTextField("");
		columnType = new JComboBox<String>();
		columnType.addItem(ColumnType.Short.Description);
		columnType.addItem(ColumnType.Int.Description);
		columnType.addItem(ColumnType.Float.Description);
		
	}
	
	public void bind(PageRecord b)
	{
		this.targetCell = b;
		this.textField.setText(Integer.toString(targetCell.bytePosition+1));
		// Combo index and enum ordinal are used interchangeably here and in commit, so the
		// constructor's item order must follow ColumnType's order.
		this.columnType.setSelectedIndex(b.dataType.ordinal());
		
	}
	
	public void commit()
	{
		
		//shown one-based, stored zero-based
		targetCell.bytePosition = NumberParser.parse(textField,1,1,237)-1;
		
		targetCell.dataType = ColumnType.values()[columnType.getSelectedIndex()];
	}
	
	
}
