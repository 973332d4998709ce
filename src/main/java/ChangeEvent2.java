import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.JComponent;

// The scrolled list of a processing chain's modules (ScrollBarSlider's view): one row per module title, `total`
// rows of which `extent` fit, shown from row `offset`. Its handlers hear when total or extent change.
public class ChangeEvent2 extends JComponent {
	public int total = 0;
	public int extent = 0;
	public int offset = 0;
	protected DataSource source;
	protected ArrayList<Handler> handlers = new ArrayList<Handler>();
	protected static final int rowHeight = 18;

	public ChangeEvent2(DataSource source) {
		this.source = source;
		setPreferredSize(new Dimension(200, 5 * rowHeight));
	}

	public void addHandler(Handler handler) {
		handlers.add(handler);
	}

	@Override
	protected void paintComponent(Graphics g) {
		try {
			// Visible rows come from the height, e.g. 90 pixels give 5 rows.
			int rows = source.getModules().size(), visible = getHeight() / rowHeight;
			if (rows != total || visible != extent) {
				total = rows;
				extent = visible;
				// Clamped so the last page stays full; with fewer rows than fit, offset becomes 0.
				offset = Math.max(0, Math.min(offset, total - extent));
				// Handlers are told during painting, and only when total or extent changed.
				for (Handler h : handlers) h.handle(this);
			}
			for (int i = offset; i < Math.min(total, offset + extent); i++)
				g.drawString(source.getModules().get(i).getTitle(), 4, (i - offset + 1) * rowHeight - 4);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
}
