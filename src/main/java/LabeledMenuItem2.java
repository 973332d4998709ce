import javax.swing.JMenuItem;

public class LabeledMenuItem2 extends JMenuItem {
    public String label;
    final Item owner;

    public LabeledMenuItem2(Item item, String text) {
        this.owner = item;
        try {
            this.label = text;
            setText(text);
            setFont(ChartFonts.menuFont);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }
}
