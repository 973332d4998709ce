import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

// The readout of the layered model at the chosen row,
// and the scroll bar over a processing chain's list of modules.
class SettingsAndReadoutsTest {
	@Test
	void readoutShowsTheRatioAndCountOfTheChosenRow() throws Exception {
		DataTable3 primary = new DataFactory();
		primary.addColumn("Mean", ColumnType.Double);
		primary.addColumn("Samples", ColumnType.Int);
		primary.addRow();
		DataTable3 secondary = new DataFactory();
		secondary.addColumn("Mean", ColumnType.Double);
		secondary.addColumn("Count", ColumnType.Int);
		secondary.addRow();
		secondary.setDouble(0, 0, 0.25);
		secondary.setInt(0, 1, 3);
		Dataset dataset = new Dataset(primary, secondary);
		// Row 0 is the only row of both tables.
		dataset.getSetting().index = 0;
		assertEquals("Ratio 0.250, count 3", new SampleReadout(dataset).toString());
		// without a ratio column in the other table the samples still come from the first table
		secondary.renameColumn("Mean", "Other");
		primary.setDouble(0, 0, 2.5);
		primary.setInt(0, 1, 4);
		dataset.getSetting().enabled = false;
		assertEquals("Value 2.500, samples 4", new SampleReadout(dataset).toString());
	}
	@Test
	void scrollBarFollowsTheChainsModuleList() throws Exception {
		DataSource chain = new DataSource();
		for (int i = 0; i < 8; i++) {
			AnalysisModule module = new AnalysisModule() {
				protected void processData(DataTable2 input) { }
			};
			module.name = "Module " + i;
			chain.getModules().add(module);
		}
		ScrollBarSlider slider = new ScrollBarSlider(chain);
		// Three rows of 18 pixels make the view 54 high, so 3 of the 8 modules show.
		slider.model.setSize(200, 3 * 18);
		// The scroll bar is read only after one paint at that size.
		slider.model.paint(new java.awt.image.BufferedImage(200, 54, java.awt.image.BufferedImage.TYPE_INT_RGB).getGraphics());
		assertTrue(slider.scrollBar.isEnabled());
		assertEquals(8, slider.scrollBar.getMaximum());
		assertEquals(3, slider.scrollBar.getVisibleAmount());
		// The model's offset follows the scroll value one to one.
		slider.scrollBar.setValue(4);
		assertEquals(4, slider.model.offset);
	}
}
