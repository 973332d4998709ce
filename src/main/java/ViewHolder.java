/*
 * Holds a view component and its display text for one node, with an owner fixed at construction.
 * The constructor resets every other field to its default, and toString returns the label.
 */
import javax.swing.JComponent;

public class ViewHolder {
    public NodeType mode = NodeType.Root;
    public boolean expanded = false;

    public JComponent component = null;

    public String title = "";
    public String label = strings;
    public String tooltip = "";

    public ViewModel2 model = null;
    /**
     * Final, so the owner cannot be reassigned after construction.
     */
    final Owner3 owner;

    protected ViewHolder(Owner3 owner) {
        boolean debug = NodeType.debugMode;

        this.owner = owner;
        this.mode = NodeType.Root;
        this.expanded = false;
        this.component = null;
        this.title = "";
        this.label = strings;
        this.tooltip = "";

        if (debug) {
            AppContext.debugCounter++;
        }
    }

    /**
     * Any component that renders this holder through toString shows the label.
     */
    @Override
    public String toString() {
        return this.label;
    }

    private static final String strings = "";
}
