/*
 * Shows a map on the left and, stacked on the right, depth, velocity and cross-section charts. The
 * same ProfileLayer and the model's section feed several charts, each under a different tag.
 * Finishing a line drawn on the map sets the profile and section to it and refreshes the charts.
 */
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

// Depth and velocity profiles of the project's layered model (ProfileLayer) and its cross-section (the SurfaceModel's
// CrossSectionPlot, cells of 10) along a line drawn on its map
public class ProfileView extends JSplitPane implements Observer {
	protected Chart map = new Chart(), depth = new Chart(), velocity = new Chart(), section = new Chart();
	protected SurfaceModel model = new SurfaceModel(10.0);
	protected ProfileLayer profile = new ProfileLayer();
	protected LineDrawTool line = new LineDrawTool();

	public ProfileView() {
		super(JSplitPane.HORIZONTAL_SPLIT);
		try {
			JPanel plots = new JPanel(new GridLayout(3, 1));
			plots.add(depth);
			plots.add(velocity);
			plots.add(section);
			setLeftComponent(map);
			setRightComponent(plots);
			map.getHeader().addLayer(Flags.createLayer("Elevation"), -9999);
			map.getHeader().addLayer(profile, LayerType.Map.ordinal());
			depth.getHeader().addLayer(profile, LayerType.Depth.ordinal());
			velocity.getHeader().addLayer(profile, LayerType.Velocity.ordinal());
			map.getHeader().addLayer(model.section, model.section.lineId);
			section.getHeader().addLayer(model.section, model.section.gridId);
			map.getHeader().getTransform().setType(LayerType2.Basemap);
			line.addListener(this);
			map.getHeader().addTool(line);
			map.getHeader().refresh();
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	// a line drawn: the profiles along it
	public void onChange(Object source, Object arg) {
		// Updates wait for the drag to end, and a plain click is ignored, so a click keeps the
		// last profile and section.
		if (line.dragging || line.isClick) return;
		profile.setBounds(line.startWorldX, line.startWorldY, line.endWorldX, line.endWorldY);
		depth.getHeader().refresh();
		velocity.getHeader().refresh();
		model.section.setSection(line.startWorldX, line.startWorldY, line.endWorldX, line.endWorldY);
		section.getHeader().refresh();
		map.repaint();
	}
}
