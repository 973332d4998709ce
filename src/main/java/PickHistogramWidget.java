/*
 * Counts how many records hold each value of an integer field, from 1 up to the length of the
 * SaveData's values array, and shows the counts in a HistogramPanel. Hover changes in the panel
 * update a text label. The Load and Save buttons ask for a file and read or write the counts
 * through SaveData. A load whose data is not ready leaves the shown counts unchanged.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.io.File;
import java.io.RandomAccessFile;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

// Pick-count histogram: how many records have 1, 2, ... picks (the value of a count field), as log-scale bars in a
// HistogramPanel; the bar under the mouse is told in a label; the counts (SaveData) save to and load from a file
public class PickHistogramWidget extends JPanel implements Observer {
	protected HistogramPanel panel = new HistogramPanel(this);
	protected JLabel info = new JLabel(" ");
	protected JButton saveButton = new JButton("Save...");
	protected JButton loadButton = new JButton("Load...");

	public PickHistogramWidget() {
		super(new BorderLayout());
		panel.background = Color.WHITE;
		// Registering with the panel's cs makes onChange run when the panel reports a change, such
		// as the bar under the mouse.
		panel.cs.addListener(this);
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
		row.add(loadButton);
		row.add(saveButton);
		row.add(info);
		add(panel, BorderLayout.CENTER);
		add(row, BorderLayout.SOUTH);
		saveButton.addActionListener(e -> { File f = chooseFile(true); if (f != null) save(f); });
		loadButton.addActionListener(e -> { File f = chooseFile(false); if (f != null) load(f); });
	}

	public void count(DataTable2 data, int field) {
		try {
			SaveData counts = new SaveData();
			counts.name = data.getSchema().getField(field).name;
			counts.enabled = true;
			counts.baseValue = 1;
			for (int r = 0; r < data.getRowCount(); r++) {
				int n = data.getRecord(r).getValues().getInt(field);
				// Values outside the bins still raise tally but fill no bar. For example, with 10
				// bins a value of 3 lands in values[2], while a value of 0 or 11 only counts
				// toward tally.
				if (n >= 1 && n <= counts.values.length) counts.values[n - 1]++;
				counts.tally++;
			}
			panel.data = counts;
			panel.repaint();
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	// the traces the program hands the widget (Views > Pick histogram): counted by their "picks" field
	public void countPicks(DataTable2 data) {
		// Every field named picks is counted in turn, so with several such fields the last one's
		// counts are the ones left shown.
		for (int f = 0; f < data.getSchema().size(); f++)
			if (data.getSchema().getField(f).name.equals("picks")) count(data, f);
	}

	public void save(File file) {
		try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
			// Truncating first keeps a longer old file from leaving its tail behind, because
			// opening in rw mode does not shorten it.
			out.setLength(0);
			if (panel.data != null) panel.data.save(out);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public boolean load(File file) {
		try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
			SaveData counts = new SaveData(in);
			if (!counts.ready) return false;
			panel.data = counts;
			panel.repaint();
			return true;
		} catch (Exception e) {
			ErrorLog.log(e);
			return false;
		}
	}

	protected File chooseFile(boolean save) {
		JFileChooser chooser = new JFileChooser();
		int result = save ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this);
		return result == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}

	public void onChange(Object source, Object arg) {
		if (panel.data == null) return;
		// hoverBar is zero-based and the text adds one, so bar 0 is reported as 1 picks.
		info.setText((panel.hoverBar + 1) + " picks: " + panel.data.values[panel.hoverBar] + " records");
	}
}
