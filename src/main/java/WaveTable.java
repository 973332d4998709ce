/**
 * Holds a table of samples taken at a fixed start offset and step size.
 */
public class WaveTable {
	
	/* Data arrays */
	protected float samples[];


	/* Scalar data */
	protected float startOffset;
	protected float stepSize;
	public double criticalValue;
	public double threshold;

	
	/** Public constructor */
	public WaveTable() {
		
		
	}
	
	
	/** Returns the step size between samples */
	public float getStepSize() {
		
		return stepSize;
	}
	
	/** 
	 * Returns the offset of the first sample */
	public float getStartOffset() {
		
		return startOffset;
	}
	
	
	/**
	 * Returns the array of sample values.
	 */
	public float [] getSamples() {
		
		return samples;
	}
	
	
	
	/**
	 * Allocates memory to store a new set of samples, with the specified
	 * array size, start offset, and step size (this replaces any existing samples 
	 * in the table).
	 */
	public void allocate(int arraySize, float startOfs, float step) throws Exception {
		try {
			samples = new float[Math.max(10, arraySize)];
			startOffset = startOfs;
			stepSize = Math.max(0.1f, step);
		} catch (Exception e) {
			ErrorLog.report(e);
			throw e;
		}
 	}


 	/**
 	 * Computes a set of samples by interpolating the specified profile.
 	 */
	public void computeTable(float qFactor, float loVel[], float stepDepth, 
		float depth0, float freq0, float pUnits) throws Exception 
	{
		try {

			// Samples stay zero below this threshold
			double p = 1.0 + 0.01 * pUnits;
			double coeffs = p*p - 1;
			
			criticalValue = 1000.0 * freq0 / (qFactor * Math.sqrt(coeffs));
			double l = 1e6 * (freq0 * freq0) / (qFactor * qFactor);
			threshold = Math.sqrt(criticalValue*criticalValue + l);

			// Inverse profile step and last index usable for interpolation
			double ivel = 1.0 / stepDepth;
			int velEndIdx = loVel.length - 2;

			// Compute samples at pre-determined step size and offset
			float o = startOffset;


			for (int i = 0; i < samples.length; i++ ) {

				// Initialize to zero (these will remain zero for all t < threshold)
				samples[i] = 0;
				
				double t = Math.sqrt(o*o + l);
			
				if ( t >= threshold ) {

					// Convert from t to a fractional profile index
					double d = (t - depth0) * ivel;
	
					int j = (int) d;
	
					// Linear interpolation, skipped outside of the profile
					
					if (j >= 0 && j <= velEndIdx) {
		
						double w = d - j;
						double h = (1 - w) * loVel[ j ]  +  w * loVel[ j+1 ];
						samples[i] = (float) h;
					}
				
				}
				
				o += stepSize;
				
			}

		} catch (Exception e) {
			ErrorLog.report(e);
			throw e;
		}
		
	}
	
	
	

	
	
}
