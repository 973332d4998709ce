import java.util.ArrayList;

// The series of a chart: one per field of its table, by name (colours: Palette by series number)
public class ChartConfig {
	public ArrayList<String> names = new ArrayList<String>();

	public void setData(DataTable2 data) {
		names.clear();
		// Null data leaves the list empty; otherwise names follow the schema's field order.
		if (data == null) return;
		for (int f = 0; f < data.getSchema().size(); f++) names.add(data.getSchema().getField(f).name);
	}
}
