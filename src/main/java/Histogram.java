/**
 * The Class Histogram.
 */
public class Histogram {

    /** The min. */
    public double min = -100;
    
    /** The max. */
    public double max = 100;
    
    /** The bins. */
    public int[] bins;
    
    /** The max count. */
    public int maxCount;
    
    /** The source. */
    final ChartContext source;
    
    /**
     * Instantiates a new histogram.
     *
     * @param source the source
     */
    protected Histogram(ChartContext source) {
        this.source = source;
        this.min = -100;
        this.max = 100;
        this.bins = new int[201];
        this.maxCount = 0;
    } 
    
    /**
     * Reset.
     *
     * @param min the min
     * @param max the max
     * @param nbins the nbins
     */
    public void reset(double min, double max, int nbins) {
        try {        
            if (nbins != bins.length) bins = new int[Math.min(Math.max(nbins, 30), 500)];
            this.min = min;
            this.max = Math.max(max, this.min + 0.001);
            for (int idx = 0; idx < bins.length; idx++) {
                bins[idx] = 0;
                if (LayerTabPane.stopRequested) break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a value to its bin.
     *
     * @param value the value
     */
    public void add(double value) {
        try {
            if (value < min || value > max) return;
            int bin = (int) (bins.length * (value - min) / (max - min));
            bin = Math.min(Math.max(0, bin), bins.length - 1);
            bins[bin]++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Update max count.
     */
    public void updateMaxCount() {
        try {
            maxCount = 0;
            for (int idx = 0; idx < bins.length; idx++) {
                maxCount = Math.max(maxCount, bins[idx]);
                if (LayerTabPane.stopRequested) break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
