/**
 * Blanks a value column by writing -9999 into it. The constructor resolves the column, or stores
 * -999 when it is absent, which makes process do nothing. Per row, process skips values below
 * -200, so values already blanked stay untouched, then computes stats at x, y and radius. With a
 * stats count below 1, it blanks the value only when the inactive or flag options match. Otherwise
 * checkDeviation blanks values too far from the expected one: expected 10, value 13, tolerance 2
 * gives 3 > 2, so it blanks. removedCount counts each blanking.
 */
public class ThresholdRemover extends CalcStep {

	public ThresholdRemover(DataTable pTable, String pValueName) throws Exception {
		try {
    		if (pTable.hasColumn(pValueName)) {
    			pointIndex=pTable.getColumnIndex(pValueName);
    		} else
    			pointIndex=-999;
    		valueColumn=pointIndex;
		} catch (Exception e) {
			ErrorLog.log(e);
			throw e;
		}
	}
	
	
	public boolean checkDeviation=false;
	public boolean removeOnInactive=false, removeOnFlagE=false, removeOnFlagF=false;
	protected int pointIndex;
	
	@Override
	public void finish() throws Exception { }
	@Override
	public  void process() throws Exception {
		try {
			if (pointIndex<0) return;
			float value=data.getFloat(row, pointIndex);
			if (value < -200.f) return;
			stats.compute(x, y, radius);
        	if (stats.count<1) {
        		if (removeOnInactive) {
        			data.setFloat(row, pointIndex, -9999.f);
    				++removedCount;
    				return;
        		}
    			else if (removeOnFlagE && stats.primaryFlag) {
        			data.setFloat(row, pointIndex, -9999.f);
        			++removedCount;
    				return;
    			} else if (removeOnFlagF && stats.secondaryFlag) {
        			data.setFloat(row, pointIndex, -9999.f);
        			++removedCount;
    				return;
    			} else return;
        	}
        	
        	if (checkDeviation) {
				double diff = Math.abs(stats.expected-value),
					   err=stats.tolerance();
				
        		if (diff>err) {
        			data.setFloat(row, pointIndex, -9999.f);
        			++removedCount;
        		}
			} 
        	
		} catch (Exception e) {
			ErrorLog.log(e);
			throw e;
		}
	}

	
	public int removedCount=0;
}
