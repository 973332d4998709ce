import java.awt.Color;

// Colours that tell the layers of a model apart, by layer number
public class Palette {
	protected static final Color[] colors = { Color.BLUE, Color.RED, Color.GREEN.darker(), Color.MAGENTA, Color.ORANGE,
			Color.CYAN.darker(), Color.PINK, Color.GRAY, Color.YELLOW.darker(), Color.BLACK };

	public static Color colorOf(int layer) {
		return colors[Math.floorMod(layer, colors.length)];
	}
}
