import java.nio.file.Files;
import java.nio.file.Paths;

/** The axis a line's curves are resampled on: start, end and number of values, kept in a small text file. */
public class AxisRange
{
	protected double start = 0, end = 1000;
	protected int count = 101;

	public AxisRange(String fileName)
	{
		try
		{
			// A missing file keeps the defaults: 0 to 1000 with 101 values.
			if (!FileUtil.exists(fileName)) return;
			// Expects three whitespace-separated tokens: start, end, count. On a parse error,
			// fields already read keep their new values.
			String[] parts = new String(Files.readAllBytes(Paths.get(fileName))).trim().split("\\s+");
			start = Double.parseDouble(parts[0]);
			end = Double.parseDouble(parts[1]);
			count = Integer.parseInt(parts[2]);
		}
		catch (Exception e) { ErrorLog.log(e); }
	}

	public AxisRange(double start, double end, int count)
	{
		this.start = start;
		this.end = end;
		this.count = count;
	}

	public int getCount() { return count; }
	public double getStart() { return start; }
	public double getEnd() { return end; }
}
