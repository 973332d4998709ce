// Owner of a SampleSeries; nothing else in the first commit names it.
public class Chart3 {
}
