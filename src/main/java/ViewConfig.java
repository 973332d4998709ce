import java.awt.Color;

// Colours of the LWRS semblance diagrams: the semblance curve, the picks, the current sample
public class ViewConfig {
	/**
	 * The fields are public and mutable; each instance starts with these colours.
	 */
	public Color curveColor = Color.BLUE;
	public Color pickColor = Color.RED;
	public Color currentColor = Color.GREEN.darker();
}
