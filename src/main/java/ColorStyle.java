import java.awt.Color;

// A trace style paired with its color
public class ColorStyle {
  public TraceLine style;
  public Color color;
  final Panel owner;

  protected ColorStyle(Panel owner) {
    this.owner = owner;
    style = null;
    color = Color.RED;
  }
}
