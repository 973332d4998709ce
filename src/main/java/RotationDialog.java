import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

public class RotationDialog extends JDialog implements ActionListener, Observer {
    protected JButton okButton = new JButton(labels[1]);
    protected JButton cancelButton = new JButton(labels[8]);
    protected JTextField rotationField = new JTextField("");
    protected JTextField originXField = new JTextField("");
	protected JTextField originYField = new JTextField("");
	protected JTextField extentXField = new JTextField("");
	protected JTextField extentYField = new JTextField("");
	protected Projection settings;
    private static final String[] labels;

    static {
        String[] encoded = { "\r\u001d\u0013Th,O#", "\r$", "\u0001\n\u0014Gd0", "\u0001\n\u0016_!1\u0006\u0000V!\u001a", "\u0011\u0000\u000fGi", "\r\u001d\u0013Th,O\"", "\u0001\n\u0016_!1\u0006\u0000V!\u001b", "\u0005\u001d\u0013W!0\u0000\u000eRu+\u0000\u0014", "\u0001\u000e\u0014Pd.", "\u0010\u0000\u000eRu+\u0000\u0014\u0013)&\n\u001dAd'\u001cS" };
        String[] localLabels = new String[10];
        for (int i = 0; i < encoded.length; i++)
            localLabels[i] = decode(encoded[i]);
        labels = localLabels;
    }

    // strings are stored XOR-masked with a five-step key:
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0: key = 66; break;
                case 1: key = 111; break;
                case 2: key = 122; break;
                case 3: key = 51; break;
                default: key = 1; break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
	
	// dialog initialization and display:
	public RotationDialog(Projection settings, double angle, double originX, double originY) {
		try {
			this.settings = settings;
			getContentPane().setLayout(new BorderLayout());
			GridBuilder entryForm = new GridBuilder(3, null);
			rotationField.setText(NameValidator.formatDecimal(angle, 2));
			originXField.setText(NameValidator.formatDecimal(originX, 1));
            originYField.setText(NameValidator.formatDecimal(originY, 1));
			extentXField.setText(NameValidator.formatDecimal(this.settings.getExtentX(), 2));
			extentYField.setText(NameValidator.formatDecimal(this.settings.getExtentY(), 2));
			int row = 0;
			entryForm.addLabel(labels[9], row, 0);
			entryForm.addComponent(rotationField, row++, 1, 1.0, 10.0);
			entryForm.addLabel(labels[5], row, 0);
			entryForm.addComponent(originXField, row++, 1, 1.0, 10.0);
			entryForm.addLabel(labels[0], row, 0);
			entryForm.addComponent(originYField, row++, 1, 1.0, 10.0);
			entryForm.addLabel(labels[3], row, 0);
			entryForm.addComponent(extentXField, row++, 1, 1.0, 10.0);
			entryForm.addLabel(labels[6], row, 0);
			entryForm.addComponent(extentYField, row++, 1, 1.0, 10.0);
			FormPanel2 buttonPanel = new FormPanel2(Orientation.Horizontal, 3, null);
			buttonPanel.add(okButton, 0);
			buttonPanel.add(cancelButton, 0);
			okButton.addActionListener(this); cancelButton.addActionListener(this);
			buttonPanel.setSpacing(10);
			getContentPane().add(entryForm, labels[2]);
			getContentPane().add(buttonPanel, labels[4]);
			setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			pack();
			setTitle(labels[7]);
			setLocationRelativeTo(null); // center on screen
			setVisible(true);
			requestFocus();
		}
		catch (Exception error) { ErrorLog.log(error); }
	}

	public void onChange(Object sender, Object param) {}

	// event handler:
	@Override
	public void actionPerformed(ActionEvent event) {
		try {
			if (event.getSource() == okButton) {
				double rotation = settings.getRotation() * 180 / Math.PI;
				rotation = NumberParser.parse(rotationField, rotation, -360.0, 360.0);
				settings.setRotation(rotation * Math.PI / 180);
               double extentWidth = NumberParser.parse(extentXField, settings.getExtentX(), 10.0, 2000.0);
               double extentHeight = NumberParser.parse(extentYField, settings.getExtentY(), 10.0, 2000.0);
               settings.setExtent(extentWidth, extentHeight);
               double originX = NumberParser.parse(originXField, settings.getOriginX(), -Double.MAX_VALUE, Double.MAX_VALUE);
               double originY = NumberParser.parse(originYField, settings.getOriginY(), -Double.MAX_VALUE, Double.MAX_VALUE);
               settings.setOrigin(originX, originY);
				dispose();
			}
			if (event.getSource() == cancelButton) dispose();
		}
		catch (Exception error) { ErrorLog.log(error); }
	}
}
