// How a trace view places its traces across: by a trace header value, or evenly spaced
public enum HeaderType {
	/**
	 * Declaration order sets ordinal() and compareTo(), so reordering the constants changes both.
	 */
	TraceHeader, UniformSpacing
}
