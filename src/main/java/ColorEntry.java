import java.awt.Color;

// One named entry of ColorSettings: its colour, order and marker kind.
public class ColorEntry {
    public String name;
    public Color color;
    public int order;
    public Kind style;
}
