import org.javaseis.grid.GridDefinition;
import org.javaseis.io.Seisio;

/** Reads one frame (traces by samples) of a five-dimensional JavaSeis dataset into a table. */
public class SliceSelector {

	protected Seisio seisio = null;
	protected DataTable3 slice = null;

	/** Opens the dataset at the path, closing the one before; nothing stays open if it isn't one */
	public void open(String path) {
		try {
			// The previous dataset is closed and both fields cleared first, so a failed or
			// non-JavaSeis open leaves nothing open.
			if (seisio != null) seisio.close();
			seisio = null;
			slice = null;
			if (!Seisio.isJavaSeis(path)) return;
			Seisio opened = new Seisio(path);
			opened.open("r");
			// Assigned only after open("r") succeeds.
			seisio = opened;
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	/** True when a dataset is open */
	public boolean isOpen() {
		return seisio != null;
	}

	/** Number of dimensions of the open dataset */
	public int getDimensionCount() {
		// Needs an open dataset; when none is open, seisio is null and this throws
		// NullPointerException.
		return seisio.getGridDefinition().getNumDimensions();
	}

	/** Reads the frame at these hypercube, volume and frame indexes: a row per sample, a column per trace */
	public void readFrame(int hypercube, int volume, int frame) {
		try {
			slice = null;
			// Position lists the axes fastest first: sample and trace at 0, then frame, volume,
			// hypercube.
			seisio.readFrame(new int[] { 0, 0, frame, volume, hypercube });
			float[][] traces = seisio.getTraceDataArray();
			GridDefinition gd = seisio.getGridDefinition();
			DataTable3 table = new DataFactory();
			// Column 0 is each sample's axis-0 physical coordinate. A trace column is named by the
			// axis-1 label and logical value, e.g. origin 100, delta 2 and t 3 give 106.
			int timeCol = table.addColumn(gd.getAxisLabelString(0), ColumnType.Double);
			int[] cols = new int[traces.length];
			for (int t = 0; t < traces.length; t++) {
				cols[t] = table.addColumn(gd.getAxisLabelString(1) + " "
						+ (gd.getAxisLogicalOrigin(1) + t * gd.getAxisLogicalDelta(1)), ColumnType.Float);
			}
			for (int s = 0; s < gd.getNumSamplesPerTrace(); s++) {
				int row = table.addRow();
				table.setDouble(row, timeCol, gd.getAxisPhysicalOrigin(0) + s * gd.getAxisPhysicalDelta(0));
				for (int t = 0; t < traces.length; t++) table.setFloat(row, cols[t], traces[t][s]);
			}
			// Set only once the whole frame is built; after a failure the slice stays null.
			slice = table;
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	/** The slice read last, or null */
	public DataTable3 getSlice() {
		return slice;
	}
}
