import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

// Writes the trace headers an entry list defines (EntryEditorDialog) into headers.bin of a folder: for each trace of the
// table one 240-byte header, big-endian as in SEG-Y, holding each entry's field of that trace (the table's column of the
// entry's name; a Station or Receiver entry's column of the station table, in the row its id mapper gives the trace's
// SourceStation or ReceiverStation, as Export columns joins them) at the entry's byte (counted from 1) in the entry's type
public class Exporter {
	public static final int HEADER_BYTES = 240;
	protected String folder;
	protected ArrayList<PlotConfig> entries;

	public Exporter(String folder, ArrayList<PlotConfig> entries) {
		this.folder = folder;
		this.entries = entries;
	}

	/**
	 * Writes one 240-byte header per row, so n rows give a file of 240 × n bytes; an entry with no
	 * column or joined row leaves its bytes zero.
	 */
	public void run(DataTable traces, ChangeListener2 listener) throws Exception {
		int n = traces.getRowCount();
		AppContext app = AppContext.getInstance();
		DataTable[] tables = { traces, app.getFirstTable(), app.getSecondTable() };
		CodeMapper[] mappers = { null, app.getFirstMapper(), app.getSecondMapper() };
		int[] keys = { -1, traces.getColumnIndex("SourceStation"), traces.getColumnIndex("ReceiverStation") };
		try (OutputStream out = new BufferedOutputStream(new FileOutputStream(new File(folder, "headers.bin")))) {
			for (int r = 0; r < n; r++) {
				ByteBuffer header = ByteBuffer.allocate(HEADER_BYTES);
				for (PlotConfig entry : entries) {
					// Any source other than Station or Receiver reads the trace table itself.
					int t = entry.source.equals("Station") ? 1 : entry.source.equals("Receiver") ? 2 : 0;
					// If the key column is missing, row is -1 and the entry is skipped.
					int c = tables[t].getColumnIndex(entry.name), row = t == 0 ? r : keys[t] < 0 ? -1 : mappers[t].get(traces.getInt(r, keys[t]));
					if (c < 0 || row < 0) continue;
					double v = tables[t].getDouble(row, c);
					// The entry's byte counts from 1, so byte 9 goes at offset 8; the value is
					// cast, which truncates toward zero rather than rounding.
					if (entry.type == ColumnType.Short) header.putShort(entry.value - 1, (short) v);
					else if (entry.type == ColumnType.Float) header.putFloat(entry.value - 1, (float) v);
					else header.putInt(entry.value - 1, (int) v);
				}
				out.write(header.array());
				// Progress is a fraction from 0 to 1 of the rows written.
				listener.setProgress((r + 1) / (double) n);
			}
		}
	}
}
