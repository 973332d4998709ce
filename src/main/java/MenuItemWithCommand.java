/*
 * A Swing menu item that keeps its text and a command string in public fields.
 */
import javax.swing.JMenuItem;

public class MenuItemWithCommand extends JMenuItem {

    public MenuItemWithCommand(String text, String command) {
        super(text);
        // These assignments run after the "" field initializers, so the arguments win.
        this.label = text;
        this.command = command;
    }

    public String label = "";

    public String command = "";
}
