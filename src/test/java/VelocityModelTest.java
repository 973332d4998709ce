import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// Velocity models from MainFrame's Models menu on four stations 100 m apart, elevations 10 (south) and
// 20 (north): model grid nodes 50 m apart laterally, 5 m vertically from 20 m below the lowest station, linear
// velocity 1000 m/s at the surface to 2000 m/s at the base.
@Timeout(60)
public class VelocityModelTest extends SwingDriver {

	@BeforeEach
	void project() throws Exception {
		// Every test starts with the southern stations at elevation 10; a test may write the table
		// again with stations(-10).
		stations(10);
	}

	// the project's stations, the southern ones at that elevation
	void stations(double south) throws Exception {
		table("Station", "X,Y,Elevation", new double[] { 0, 0, south }, new double[] { 100, 0, south }, new double[] { 0, 100, 20 },
				new double[] { 100, 100, 20 });
	}

	// the Models menu item's setup dialog, filled and accepted (then the steps that follow)
	static void build(String item, String name, Step... then) {
		// The setup dialog's step goes first, because the menu item opens it before anything else.
		Step[] steps = new Step[then.length + 1];
		System.arraycopy(then, 0, steps, 1, then.length);
		steps[0] = on(ModelSetupDialog.class, w -> {
			ModelSetupDialog d = (ModelSetupDialog) w;
			// Read from the static field at the time the dialog shows, so a test sets water before
			// build and resets it after.
			d.waterBox.setSelected(water);
			d.angleField.setText("0");
			d.depthField.setText("20");
			d.stepField.setText("5");
			d.spacingField.setText("50");
			d.surfaceVelocityField.setText("1000");
			d.baseVelocityField.setText("2000");
			d.nameField.setText(name);
			d.okButton.doClick();
		});
		menu("Models", item, steps);
	}

	/**
	 * Static because build is static; a test that sets it resets it in a finally so other tests
	 * build without water.
	 */
	static boolean water = false;

	@Test
	void aSecondModelOfTheSameNameIsRefused() throws Exception {
		build("Eikonal 3-D model", "twice");
		EikonalModel first = AppContext.getInstance().getEikonalModel();
		java.util.List<String> messages = new java.util.ArrayList<String>();
		// The refusal shows a message, and the setup dialog stays open, so it is cancelled.
		build("Eikonal 3-D model", "twice", onMessage(messages), on(ModelSetupDialog.class, click("Cancel")));
		assertEquals(java.util.List.of("A model of this name exists"), messages);
		// The refused build leaves the first model in place.
		assertSame(first, AppContext.getInstance().getEikonalModel());
	}

	@Test
	void waterFillsTheModelBetweenTheSeaFloorAndSeaLevel() throws Exception {
		// the southern stations 10 m below sea level; the tomography table holds the same columns
		stations(-10);
		table("Receiver", "X,Y,Elevation");
		water = true;
		try {
			build("Eikonal 3-D model", "sea");
		} finally {
			// Reset even if the build fails, so later builds are dry.
			water = false;
		}
		// nodes from -30 m up by 5 m: sea floor at node 4, sea level at node 6, air above
		float[] column = AppContext.getInstance().getEikonalModel().getVelocity()[0][0];
		// The base is 20 m below the lowest station (-10), at -30, with 2000 m/s; velocity falls
		// 250 m/s per 5 m to 1000 at -10; water gives 1500 at -5 and 0, and air gives 1000 at 5.
		assertArrayEquals(new float[] { 2000, 1750, 1500, 1250, 1000, 1500, 1500, 1000 }, java.util.Arrays.copyOfRange(column, 0, 8), 1e-3f);
	}

	// the widget the tool panel of the main window opens under that title
	static Object tool(String title) {
		return JavaSeisViewerTest.openTool(open(), title);
	}

	@Test
	void eikonalModelIsBuiltWrittenAndShownByDepth() throws Exception {
		build("Eikonal 3-D model", "first");
		EikonalModel model = AppContext.getInstance().getEikonalModel();
		// nodes 0..150 m across, -10..25 m up
		assertArrayEquals(new int[] { 4, 4, 8 }, new int[] { model.getNx(), model.getNy(), model.getNz() });
		// Node z 2 is at 0 m; at x 0, y 0 the surface is 10 and the base -10, so halfway down:
		// 1500.
		assertEquals(1500, model.getVelocity()[0][0][2], 1e-3);
		// At y 100 the surface is 20, so 0 m lies 20 of the 30 m below it: 1000 + 1000 * 20 / 30,
		// about 1666.7.
		assertEquals(1000 + 1000 * 20 / 30.0, model.getVelocity()[0][2][2], 1e-3);

		// the model file: header, then the velocity volume x fastest, little-endian
		File file = new File(projectFolder(), "eikonal" + File.separator + "first" + File.separator + "model.grid");
		ByteBuffer in = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(8 + 8 + 20 + 56 + 4 * 4 * 128 + 3 * 4 * 16, in.capacity());
		assertEquals(2003004, in.getInt(0));
		assertEquals(8, in.getInt(16 + 8));
		// The double at byte 52 is the model's lowest elevation, -10.
		assertEquals(-10.0, in.getDouble(36 + 16), 1e-9);
		// The velocities start at byte 92; x runs fastest, so node (x, y, z) is float x + 4 * (y +
		// 4 * z), and node (0, 0, 2) is float 32.
		assertEquals(1500f, in.getFloat(92 + 4 * 32));
		// Node (0, 2, 2) is float 0 + 4 * (2 + 4 * 2) = 40, i.e. 8 + 32.
		assertEquals(1000 + 1000 * 20 / 30f, in.getFloat(92 + 4 * (8 + 32)), 1e-3);

		// the widget of the tool panel: one slice an elevation, the velocity of the chosen slice on the map
		DataSelectionPanel panel = ((TomoEikonal3DWidget) tool("Eikonal 3-D model")).panel;
		assertEquals(8, panel.indexCombo.getItemCount());
		// Slice 2 is labelled by its elevation, 0 m.
		assertEquals("0.0", panel.indexCombo.getItemAt(2));
		panel.typeCombo.setSelectedIndex(1);
		panel.indexCombo.setSelectedIndex(2);
		Settings2 map = (Settings2) panel.mapPanel.getHeader().getLayers().get(0);
		assertEquals(1500f, map.evaluate(0, 0), 1e-3);
		assertEquals(1000 + 1000 * 20 / 30f, map.evaluate(0, 100), 1e-3);
		panel.typeCombo.setSelectedIndex(3);
		panel.valueField.setText("1500");
		panel.applyButton.doClick();
		// With 1500 applied, the point whose velocity is 1500 reads 0.
		assertEquals(0f, ((Settings2) panel.mapPanel.getHeader().getLayers().get(0)).evaluate(0, 0), 1e-3);
	}

	@Test
	void fwiModelStepIsShownAsAMapLayer() throws Exception {
		build("FWI 3-D model", "fwi");
		assertTrue(new File(projectFolder(), "fwi" + File.separator + "fwi" + File.separator + "model.grid").isFile());
		LayerOptionsPanel panel = ((AppWindow) tool("FWI 3-D model")).panel;
		assertEquals(8, panel.options.getItemCount());
		panel.source.setSelectedIndex(1);
		panel.options.setSelectedIndex(0);
		// The map at (50, 50) reads the base velocity, 2000.
		assertEquals(2000f, ((Settings2) panel.mapPanel.getHeader().getLayers().get(0)).evaluate(50, 50), 1e-3);
	}
}
