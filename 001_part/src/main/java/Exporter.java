import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

// Writes the trace headers an entry list defines (EntryEditorDialog) into headers.bin of a folder: for each trace of the
// table one 240-byte header, big-endian as in SEG-Y, holding each entry's field of that trace (the table's column of the
// entry's name) at the entry's byte (counted from 1) in the entry's type
public class Exporter {
	public static final int HEADER_BYTES = 240;
	protected String folder;
	protected ArrayList<PlotConfig> entries;

	public Exporter(String folder, ArrayList<PlotConfig> entries) {
		this.folder = folder;
		this.entries = entries;
	}

	public void run(DataTable traces, ChangeListener2 listener) throws Exception {
		int n = traces.getRowCount();
		try (OutputStream out = new BufferedOutputStream(new FileOutputStream(new File(folder, "headers.bin")))) {
			for (int r = 0; r < n; r++) {
				ByteBuffer header = ByteBuffer.allocate(HEADER_BYTES);
				for (PlotConfig entry : entries) {
					int c = traces.getColumnIndex(entry.name);
					if (c < 0) continue;
					double v = traces.getDouble(r, c);
					if (entry.type == ColumnType.Short) header.putShort(entry.value - 1, (short) v);
					else if (entry.type == ColumnType.Float) header.putFloat(entry.value - 1, (float) v);
					else header.putInt(entry.value - 1, (int) v);
				}
				out.write(header.array());
				listener.setProgress((r + 1) / (double) n);
			}
		}
	}
}
