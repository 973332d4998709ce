import java.awt.Color;

public class MarkerStyle
{
  public int size;
  public Color color;
  final MarkLayer owner;


  protected MarkerStyle(MarkLayer markLayer)
  {
    owner = markLayer;
    size = -9999;
    color = Color.black;
  }


}
