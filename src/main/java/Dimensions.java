/**
 * Mutable pair of integer width and height fields with no behaviour of its own.
 */
public class Dimensions
{
  public int width;
  public int height;


}
