import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

// Wizard page for one trace key (inline, crossline or time): shows the range the chosen files hold and
// can limit the import to a range of it.
public class ValuePage extends JPanel implements ConfigPanel {
	protected String key;
	protected AppContext3 context;
	protected JLabel rangeLabel = new JLabel(" ");
	protected JCheckBox limitCheck = new JCheckBox("Import only the range");
	protected JTextField minField = new JTextField("0");
	protected JTextField maxField = new JTextField("0");

	public ValuePage(String key, AppContext3 context) {
		super(new GridLayout(4, 2, 4, 4));
		this.key = key;
		this.context = context;
		add(new JLabel(key + " in the files"));
		add(rangeLabel);
		add(limitCheck);
		add(new JLabel());
		add(new JLabel("From"));
		add(minField);
		add(new JLabel("To"));
		add(maxField);
	}

	// The key's values in the chosen files (the trace header word the header pages chose; the times of the first and
	// the last sample).
	@Override
	public void onShow() {
		try {
			// The range starts inverted so the first value sets both ends. If min > max
			// afterwards, no record was read.
			double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
			for (String path : context.files) {
				DataFile file = new DataFile();
				file.open(path);
				for (int i = 0; file.isValid() && i < file.getRecordCount(); i++) {
					// With a header word, the key is read from each trace. Otherwise it is the
					// time of the last sample: for example, 1001 samples at an interval of 2000
					// give 1000 * 2000 / 1000 = 2000.
					boolean word = context.schema.contains(key, "Number");
					double v = word ? SurveyItem.value(file.readTraceHeader(i), context.schema.getEntry(key, "Number"))
						: (file.getFormat().sampleCount - 1) * file.getFormat().sampleInterval / 1000.0;
					// Time ranges always start at zero.
					min = Math.min(min, word ? v : 0);
					max = Math.max(max, v);
				}
			}
			// With no valid file or record, the label and fields keep their old text.
			if (min > max) return;
			rangeLabel.setText(min + " .. " + max);
			// A range the user chose to limit by is not overwritten.
			if (!limitCheck.isSelected()) {
				minField.setText(Double.toString(min));
				maxField.setText(Double.toString(max));
			}
		} catch (Exception e) { ErrorLog.log(e); }
	}

	@Override
	public boolean isComplete() {
		try {
			// Unparsable text, or a From above To, keeps the page incomplete.
			return Float.parseFloat(minField.getText()) <= Float.parseFloat(maxField.getText());
		} catch (NumberFormatException e) {
			return false;
		}
	}

	@Override
	public void storeValues() {
		// Parsing again here throws NumberFormatException unless isComplete held.
		float min = Float.parseFloat(minField.getText()), max = Float.parseFloat(maxField.getText());
		if (key.equals("Inline")) {
			context.clip = limitCheck.isSelected();
			context.minValue = min;
			context.maxValue = max;
		} else if (key.equals("Crossline")) {
			context.autoValue = limitCheck.isSelected();
			context.rangeMin = min;
			context.rangeMax = max;
		} else {
			context.extraFlag = limitCheck.isSelected();
			// For the time key, only the upper bound is kept.
			context.extra = max;
		}
	}

	@Override
	public void refresh() {
	}

	@Override
	public ChangeSupport getHandler() {
		return null;
	}
}
