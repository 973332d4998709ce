import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/** Lists the tool widgets and opens the chosen one in a frame through the session; inactive ones stay listed, disabled */
public class ToolPanel extends JPanel implements ActionListener {

	/** Class names of the tool widgets (each implements Labelled) */
	public static final String[] WIDGETS = { "JavaSeisViewerWidget", "KrigingTestWidget",
			"DelayTimeModelProfileWidget", "LwrsWidget", "SplitConfigPane", "TomoEikonal3DWidget", "AppWindow" };

	public ToolPanel() {
		super(new GridLayout(0, 1, 4, 4));
		for (String name : WIDGETS) {
			try {
				// Each widget is built here only to read its title, description and active state;
				// a class that fails to load or is not Labelled is logged and gets no button.
				Labelled widget = (Labelled) Class.forName(name).getDeclaredConstructor().newInstance();
				JButton button = new JButton(widget.getTitle());
				button.setToolTipText(widget.getDescription2());
				// The class name travels as the action command, and the session opens that class.
				button.setActionCommand(name);
				button.setEnabled(widget.isActive());
				button.addActionListener(this);
				add(button);
			} catch (Exception e) {
				ErrorLog.log(e);
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			JButton button = (JButton) e.getSource();
			AppContext2.getInstance().session().open(e.getActionCommand(), button.getText(),
					button.getToolTipText(), false);
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}
}
