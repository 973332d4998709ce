import java.awt.BorderLayout;

import javax.swing.JPanel;

// Tool widget showing a step (depth) of the project's FWI 3-D model as a map layer (LayerOptionsPanel); follows the
// model AppContext holds. loopBypass is the loop stop flag, off by default.
public class AppWindow extends JPanel implements Labelled, Observer {
	public static boolean loopBypass = false;

	protected LayerOptionsPanel panel;

	public AppWindow() {
		super(new BorderLayout());
		try {
			panel = new LayerOptionsPanel(this, true);
			add(panel, BorderLayout.CENTER);
			// Registering and then calling onChange with the model already held fills the panel at
			// once.
			AppContext.getInstance().getChangeSupport().addListener(this);
			onChange(this, AppContext.getInstance().getFwiModel());
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public String getTitle() { return "FWI 3-D model"; }
	public String getDescription2() { return "Steps of the FWI 3-D velocity model as map layers"; }
	public String getKey() { return "Fwi3D"; }
	public boolean isActive() { return true; }

	public void onChange(Object source, Object arg) {
		// Ignores notifications whose argument is not an FwiModel, including null.
		if (!(arg instanceof FwiModel)) return;
		panel.refreshOptions();
		panel.updateMap();
	}
}
