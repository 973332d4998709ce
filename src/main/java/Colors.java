/*
 * AWT colour constants shared across the program. translucentBlack and shadowBlack are both black
 * at alpha 100 of 255, and lightGrey and paleGrey are both 222 grey.
 */
import java.awt.Color;

/**
 * Shared color constants.
 */

public class Colors {
    public static final Color white = new Color(0xFF,0xFF, 0xFF);

    public static final Color lightGrey = new Color(222, 222, 222);

    public static final Color translucentBlack = new Color(0, 0, 0, 100);
    public static final Color shadowBlack = new Color(0, 0, 0, 100);

    public static final Color paleGrey = new Color(0xDE, 0xDE, 0xDE);

    public static final Color salmon = new Color(255,128,128);

    public static final Color grey = new Color(0xBC, 0xBC, 0xBC);
}
