// Owner of the offset-class binning (HistogramIndicator) and of its bins (TrackState).
public class JobPanel {
}
