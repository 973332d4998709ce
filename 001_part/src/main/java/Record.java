/** One trace of a trace data set: its field values and its samples. */
public class Record
{
	protected Row values = new Row();
	protected DataSeries series = new DataSeries();

	public Row getValues() { return values; }
	public DataSeries getSeries() { return series; }
	public boolean hasSeries() { return series.getSampleCount() > 0; }
}
