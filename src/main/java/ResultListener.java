/**
 * Callback that receives one result object of any type.
 */
public interface ResultListener {

	public void onResult(Object o);
}
