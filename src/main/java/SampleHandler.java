/**
 * Callback taking a plot, a sample count and two double values.
 */
public interface SampleHandler {
	public void accept(Plot2 plot,int samples,double t0,double t1);
}
