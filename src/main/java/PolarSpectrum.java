//---------------------------------------------------------------------------
public class PolarSpectrum {
	public float angle;
	public float gain;
	public float floor;
	public float offset;
	public float scale;
	public float[] angles;
	public float[] real;
	public float[] weights;
	final SpectrumConfig config;
	//---------------------------------------------------------------------------
	public PolarSpectrum(SpectrumConfig owner) {
		boolean disablePrint = DebugFlags3.active;
		config = owner;
		angle = 0;
		gain = 0;
		floor = 0;
		offset = 0;
		gain = 0;
		scale = 10.0f;
		angle = (float)Math.PI/2.0f;
		// All three arrays are sized by the config's angleCount, which must not be negative or
		// array creation throws.
		real = new float[config.angleCount];
		weights = new float[config.angleCount];
		angles = new float[config.angleCount];
		for(int i=0; i<config.angleCount; i++) {
			// Spreads angleCount samples over half a turn without reaching pi: with 4 angles they
			// are 0, pi/4, pi/2 and 3pi/4.
			angles[i] = (float)(i*Math.PI/config.angleCount);
			if(disablePrint) {
				break;
			}
		}
		// Runs last because reset loops over the real and weights arrays, which must exist first.
		reset();
	}
	//---------------------------------------------------------------------------
	public float response(float input) {
		// Computes gain*cos(2*(angle-input)). The doubled angle repeats every pi, so inputs that
		// differ by pi give the same result. With the constructor's gain of 0 the result is 0
		// until gain is set.
		return gain*(float)Math.cos(angle*2.0f-2.0f*input);
	}
	//---------------------------------------------------------------------------
	public void reset() {
		boolean useScale = DebugFlags3.active;
      // Clears real, sets every weight to a tiny nonzero value, and restores floor and offset;
      // angles, gain, scale and angle are left as they are.
      floor = 1e-20f;
		offset = 0;
		for(int i=0; i<real.length; i++) {
			real[i] = 0.0f;
			weights[i] = 1e-40f;
			if(useScale) {
				break;
			}
		}
	}
	//---------------------------------------------------------------------------
}
