import java.nio.ByteBuffer;

// The record format of a scan (SampleProcessorPanel): the trace header words read into each record, loaded
// from a field list file (FieldSchema.load). Configured once it has the X and Y of the traces.
public class RecordFormat {
	public boolean enabled = true;
	protected FieldSchema fields = new FieldSchema();
	protected ChangeSupport changeSupport = new ChangeSupport();

	public ChangeSupport getChangeSupport() {
		return changeSupport;
	}

	public void load(String path) throws Exception {
		// The new schema is loaded separately and swapped in only when load succeeds. A failed
		// load keeps the old fields and fires no change.
		FieldSchema loaded = new FieldSchema();
		loaded.load(path);
		fields = loaded;
		changeSupport.fire(this, null);
	}

	public boolean isLoaded() {
		return !fields.getFields().isEmpty();
	}

	public boolean isConfigured() {
		boolean x = false, y = false;
		for (PageRecord f : fields.getFields()) {
			// Labels are compared exactly and are case-sensitive. The format counts as configured
			// only with both X and Y.
			x |= f.label.equals("X");
			y |= f.label.equals("Y");
		}
		return x && y;
	}

	// A column for each field, in the order decode fills them.
	public void applyTo(RowSet schema) {
		for (PageRecord f : fields.getFields()) schema.addColumn(f.name, f.label, f.dataType);
	}

	// Reads the fields of the trace header at offset; coordinates are scaled by the header's scalar (byte 71).
	public void decode(ByteBuffer buffer, int offset, Row values) {
		int i = 0;
		for (PageRecord f : fields.getFields()) {
			int at = offset + f.bytePosition;
			double v;
			switch (f.fileType) {
				case Short: v = buffer.getShort(at); break;
				case Float: v = buffer.getFloat(at); break;
				case FloatIBM: v = DataFile.ibmToFloat(buffer.getInt(at)); break;
				default: v = buffer.getInt(at); break;
			}
			if (f.format == Bounds.CoordScalar) {
				// The scalar is the short at header offset 70. Negative divides, positive
				// multiplies, zero leaves the value unchanged. Example: scalar -100 turns 123456
				// into 1234.56.
				double scalar = buffer.getShort(offset + 70);
				v = scalar < 0 ? v / -scalar : scalar > 0 ? v * scalar : v;
			}
			// i follows field order, so each value lands in the column that applyTo added for that
			// field.
			values.set(i++, v);
		}
	}

	public FieldSchema getFields() {
		return fields;
	}
}
