import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

// Info tab of a layer: its name, kind and row count, and the charts of its profiles (title and axis labels);
// the button picks the chart whose labels the layer shows, in an ItemSelectionDialog
public class ChartParent extends JPanel implements ActionListener {
	protected ArrayList<AxisLabels> charts = new ArrayList<AxisLabels>();
	protected JButton chooseButton = new JButton("Chart labels...");
	protected JLabel chosenLabel = new JLabel(" ");
	public AxisLabels chosen;

	public ChartParent(DataStore2 store, String layerName, LayerType type) {
		super(new FlowLayout(FlowLayout.LEFT));
		try {
			// The row count is read from cell 0,0 of a COUNT(*) query, with the layer name in
			// double quotes as an identifier.
			add(new JLabel(layerName + " (" + type + ", " + store.query(layerName, "SELECT COUNT(*) FROM \"" + layerName + "\"", 1).getText(0, 0) + " rows)"));
			add(chooseButton);
			add(chosenLabel);
			chooseButton.addActionListener(this);
			// One chart per key of the layer, titled by the key, with Distance on x and the layer
			// kind on y.
			for (String key : store.listKeys(layerName)) {
				AxisLabels chart = new AxisLabels(this);
				chart.title = key;
				chart.xLabel = "Distance";
				chart.yLabel = type.toString();
				charts.add(chart);
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public void actionPerformed(ActionEvent e) {
		try {
			ItemSelectionDialog dialog = new ItemSelectionDialog(new RowTableModel(this, charts), charts);
			// Cancelling or an index outside the list keeps the previous choice and its label.
			if (!dialog.accepted || dialog.selectedIndex < 0 || dialog.selectedIndex >= charts.size()) return;
			chosen = charts.get(dialog.selectedIndex);
			chosenLabel.setText(chosen.title + ": " + chosen.xLabel + " / " + chosen.yLabel);
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}
}
