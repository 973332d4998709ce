/*
 * Menu item carrying its own label string and selected flag.
 */
import javax.swing.JMenuItem;

public class LabeledMenuItem extends JMenuItem {
    public boolean selected = false;
    public String label = "";
    public LabeledMenuItem(String label){
        // Creates the item with no text, so the label is stored but never displayed.
        super();
        this.label = label;
    }
}
