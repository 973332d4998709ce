import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.DoubleStream;

import javax.swing.JComboBox;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// Static corrections (the Models menu's wizard over a two-layer model) and the import boundary (the Tables menu), on
// two stations: surface 100 m over a 500 m/s layer down to 90 m, and 50 m down to 45 m; 2000 m/s below both.
@Timeout(60)
public class StaticsWizardTest extends SwingDriver {
	/**
	 * The suffix _i makes Station an int column; the others are double.
	 */
	static final String COLUMNS = "Station_i,X,Y,Elevation,Velocity0,Depth0,Velocity1,V0";

	@BeforeEach
	void project() throws Exception {
		// Makes the stations with no extra columns, and an empty Receiver table with the same
		// columns.
		stations("");
		table("Receiver", COLUMNS);
	}

	// the two stations (the second at 55, 45) with the extra columns' values, in the project's database
	void stations(String extra, double... values) throws Exception {
		// Each row holds station, x, y, elevation, upper velocity, its depth, the velocity below,
		// then V0.
		double[][] rows = { { 1, 0, 0, 100, 500, 90, 2000, 1 }, { 2, 55, 45, 50, 500, 45, 2000, 1 } };
		// The extra values are appended to both rows alike, in the order of the extra columns.
		for (int r = 0; r < 2; r++) rows[r] = DoubleStream.concat(DoubleStream.of(rows[r]), DoubleStream.of(values)).toArray();
		table("Station", COLUMNS + extra, rows);
	}

	double[] stored(String column) throws Exception {
		// Ordering by station puts station 1 at index 0.
		DataTable3 back = AppContext.getInstance().getDataStore().query("Station", "SELECT * FROM \"Station\" ORDER BY 1", 0);
		return new double[] { back.getDouble(0, back.getColumnIndex(column)), back.getDouble(1, back.getColumnIndex(column)) };
	}

	@Test
	void staticCorrectionsGoToTheNamedColumn() throws Exception {
		// With every page left as it is, the result goes to ST_statics: -(10/500 + 90/2000) s =
		// -65 ms and -(5/500 + 45/2000) s = -32.5 ms.
		menu("Models", "Static corrections", on(WizardDialog2.class, click("Next >")), on(WizardDialog2.class, click("Finish")));
		// to the datum at 0 m: 10 m at 500 m/s and 90 m at 2000 m/s; 5 m and 45 m
		assertArrayEquals(new double[] { -65, -32.5 }, stored("ST_statics"), 1e-3);
		assertArrayEquals(new double[] { 0, 0 }, stored("Datum"), 1e-9);
	}

	@Test
	void theZeroMeanLeavesOutTheRowsAboveTheDepthLimit() throws Exception {
		// The project is opened first so the model reads and writes its tables.
		open();
		TravelTimeModel model = new TravelTimeModel(Dataset.create());
		model.label = "ST_mean";
		model.depthMode = DepthMode.FixedDepth;
		model.depthOffset = 10;
		model.depthLimit = 50;
		model.meanMode = MeanMode.ZeroMean;
		// The datum lies 10 m below each surface: at 90 m and at 40 m.
		model.computeOutputs();
		// final datum 10 m below the surface: +90 ms and +40 ms at 1000 m/s; the second (at 40 m) is left out of the mean
		assertArrayEquals(new double[] { 90, 40 }, stored("DatumDepth"), 1e-9);
		assertArrayEquals(new double[] { 0, -17.5 }, stored("ST_mean"), 1e-3);
	}

	@Test
	void anExistingColumnIsReplacedOnlyWhenTicked() throws Exception {
		// ST_old is an existing float column holding 7 in both rows.
		stations(",ST_old_f", 7);
		List<Integer> pages = new ArrayList<Integer>();
		menu("Models", "Static corrections", on(WizardDialog2.class, w -> {
			NameInputPanel page = find(w, NameInputPanel.class).get(0);
			page.nameField.setText("old");
			press(w, "Next >");
			// The wizard is still on page 0, because the column exists and replace isn't ticked.
			pages.add(((WizardDialog2) w).current);
			page.replaceCheckBox.doClick();
			press(w, "Next >");
			pages.add(((WizardDialog2) w).current);
			find(w, ValidatedTextPanel.class).get(0).nameField.setText("old");
		}), on(WizardDialog2.class, w -> {
			press(w, "Finish");
			// Finish without replace keeps the dialog open, recorded as 1.
			pages.add(((WizardDialog2) w).isDisplayable() ? 1 : -1);
			find(w, ValidatedTextPanel.class).get(0).replaceCheckBox.doClick();
			press(w, "Finish");
		}));
		assertEquals(List.of(0, 1, 1), pages);
		// The statics have replaced the 7s.
		assertArrayEquals(new double[] { -65, -32.5 }, stored("ST_old"), 1e-3);
	}

	@Test
	void aModelLevelCannotBoundTheImport() throws Exception {
		List<String> messages = new ArrayList<String>();
		menu("Tables", "Import boundary", on(WizardDialog2.class, w -> {
			JComboBox<?> levels = find(w, ChoiceSelectorPanel.class).get(0).itemCombo;
			messages.add(levels.getItemCount() + " " + levels.getItemAt(1));
			// Index 1 is a model level.
			levels.setSelectedIndex(1);
			press(w, "Finish");
		}), onMessage(messages));
		// none, then three kinds for each of the three levels
		assertEquals(List.of("10 Level 1 velocity", "An import boundary can't use a model level"), messages);
	}

	@Test
	void theBoundaryMarksTheRowsInsideTheRegion() throws Exception {
		open();
		PolygonRegion region = AppContext.getInstance().getPolygon();
		// A 100 m square about the origin: station 1 lies inside, and station 2 at (55, 45) lies 5
		// m past its x edge.
		region.xs = new double[] { -50, 50, 50, -50 };
		region.ys = new double[] { -50, -50, 50, 50 };
		try {
			DataTable3 first = AppContext.getInstance().getFirstTable();
			StatusInfo info = new StatusInfo();
			info.inverted = true;
			info.kind = info.typeRect;
			info.radius = 5;
			info.lPosition = ImportStatus.Outside;
			// The guard's effect is read back from Column0 of the Station rows.
			new BoundaryGuard(info);
			// the second station lies 7 m beyond a corner: outside, unless the radius reaches it
			DataTable3 back = AppContext.getInstance().getDataStore().query("Station", "SELECT * FROM \"Station\" ORDER BY 1", 0);
			int c = back.getColumnIndex("Column0");
			assertFalse(back.getBool(0, c));
			assertTrue(back.getBool(1, c));
			info.lPosition = ImportStatus.Inside;
			info.radius = 10;
			new BoundaryGuard(info);
			assertTrue(first.getBool(0, first.getColumnIndex("Column0")));
			assertTrue(first.getBool(1, first.getColumnIndex("Column0")));
		} finally {
			// The region is shared, so it is cleared for later tests.
			region.clear();
		}
	}

	// the polygon drawn in one project stays there: the project opened next has none
	@Test
	void theNextProjectHasNoneOfThePolygon() throws Exception {
		open();
		PolygonRegion region = AppContext.getInstance().getPolygon();
		region.xs = new double[] { -50, 50, 50, -50 };
		region.ys = new double[] { -50, -50, 50, 50 };
		// The polygon is committed, so only the project switch can drop it.
		AppContext.getInstance().commitPolygon();
		Launcher.openProject("q", null);
		assertFalse(AppContext.getInstance().getPolygon().hasPolygon());
	}
}
