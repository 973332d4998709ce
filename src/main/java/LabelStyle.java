/*
 * Holds display settings for one label, tied to its owner.
 */
import java.awt.Color;

public class LabelStyle {
    public int size;
    public boolean visible;
    public Color color = Color.BLACK;
    public String text;
    final LabelOwner owner;

    protected LabelStyle(LabelOwner model) {
        this.owner = model;
    }
}
