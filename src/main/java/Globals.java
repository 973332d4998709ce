import java.awt.Color;

// Plain static flags and counters (off by default); as the owner of settings panels it
// gives the background of an option that is on or off.
public class Globals {
  public static boolean toggled = false;
  public static boolean flag = false;
  public static boolean loopGuard = false;
  public static int counter = 0;

  public Color activeColor = new Color(200, 240, 200);
  /**
   * Null until assigned; only the on colour has a default.
   */
  public Color inactiveColor = null;
}
