// A layered velocity model on one side of a refractor: scales are the layer velocities (m/s, top down),
// values the thicknesses (m) of the layers above; mode is how many layers lie above the deepest refractor.
// termAt(k) is the one-sided delay time (ms) of refractor k: the sum over the layers above it of
// thickness * sqrt(1/v_i^2 - 1/v_k^2).
public class BandModel {
	public int mode = 0;
	public double[] scales = new double[3];
	public double[] values = new double[2];

	public double termAt(int k) {
		double t = 0;
		for (int i = 0; i < k && i < mode; i++)
			t += 1000.0 * values[i] * Math.sqrt(Math.max(0, 1.0 / (scales[i] * scales[i]) - 1.0 / (scales[k] * scales[k])));
		return t;
	}
}
