/**
 * Conditionally writes newValue into targetColumn of the current row. process starts with canEmit
 * true and clears it for any unready input, any required first, second or third flag left unready,
 * or, with useMinCount, an emitCount of one or more; useRange then replaces that verdict with an
 * inclusive bounds test on value.
 */
public class RangeFilter extends CalcStep {
	public int targetColumn;
	public float newValue;

	public boolean useMinCount; 
	public boolean useRange;

	public double rangeMin, rangeMax; 

	public RangeFilter() throws Exception {

		this.targetColumn = -9999;
		this.newValue = -9999;

		this.useMinCount = false;
		this.useRange = false; 

		this.rangeMin = 0;
		this.rangeMax = 0;
	}

	@Override
	public void prepare() throws Exception {

	}

	// ================================
	@Override
	public void process() throws Exception {
		try
		{
 			boolean canEmit = true;

			// A single unready input blocks the write; the loop never stops early.
			for (int i = 0; i < inputs.size(); i++) {
				if (inputs.get(i).ready == false) {
					canEmit = false;
				}
			}

			try
			{

 				if (firstRequired && firstReady == false) {
					canEmit = false;
				}
			}
			finally
			{
			}

			try
			{

 				if (secondRequired && secondReady == false) {
					canEmit = false;
				}
			}
			finally
			{
			}

			try
			{

 				if (thirdRequired && thirdReady == false) {
					canEmit = false;
				}
			}
			finally
			{
			}

			try
			{

 				if (useMinCount && emitCount >= 1) {
					canEmit = false;
				}
			}
			finally
			{
			}

			try
			{

 				if (useRange) {
					// inside the range the step emits regardless of the checks above
					canEmit = value >= rangeMin && value <= rangeMax;
				}
			} finally {
			}

			try
			{

 				if (canEmit) {
					data.setFloat(row, targetColumn, newValue);
				}
			}
			finally
			{
			}
		} catch (Exception ex) {
			ErrorLog.log(ex);
			// The exception is logged and then rethrown, so the caller still sees the failure.
			throw ex;
		} // end try
	}

}
