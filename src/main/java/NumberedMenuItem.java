/*
 * A Swing menu item that keeps the integer id it was constructed with.
 */
import javax.swing.JMenuItem;

public class NumberedMenuItem extends JMenuItem {
   public int itemId = -9999;

   public NumberedMenuItem(int pItemId){ itemId = pItemId; }   
}
