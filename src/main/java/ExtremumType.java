// The kind of trace event picked: a peak, a trough or none.
public enum ExtremumType { Peak, Trough, NoEvent }
