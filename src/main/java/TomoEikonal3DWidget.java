/*
 * The constructor builds the selection panel and registers with the project's change support. It
 * then calls onChange once with the current eikonal model, so the maps are filled before any
 * change is announced.
 */
import java.awt.BorderLayout;

import javax.swing.JPanel;

// Tool widget showing the maps of the project's eikonal 3-D model (DataSelectionPanel); follows the model AppContext holds
public class TomoEikonal3DWidget extends JPanel implements Labelled, Observer {
	protected DataSelectionPanel panel;

	public TomoEikonal3DWidget() {
		super(new BorderLayout());
		try {
			panel = new DataSelectionPanel(this, true, false);
			add(panel, BorderLayout.CENTER);
			AppContext.getInstance().getChangeSupport().addListener(this);
			onChange(this, AppContext.getInstance().getEikonalModel());
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public String getTitle() { return "Eikonal 3-D model"; }
	public String getDescription2() { return "Maps of the eikonal 3-D velocity model"; }
	public String getKey() { return "TomoEikonal3D"; }
	public boolean isActive() { return true; }

	public void onChange(Object source, Object arg) {
		// Only EikonalModel arguments are handled. An FwiModel is skipped even when it is also an
		// EikonalModel.
		if (!(arg instanceof EikonalModel) || arg instanceof FwiModel) return;
		panel.modelChanged();
		panel.updateMap();
	}
}
