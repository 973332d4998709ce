// Which header a trace view's header values come from
public enum HeaderType {
	TraceHeader
}
