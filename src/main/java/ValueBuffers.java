/**
 * Keeps three six-element double arrays for the values, their previous values and their deltas,
 * under a DebugFlags3 owner.
 */
public class ValueBuffers
{
  public double[] values;
  public double[] previous;
  public double[] deltas;
  
  final DebugFlags3 owner;
  
  protected ValueBuffers(DebugFlags3 owner) {
    this.owner = owner;
    this.values = new double[6];
    this.previous = new double[6];
    this.deltas = new double[6];
  }
}
