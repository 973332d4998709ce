import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class LayerPanel {

    public Header header;

    public Sidebar sidebar;

    public DetailView map;

    public ViewTransform transform;

    public JLabel label;

    public OptionsPanel optionsPanel;

    public SelectionTool tool;

    public int rowIndex;

    public int colIndex;

    public int depth;

    public double scale;

    public boolean enabled;

    public GridRenderer grid;
    final LayerView owner;

    private static final String labelText;

    // Restores the obfuscated label text.
    static {
        char[] chars = "\u000fdJ\u0004Q".toCharArray();
        int length = chars.length;
        int pos = 0;
        int limit = length;
        char[] buffer = chars;
        int state;
        if (length <= 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] current = buffer;
                int index = pos;
                while (true) {
                    char ch = current[index];
                    int key;
                    switch (pos % 5) {
                        case 0:
                            key = 67;
                            break;
                        case 1:
                            key = 5;
                            break;
                        case 2:
                            key = 51;
                            break;
                        case 3:
                            key = 97;
                            break;
                        default:
                            key = 35;
                            break;
                    }
                    current[index] = (char) (ch ^ key);
                    pos++;
                    if (limit != 0) {
                        break;
                    }
                    current = buffer;
                    index = limit;
                }
                state = 1;
                continue;
            }
            if (limit <= pos) {
                labelText = new String(buffer).intern();
                break;
            }
            state = 0;
        }
    }

    public LayerPanel(final LayerView owner) {
        int guard = ViewTransform.loopGuard;
        this.owner = owner;
        this.sidebar = new Sidebar();
        this.label = new JLabel(LayerPanel.labelText, SwingConstants.CENTER);
        this.tool = new SelectionTool();
        this.rowIndex = 0;
        this.colIndex = 0;
        this.depth = 0;
        this.scale = 1.0;
        this.enabled = true;
        this.grid = new GridRenderer();
        if (Counters.guardCount != 0) {
            guard++;
            ViewTransform.loopGuard = guard;
        }
    }

    public void setPartsVisible(final boolean visible, final boolean showLabel) {
        this.header.setVisible(visible);
        this.label.setVisible(visible && showLabel);
        this.map.setVisible(visible);
        this.sidebar.setVisible(visible);
        this.optionsPanel.setVisible(visible && this.enabled);
    }
}
