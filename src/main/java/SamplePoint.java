import java.io.RandomAccessFile;
import java.util.ArrayList;

import org.w3c.dom.Element;

/** A picked curve at one map position: samples (key, value) in key order, resampled onto a regular axis. */
public class SamplePoint
{
	/** one pick of the curve */
	public static class Sample
	{
		public double key, value;
	}

	public double worldX, worldY;
	public int screenX, screenY;
	protected ArrayList<Sample> samples = new ArrayList<Sample>();
	protected float[] values = new float[0];

	public int sampleCount() { return samples.size(); }

	public Sample getSample(int i) { return samples.get(i); }

	public float[] getValues() { return values; }

	/** @return the value at key, linear between the picks, held flat beyond the first and last */
	public double valueAt(double key)
	{
		int n = samples.size();
		// With no picks every key reads as 0.
		if (n == 0) return 0;
		if (key <= samples.get(0).key) return samples.get(0).value;
		for (int i = 1; i < n; i++)
		{
			Sample a = samples.get(i - 1), b = samples.get(i);
			if (key <= b.key)
			{
				// Two picks with equal keys would divide by zero, so the earlier value is used;
				// e.g. keys 2 and 4, values 10 and 20, key 3 gives 15.
				double w = (b.key - a.key) < 1.0e-30 ? 0 : (key - a.key) / (b.key - a.key);
				return a.value + w * (b.value - a.value);
			}
		}
		return samples.get(n - 1).value;
	}

	/** fills the values at keys start, start+step, ... (count of them) */
	public void resample(float start, float step, int count)
	{
		values = new float[count];
		// The key is computed in float before valueAt widens it, so long axes carry float
		// rounding.
		for (int j = 0; j < count; j++) values[j] = (float) valueAt(start + j * step);
	}

	/** takes the samples of the trace nearest the point (by the traces' fields X and Y), each keyed by its time */
	public void takeNearest(DataTable2 traces) throws Exception
	{
		int x = traces.getSchema().findName("X"), y = traces.getSchema().findName("Y"), nearest = -1;
		double best = Double.MAX_VALUE;
		// Without both an X and a Y field no trace is chosen and nothing is added.
		for (int r = 0; x >= 0 && y >= 0 && r < traces.getRowCount(); r++)
		{
			Row row = traces.getRecord(r).getValues();
			double d = Math.hypot(row.getDouble(x) - worldX, row.getDouble(y) - worldY);
			// Only rows with a series qualify; on equal distance the first row wins.
			if (d < best && traces.getRecord(r).hasSeries()) { best = d; nearest = r; }
		}
		if (nearest < 0) return;
		DataSeries series = traces.getRecord(nearest).getSeries();
		float[] values = new float[series.getSampleCount()];
		series.getSamples(values);
		// Appends to existing samples; valueAt expects keys to ascend.
		for (int i = 0; i < values.length; i++)
		{
			Sample s = new Sample();
			s.key = series.getStartTime() + i * series.getSampleInterval();
			s.value = values[i];
			samples.add(s);
		}
	}

	public void read(RandomAccessFile file) throws Exception
	{
		samples.clear();
		// Layout matches write: an int count, then key and value doubles per sample.
		int n = file.readInt();
		for (int i = 0; i < n; i++)
		{
			Sample s = new Sample();
			s.key = file.readDouble();
			s.value = file.readDouble();
			samples.add(s);
		}
	}

	public void write(RandomAccessFile file) throws Exception
	{
		file.writeInt(samples.size());
		for (Sample s : samples)
		{
			file.writeDouble(s.key);
			file.writeDouble(s.value);
		}
	}

	public void writeTo(Element parent)
	{
		Element e = parent.getOwnerDocument().createElement("point");
		e.setAttribute("x", Double.toString(worldX));
		e.setAttribute("y", Double.toString(worldY));
		for (Sample s : samples)
		{
			Element se = parent.getOwnerDocument().createElement("sample");
			se.setAttribute("key", Double.toString(s.key));
			se.setAttribute("value", Double.toString(s.value));
			e.appendChild(se);
		}
		parent.appendChild(e);
	}

	public void readFrom(Element e)
	{
		worldX = XmlUtil.getDouble(e, "x", 0);
		worldY = XmlUtil.getDouble(e, "y", 0);
		samples.clear();
		for (Element se : XmlUtil.getChildElements(e, "sample"))
		{
			Sample s = new Sample();
			s.key = XmlUtil.getDouble(se, "key", 0);
			s.value = XmlUtil.getDouble(se, "value", 0);
			samples.add(s);
		}
	}
}
