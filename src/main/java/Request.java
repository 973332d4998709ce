// A request handed to AppContext.submit: named flags and values (HelpMenu), and the owner of SampleBin's bins.
public class Request {
	/**
	 * This is static, so every Request shares one value.
	 */
	public static int branchFlag = 0;

	public Parameters params = new Parameters();
}
