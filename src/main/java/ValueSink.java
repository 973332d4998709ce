/**
 * Receives values of any type, one at a time, through accept.
 */
public interface ValueSink {
    public void accept(Object value);
}
