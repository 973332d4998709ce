//---------------------------------------------------------------------------
public interface ValueWriter {
	/**
	 * Four overloads write one value, tagged with a numeric channel, a header string, both or
	 * neither. Each may throw InterruptedException, so callers must handle the interruption or
	 * pass it on.
	 */
	void write(Object value, double channel, java.lang.String header) throws InterruptedException;
	//---------------------------------------------------------------------------
	void write(Object value, double channel) throws InterruptedException;
	//---------------------------------------------------------------------------
	void write(Object value, java.lang.String header) throws InterruptedException;
	//---------------------------------------------------------------------------
	void write(Object value) throws InterruptedException;
	//---------------------------------------------------------------------------
}
