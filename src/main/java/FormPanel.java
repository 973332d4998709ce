import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class FormPanel extends GridBuilder implements ActionListener {

	protected ChangeSupport changeNotifier = new ChangeSupport();
	protected JCheckBox enableBox;

	public ChangeSupport getChangeNotifier() {
		return changeNotifier;
	}

	protected JTextField minField = new JTextField("");
	protected JTextField maxField = new JTextField(labels[0]);
	private static final String[] labels = new String[] {
		decode("?"), decode("k\u000cU\u0018Kk\u0006"), decode("?"), decode(">"), decode("C\u000bZ"), decode("C\u0003L")
	};
	protected FormLayout form = new FormLayout();
	protected boolean updating = false;

	// Strings are stored XOR-masked and unmasked once when the class loads.
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 14;
				break;
			case 1:
				key = 98;
				break;
			case 2:
				key = 52;
				break;
			case 3:
				key = 122;
				break;
			default:
				key = 39;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public FormPanel(String panelCaption, String checkBoxCaption) {
		super(0, panelCaption);
		try {
			this.enableBox = new JCheckBox(checkBoxCaption);
			this.enableBox.setSelected(false);
			this.enableBox.addActionListener(this);
			this.minField.addActionListener(this);
			this.maxField.addActionListener(this);
			int r = 0;
			this.addComponent(this.enableBox, r, 0, 1.0, 2.0, 1, 2);
			r++;
			this.addComponent(new JLabel(labels[4]), r, 0, 1.0, 0.0);
			this.addComponent(this.minField, r, 1, 1.0, 10.0);
			r++;
			this.addComponent(new JLabel(labels[5]), r, 0, 1.0, 0.0);
			this.addComponent(this.maxField, r, 1, 1.0, 10.0);
			r++;
			this.form.bindCheckBox(labels[1], enableBox, false);
			this.form.bindTextField(labels[4], this.minField, labels[3]);
			this.form.bindTextField(labels[5], this.maxField, labels[2]);
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	public void setLabelValue(Index index, String labelCaption) {
		try {
			this.form.load(index.getEntry(labelCaption));
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	public void clearForm() {
		try {
			this.form.reset();
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	public void setRange(double newMin, double newMax) {
		try {
			this.updating = true;
			this.minField.setText(NameValidator.format(newMin, Math.abs(newMax - newMin), true));
			this.maxField.setText(NameValidator.format(newMax, Math.abs(newMax - newMin), true));
			this.enableBox.setSelected(true);
			this.updating = false;
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
		this.updating = false;
	}

	public void setRangeQuietly(double newMin, double newMax) {
		try {
			this.minField.setText(NameValidator.format(newMin, Math.abs(newMax - newMin), true));
			this.maxField.setText(NameValidator.format(newMax, Math.abs(newMax - newMin), true));
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	public double getMin() {
		return NumberParser.parse(minField, 0.0, -1e20, 1e20);
	}

	public double getMax() {
		return NumberParser.parse(maxField, 0.0, -1e20, 1e20);
	}

	public boolean isChecked() {
		return this.enableBox.isSelected();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (this.updating)
				return;
			this.changeNotifier.fire(this, null);
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
}
