// Owner of a SampleSeries; nothing else names it.
public class Chart3 {
}
