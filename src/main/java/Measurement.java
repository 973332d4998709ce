/**
 * Plain holder pairing a grid row and column with a value and its weight.
 */
public class Measurement {

  public int row;
  public int column;
  public double value;
  public double weight;

}
