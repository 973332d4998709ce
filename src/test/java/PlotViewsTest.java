import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// The map and plot views: each opened as the program opens it, on data the test makes.
@Timeout(60)
public class PlotViewsTest extends SwingDriver {

	@Test
	public void profilesAreDrawnAcrossTheDelayTimeModelInTurn() throws Exception {
		double[][] model = new double[9][];
		for (int r = 0; r < 9; r++) model[r] = new double[] { 100 * (r % 3), 100 * (r / 3), 10 + r, 5 + 0.5 * r };
		table("Station", "X,Y,DelayTime,Depth1", model);

		DelayTimeModelProfileWidget w = (DelayTimeModelProfileWidget) JavaSeisViewerTest.openTool(open(), "Delay-Time Model Profiles");
		// the delay-time and depth layers, and the lines of the three profiles shown
		assertEquals(5, w.mapPanel.getHeader().getLayers().size());
		for (int n = 0; n < 4; n++) {
			w.profileSettings.startWorldX = 0;
			w.profileSettings.startWorldY = 50 * n;
			w.profileSettings.endWorldX = 200;
			w.profileSettings.endWorldY = 50 * n;
			w.profileSettings.dragging = false;
			w.profileSettings.isClick = false;
			w.onChange(w.profileSettings, null);
		}
		assertEquals(150.0, w.listModel.series.get(0).startY);
		assertEquals(50.0, w.listModel.series.get(1).startY);
		assertEquals(200.0, w.listModel.series.get(0).length());
	}

	// Views > Profiles on a project whose stations hold a layered model
	ProfileView profileOfAModel() throws Exception {
		double[][] model = new double[4][];
		for (int r = 0; r < 4; r++) model[r] = new double[] { 100 * (r % 2), 100 * (r / 2), 1, 100, 80 - r % 2, 500, 1500 };
		table("Station", "X,Y,Station_i,Elevation,Depth1,Velocity0,Velocity1", model);
		MainFrame frame = menu("Views", "Profiles");
		return (ProfileView) ((ContentFrame) frame.getDesktop().getAllFrames()[0]).getContent();
	}

	@Test
	void depthAndVelocityProfilesFollowTheLineDrawnOnTheMap() throws Exception {
		ProfileView view = profileOfAModel();
		view.line.startWorldX = 0;
		view.line.startWorldY = 50;
		view.line.endWorldX = 100;
		view.line.endWorldY = 50;
		view.line.dragging = false;
		view.line.isClick = false;
		view.onChange(view.line, null);
		assertEquals(100, view.profile.depthGrid[0][0], 1e-6);
		// weights 1 / (1 + d²): the points 50 away weigh 12501 / 2501 times the ones 112 away
		assertEquals(80 - 2501.0 / 15002, view.profile.depthGrid[1][0], 1e-6);
		assertEquals(79 + 2501.0 / 15002, view.profile.depthGrid[1][199], 1e-6);
		assertEquals(1500, view.profile.velocityGrid[1][100], 1e-6);
		assertEquals(view.profile.length, view.profile.step * 199, 1e-9, "the last sample is drawn at the line's end");
		// the cross-section through the model's grids: the surface, the base of layer 1 and its velocity
		assertTrue(view.model.section.valid);
		assertEquals(100, view.model.section.length, 1e-9);
		assertEquals(100, view.model.section.layerDepths[0][0], 1e-4);
		assertTrue(view.model.section.layerDepths[1][250] >= 79 && view.model.section.layerDepths[1][250] <= 80);
		assertEquals(1500, view.model.section.layerValues[1][499], 1e-4);
		// the depth plot spans the line's length
		assertEquals(105, view.depth.getHeader().getTransform().maxX(), 0.01);
		// a click on a plot puts its crosshair there
		// on the event thread, as a user's click comes, so that no repaint resizes the plot in between
		double[] clicked = new double[1];
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			view.depth.view.dispatchEvent(new java.awt.event.MouseEvent(view.depth.view, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 10, 20, 1, false, java.awt.event.MouseEvent.BUTTON1));
			clicked[0] = view.depth.getHeader().getTransform().toWorldX(10);
		});
		assertEquals(clicked[0], view.depth.marker.worldX, 1e-9);
	}

	// a model of nine layers, as many as a project holds, each 10 deep and 100 m/s faster: the section holds them all
	@Test
	void theCrossSectionHoldsAllNineLayers() throws Exception {
		String header = "X,Y,Station_i,Elevation";
		for (int l = 1; l <= 9; l++) header += ",Depth" + l;
		for (int l = 0; l <= 9; l++) header += ",Velocity" + l;
		double[][] model = new double[4][23];
		for (int r = 0; r < 4; r++) {
			model[r][0] = 100 * (r % 2);
			model[r][1] = 100 * (r / 2);
			for (int l = 0; l <= 9; l++) model[r][3 + l] = 100 - 10 * l;
			for (int l = 0; l <= 9; l++) model[r][13 + l] = 500 + 100 * l;
		}
		table("Station", header, model);
		ProfileView view = (ProfileView) ((ContentFrame) menu("Views", "Profiles").getDesktop().getAllFrames()[0]).getContent();
		view.line.endWorldX = 100;
		view.line.isClick = false;
		view.onChange(view.line, null);
		assertTrue(view.model.section.valid);
		assertEquals(10, view.model.section.layerDepths[9][250], 1e-4);
		assertEquals(1400, view.model.section.layerValues[9][250], 1e-4);
	}

	@Test
	void aPlotsColourRangeIsEditedFromItsView() throws Exception {
		ProfileView view = profileOfAModel();
		view.velocity.getHeader().rangeButton.doClick();
		RangeEditor editor = null;
		for (java.awt.Window w : java.awt.Window.getWindows())
			if (w.isShowing() && !find(w, RangeEditor.class).isEmpty()) editor = find(w, RangeEditor.class).get(0);
		editor.enableCheckBox.doClick();
		editor.maxField.setText("2000");
		editor.maxField.postActionEvent();
		editor.minField.setText("600");
		editor.minField.postActionEvent();
		assertEquals(600, view.velocity.context.state.getMin(), 1e-9);
		assertEquals(2000, view.velocity.context.state.getMax(), 1e-9);
		assertTrue(view.velocity.context.state.adjusting, "the map keeps the range the user gave");
	}
}
