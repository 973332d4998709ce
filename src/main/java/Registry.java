import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

// Statistics tab of a layer: minimum, maximum and mean of each of its columns (but text columns).
public class Registry extends JPanel {

	public Registry(DataStore2 store, String layerName, LayerType type) {
		super(new GridLayout(0, 1));
		try {
			// The WHERE 1 = 0 condition returns no rows, only the column names and types.
			DataTable3 columns = store.query(layerName, "SELECT * FROM \"" + layerName + "\" WHERE 1 = 0", 1);
			for (int c = 0; c < columns.getColumnCount(); c++) {
				String key = columns.getColumnName(c);
				if (columns.getColumnType(c) == ColumnType.Text)
					continue;
				// One query per non-text column; row 0 of the result holds min, max and mean in
				// columns 0, 1 and 2.
				DataTable3 stats = store.query(layerName, "SELECT MIN(\"" + key + "\"), MAX(\"" + key + "\"), AVG(\"" + key + "\") FROM \"" + layerName + "\"", 1);
				add(new JLabel(key + ": min " + stats.getText(0, 0) + ", max " + stats.getText(0, 1) + ", mean " + stats.getText(0, 2)));
			}
		} catch (Exception e) {
			// A failing query stops the loop; the labels already added stay.
			ErrorLog.log(e);
		}
	}
}
