// Owner of the flattened inner classes ImageGrid (polar grid of line fits) and LinearFit (one weighted
// line fit); neither reads anything from it. Called ScaleCalibrator in LinearFit.
public class LineDetector {
}
