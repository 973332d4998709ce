import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// The map and plot views of issues 9, 10 and 16: each opened as the program opens it, on data the test makes.
@Timeout(60)
public class PlotViewsTest extends SwingDriver {

	@Test
	public void profilesAreDrawnAcrossTheDelayTimeModelInTurn() throws Exception {
		System.setProperty("h2.baseDir", tmp.getPath());
		AppContext.getInstance().setCurrentName("delay");
		DataTable3 model = new DataFactory();
		model.setName("Station");
		int x = model.addColumn("X", ColumnType.Double), y = model.addColumn("Y", ColumnType.Double),
				t = model.addColumn("DelayTime", ColumnType.Double), d = model.addColumn("Depth1", ColumnType.Double);
		for (int r = 0; r < 9; r++) {
			model.addRow();
			model.setDouble(r, x, 100 * (r % 3));
			model.setDouble(r, y, 100 * (r / 3));
			model.setDouble(r, t, 10 + r);
			model.setDouble(r, d, 5 + 0.5 * r);
		}
		AppContext.getInstance().firstTable = model;

		MainFrame frame = new MainFrame(false);
		AppContext2.getInstance().addFrame(frame);
		DelayTimeModelProfileWidget w;
		try {
			w = (DelayTimeModelProfileWidget) JavaSeisViewerTest.openTool(frame, "Delay-Time Model Profiles");
		} finally {
			frame.dispose();
		}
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
}
