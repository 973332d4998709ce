import java.io.PrintWriter;

// The moveout trend curves of TrendGridProcessor: for each map cell its position (moveTo) and its points
// (depth, value), written as text to the target file: a line "cell x y" then a line "depth value" a point.
public class ContourWriter {
	protected StringBuilder text = new StringBuilder();

	public void clear() {
		text.setLength(0);
	}

	public void moveTo(double x, double y) {
		text.append("cell\t").append(x).append('\t').append(y).append('\n');
	}

	public void addPoints(int count, float[] x, float[] y) {
		for (int i = 0; i < count; i++) text.append(x[i]).append('\t').append(y[i]).append('\n');
	}

	public void setTarget(String path) throws Exception {
		// getAbsoluteFile keeps a bare file name from yielding a null parent.
		new java.io.File(path).getAbsoluteFile().getParentFile().mkdirs();
		// Any existing file is replaced by the whole buffer. The buffer is kept, so call clear
		// before writing new curves.
		try (PrintWriter out = new PrintWriter(path)) {
			out.print(text);
		}
	}
}
