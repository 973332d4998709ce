/**
 * Cubic curve piece valid over an inclusive value range, held by a CurveSet.
 */
public class RangeCurve
{
  public double lowerBound;
  public double upperBound;
  public double offset;
  public double linearTerm;
  public double baseValue;
  public double linearCoeff;
  public double quadraticCoeff;
  public double cubicCoeff;
  final CurveSet owner;


  public RangeCurve(CurveSet owner)
  {
    this.owner = owner;
  }

  public boolean isInRange(double value)
  {
    // Both bounds are inclusive, so a value equal to either bound counts as in range.
    return value >= lowerBound && value <= upperBound;
  }

  /**
   * Plain power-series cubic in t; offset and the bounds are not used here, e.g. all four
   * coefficients 1 with t=2 give 1+2+4+8=15.
   */
  public double evaluateCubic(double t)
  {
    return baseValue + linearCoeff * t + quadraticCoeff * t * t + cubicCoeff * t * t * t;
  }


}
