// Owner of a hit-count step (RangeCounter).
public class CounterHost {
}
