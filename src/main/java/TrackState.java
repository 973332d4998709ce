/**
 * Holds a track's index, count, values and lower/upper range; index starts at 1 and count at 0.
 */
public class TrackState
{
  public int index, count;
  public long[] values;
  public double lower, upper;
  final JobPanel owner;

  protected TrackState(JobPanel owner)
  {
    this.owner = owner;
    index = 1; count = 0;
  };
}
