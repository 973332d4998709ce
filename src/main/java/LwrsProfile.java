// LwrsWidget's profile: the traces of a line, each trace's offset (a header field, else its trace number), the samples
// its semblance was computed at, and the settings of that computation
public class LwrsProfile {
	protected DataTable2 traces;
	protected double[] offsets;
	protected SampleList samples = new SampleList();
	protected LwrsSettings options = new LwrsSettings();

	public LwrsProfile(DataTable2 traces, int offsetField) throws Exception {
		this.traces = traces;
		offsets = new double[traces.getRowCount()];
		// A field outside the schema, a negative one included, falls back to the trace number, so
		// trace 3 gets offset 3.
		boolean hasField = offsetField >= 0 && offsetField < traces.getSchema().size();
		for (int i = 0; i < offsets.length; i++)
			offsets[i] = hasField ? traces.getRecord(i).getValues().getDouble(offsetField) : i;
	}

	public DataTable2 getTraces() {
		return traces;
	}

	public SampleList getSamples() {
		return samples;
	}

	public LwrsSettings getOptions() {
		return options;
	}

	public int getElementCount() {
		return traces.getRowCount();
	}

	public double getOffset(int trace) {
		// Offsets are copied at construction; trace runs from 0 to that row count minus 1.
		return offsets[trace];
	}
}
