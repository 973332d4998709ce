import javax.swing.JComponent;

// The text of a chart's record at the cursor: its number and field values; shown as the plot's tooltip
public class Tooltip {
	public String textFor(DataTable2 data, int index) {
		try {
			// Null data or an index out of range gives empty text, which show turns into no
			// tooltip.
			if (data == null || index < 0 || index >= data.getRowCount()) return "";
			// Records are numbered from 1 for display.
			StringBuilder b = new StringBuilder("Record " + (index + 1));
			for (int f = 0; f < data.getSchema().size(); f++)
				b.append("\n" + data.getSchema().getField(f).name + " = " + NameValidator.formatDecimal(data.getRecord(index).getValues().getDouble(f), 3));
			return b.toString();
		} catch (Exception e) {
			ErrorLog.log(e);
			return "";
		}
	}

	public void show(JComponent component, String text) {
		// Swing tooltips need HTML for line breaks, so newlines become <br>.
		component.setToolTipText(text == null || text.isEmpty() ? null : "<html>" + text.replace("\n", "<br>") + "</html>");
	}
}
