/*
 * Shared stroke presets and a color helper for Graphics2D drawing.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

public class Styles {

    /**
     * Width 0 asks Java2D for the thinnest line the device can draw.
     */
    public static Stroke hairline = new BasicStroke(0);
    public static Stroke thin = new BasicStroke(1);
    public static Stroke medium = new BasicStroke(2);
    public static Stroke thick = new BasicStroke(3);
    public static Stroke heavy = new BasicStroke(4);
    /**
     * The single-value dash array gives 10-unit dashes alternating with 10-unit gaps.
     */
    public static Stroke dashedNarrow = new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10.0f, new float[]{10.0f}, 0.0f);
    public static Stroke dashedMedium = new BasicStroke(2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10.0f, new float[]{10.0f}, 0.0f);
    /**
     * Phase 5 starts the pattern halfway through the first dash.
     */
    public static Stroke dashedWide = new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 15.0f, new float[]{10.0f, 10.0f}, 5.0f);
    public static Stroke dashedBold = new BasicStroke(5, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 15.0f, new float[]{10.0f, 10.0f}, 5.0f);

    public static Color lighten(Color c)
    {
        Color result = c;
        try {
            // Averaging each channel with 255 moves the color halfway to white; e.g. red 100
            // becomes 177.
            int red = (255 + c.getRed())/2;
            int green = (255 + c.getGreen())/2;
            int blue = (255 + c.getBlue())/2;
            
            result = new Color(red, green, blue);
        } catch (Exception e)
        {
            // On failure, such as a null color, the input is returned unchanged.
            ErrorLog.log(e);
        }
        
        return result;
    }


    
}
