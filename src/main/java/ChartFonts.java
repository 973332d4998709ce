import java.awt.Font;

// The fonts of chart labels and menu items.
public class ChartFonts {
  /**
   * Public and not final, so assigning either font changes it for every later reader.
   */
  public static Font labelFont = new Font(Font.SANS_SERIF, Font.PLAIN, 11);
  public static Font menuFont = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
}
