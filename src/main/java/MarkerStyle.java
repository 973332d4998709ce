/*
 * Marker record holding a numeric code and a colour for its owning layer, starting at -9999 and
 * black.
 */
import java.awt.Color;

public class MarkerStyle
{
  public int code;
  public Color color;
  final MarkLayer owner;


  protected MarkerStyle(MarkLayer markLayer)
  {
    owner = markLayer;
    code = -9999;
    color = Color.black;
  }


}
