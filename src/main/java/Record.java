/** One trace of a trace data set: its field values and its samples. */
public class Record
{
	/**
	 * Both start non-null, so the getters and hasSeries work on a new record.
	 */
	protected Row values = new Row();
	protected DataSeries series = new DataSeries();
	/** direction of the trace along its line: 1 or -1 */
	protected int direction = 1;
	/** in use: a trace counts (spectra, lines) until it is deselected */
	protected boolean selected = true;
	/** marks set by the gating and smoothing passes */
	public boolean gateFlag = false, smoothFlag = false;
	/** marks of a trace the fits leave out (OptimalPointFinder): killed, hidden from view, position locked */
	public boolean removed = false, hidden = false, locked = false;
	/** the record as read from its line file, kept when the full data is loaded */
	public java.nio.ByteBuffer rawBytes = null;

	public Row getValues() { return values; }
	public DataSeries getSeries() { return series; }
	public boolean isSelected() { return selected; }

	public void setDirection(int direction) { this.direction = direction; }

	/**
	 * A series with zero samples counts as no series.
	 */
	public boolean hasSeries() { return series.getSampleCount() > 0; }

	// corrections (Corrector): the terms applied to the trace in order; matched when one of the levels applies to it, with
	// that level's shift, base, ratio (1000 · offset / base) and offset kept for the unmatched traces around it
	public boolean matched = false;
	/**
	 * Example of ratio: offset 2 and base 500 give 1000 · 2 / 500 = 4.
	 */
	public float shift, base, ratio, offset;
	/**
	 * getCorrection returns this list itself, so a caller's changes apply to the record.
	 */
	protected java.util.ArrayList<Float> correction = new java.util.ArrayList<Float>();

	public java.util.ArrayList<Float> getCorrection() { return correction; }
}
