/**
 * Returns 1, 0.5 or 0.2 times a power of ten, chosen so value/step lands between idealSteps/2 and
 * 2*idealSteps, with idealSteps clamped to 5..100.
 */
public class NiceScale {
	
	public static double niceStep(double value, int idealSteps) {
		
		double step = 0;
		
		try {
			idealSteps = Math.min(idealSteps, 100);
			idealSteps = Math.max(5, idealSteps);
					
			int max = idealSteps*2;
			int min = idealSteps/ 2;
			
			// Start with a step of 1/100th of a unit
			value = Math.max(0.01, value);
			step = 1e-2;
			
			int steps = (int) (value / step);
			
			while (steps > max) {
				
				step *= 10.0;
				steps = (int) (value / step);
				
			}

			if (steps > min) {
				return step;
			}
				
			// Example: value 37 with idealSteps 10 stops at step 10, which gives only 3 steps, so
			// halving to 5 gives 7 and returns.
			step = step / 2.0;
			
			steps = (int) (value / step);			
			if (steps > min) {
				return step;
			}
			
			step = step / 2.5;
			return step;

			
		} catch (Exception e) {
			ErrorLog.report(e);
		}
			
		return value / 5.0;
	}


}
