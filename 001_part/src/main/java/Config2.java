import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/** Settings of the layered-model computations: its layers, one line of numbers each in a text file; loopGuard is the loop stop flag, off by default. */
public class Config2
{
	public static int loopGuard = 0;

	protected ArrayList<double[]> layers = new ArrayList<double[]>();

	public void loadFile(String path) throws Exception
	{
		layers.clear();
		for (String line : Files.readAllLines(Paths.get(path)))
		{
			if (line.trim().isEmpty()) continue;
			String[] parts = line.trim().split("[\\s,;]+");
			double[] values = new double[parts.length];
			for (int i = 0; i < parts.length; i++) values[i] = Double.parseDouble(parts[i]);
			layers.add(values);
		}
	}

	public int getCount()
	{
		return layers.size();
	}
}
