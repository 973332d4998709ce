import java.nio.ByteBuffer;

// Imports a marine 2-D line: like SurveyItem, with each trace at the midpoint of its source and group.
public class MarineDataset extends SurveyItem {
	public MarineDataset() {
		name = "Import marine 2-D";
	}

	@Override
	protected double[] position(ByteBuffer h) {
		// A scalar of 0 counts as 1; a negative one divides. Example: -100 turns 12345 into
		// 123.45.
		double scalar = h.getShort(70);
		double s = scalar == 0 ? 1 : scalar < 0 ? -1 / scalar : scalar;
		double x = 0.5 * (h.getInt(72) + h.getInt(80)) * s, y = 0.5 * (h.getInt(76) + h.getInt(84)) * s;
		return new double[] { x, y, h.getInt(20), h.getInt(0) };
	}
}
