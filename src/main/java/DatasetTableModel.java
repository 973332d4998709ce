/*
 * Lets a JTable show and edit a Dataset definition's items directly: each row reads and writes the
 * DatasetItem at that index, and the last column removes the item.
 */
import javax.swing.table.AbstractTableModel;

// The items of a dataset definition as table rows: name, kind, velocity and thickness bounds, and a remove button
public class DatasetTableModel extends AbstractTableModel {
	public static final String ACTION_COLUMN = "Action";
	/**
	 * Its order sets the column indexes that getValueAt and setValueAt switch on, with the action
	 * column last at index 6.
	 */
	static final String[] COLUMNS = { "Name", "Type", "Min velocity", "Max velocity", "Min thickness", "Max thickness", ACTION_COLUMN };
	static final String REMOVE = "Remove";
	protected final Dataset model;

	public DatasetTableModel(Dataset model) {
		this.model = model;
	}

	@Override
	public int getRowCount() {
		return model.getItemCount();
	}

	@Override
	public int getColumnCount() {
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMNS[column];
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return true;
	}

	@Override
	public Object getValueAt(int row, int column) {
		DatasetItem item = model.getItem(row);
		switch (column) {
		case 0: return item.name;
		case 1: return item.type;
		case 2: return item.minVelocity;
		case 3: return item.maxVelocity;
		case 4: return item.minThickness;
		case 5: return item.maxThickness;
		default: return REMOVE;
		}
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		try {
			DatasetItem item = model.getItem(row);
			if (column == 0) item.name = String.valueOf(value);
			if (column == 1) item.type = (ItemType) value;
			if (column >= 2 && column <= 5) {
				// Text that is not a number throws here and is logged, leaving the item unchanged
				// and firing no event; a value that is not an ItemType in column 1 ends the same
				// way.
				double v = Double.parseDouble(String.valueOf(value));
				if (column == 2) item.minVelocity = v;
				if (column == 3) item.maxVelocity = v;
				if (column == 4) item.minThickness = v;
				if (column == 5) item.maxThickness = v;
			}
			// Removing shifts later items up by one, so a full data change is fired and the table
			// reads every row again by its new index.
			if (column == 6) model.items.remove(row);
			fireTableDataChanged();
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
}
