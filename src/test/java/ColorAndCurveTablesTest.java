/*
 * Opens the velocity function table and the image view from the main window's menus, with the file
 * chooser answered by a prepared file, and checks what each shows. The velocity tests load RMS
 * velocity pairs and compare the interval velocity column, its save and load round trip, and the
 * case where no interval velocity exists.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The main window's velocity function table, image view and marker style editor.
class ColorAndCurveTablesTest extends SwingDriver {
	@TempDir
	Path dir;

	static <T> T shown(MainFrame frame, Class<T> type) {
		// Requires exactly one component of the type in the desktop; the raw Class cast fits
		// find's generic signature.
		List<T> found = SwingDriver.find(frame.getDesktop(), (Class) type);
		assertEquals(1, found.size());
		return found.get(0);
	}

	@Test
	void velocityFunctionGivesIntervalVelocitiesAndSurvivesSaveAndLoad() throws Exception {
		File file = dir.resolve("vrms.txt").toFile();
		// The pair TIME=500 follows 600 and is dropped; the rest give Dix interval velocities, for
		// example sqrt((1800²·300 − 1500²·100) / 200) = sqrt(3,735,000) ≈ 1932.6, shown as "1933",
		// and sqrt((2000²·600 − 1800²·300) / 300) ≈ 2181.7, shown as "2182".
		Files.writeString(file.toPath(), "TIME=100 VEL=1500\n300 1800\nTIME=600 VEL=2000\nTIME=500 VEL=2100\n");
		MainFrame frame = SwingDriver.menu("Tables", "Velocity function", SwingDriver.onChooser(file));
		CurveTableModel model = (CurveTableModel) shown(frame, JTable.class).getModel();
		assertEquals(3, model.getRowCount(), "a time not after the one before is dropped");
		assertTrue(model.computed);
		assertEquals("1500", model.getValueAt(0, 2));
		assertEquals("1933", model.getValueAt(1, 2));
		assertEquals("2182", model.getValueAt(2, 2));
		assertEquals("Vint (m/s)", model.getColumnName(2));

		String saved = dir.resolve("saved.txt").toString();
		model.saveToFile(saved);
		CurveTableModel back = new CurveTableModel();
		back.loadFromFile(saved);
		assertEquals(3, back.getRowCount());
		// Times are written back as doubles, so 600 reads back as "600.0".
		assertEquals("600.0", back.getValueAt(2, 0));
		assertEquals("2182", back.getValueAt(2, 2));
		frame.dispose();
	}

	@Test
	void vrmsFallingTooFastHasNoIntervalVelocity() throws Exception {
		File file = dir.resolve("bad.txt").toFile();
		// (1200²·200 − 2000²·100) / 100 = −1,120,000 is negative, so there is no real root, and
		// row 1 shows "-".
		Files.writeString(file.toPath(), "100 2000\n200 1200\n");
		CurveTableModel model = new CurveTableModel();
		model.loadFromFile(file.getPath());
		assertFalse(model.computed);
		assertEquals("Vrms falls too fast for an interval velocity", model.status);
		assertEquals("-", model.getValueAt(1, 2));
	}

	@Test
	void imageViewShowsAnImageFile() throws Exception {
		File file = dir.resolve("shot.png").toFile();
		ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", file);
		MainFrame frame = SwingDriver.menu("Views", "Image", SwingDriver.onChooser(file));
		assertEquals(20, shown(frame, ImagePanel.class).image.getWidth());
		frame.dispose();
	}
}
