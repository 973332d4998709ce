import java.awt.Color;

// One named entry of ColorSettings: its colour, size and marker kind.
public class ColorEntry {
    public String name;
    /**
     * Colour, size and style stay null or 0 until setEntryStyle sets them.
     */
    public Color color;
    public int size;
    public Kind style;
}
