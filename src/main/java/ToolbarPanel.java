import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

// The tab bar of a TabPanel: draws its tabs side by side (icon and label) and keeps each tab's left and right edge
// in the tab's row and column, where the TabPanel finds the tab under the mouse
public class ToolbarPanel extends JPanel {
	final TabPanel owner;

	public ToolbarPanel(TabPanel owner) {
		this.owner = owner;
	}

	@Override
	protected void paintComponent(Graphics g) {
		try {
			super.paintComponent(g);
			FontMetrics metrics = g.getFontMetrics();
			// Tabs start at x = 2 and are spaced 2 pixels apart.
			int x = 2, h = owner.tabHeight;
			for (int idx = 0; idx < owner.tabs.size(); idx++) {
				ToolbarEntry tab = owner.tabs.get(idx);
				int iconWidth = tab.icon == null ? 0 : tab.icon.getIconWidth() + 4;
				// Example: a 16-pixel icon and a 50-pixel label give 16 + 4 + 50 + 12 = 82 pixels.
				int w = iconWidth + metrics.stringWidth(tab.label) + 12;
				// Edges are refreshed on every paint, so the TabPanel's hit test matches what is
				// drawn.
				tab.left = x;
				tab.right = x + w;
				// Selected colouring takes precedence over hover.
				g.setColor(idx == owner.selectedIndex ? Color.WHITE : idx == owner.hoverIndex ? new Color(230, 236, 245) : getBackground());
				g.fillRect(x, 2, w, h);
				g.setColor(Color.GRAY);
				g.drawRect(x, 2, w, h);
				if (tab.icon != null) tab.icon.paintIcon(this, g, x + 4, 2 + (h - tab.icon.getIconHeight()) / 2);
				g.setColor(Color.BLACK);
				g.drawString(tab.label, x + 6 + iconWidth, 2 + (h + metrics.getAscent()) / 2 - 2);
				x += w + 2;
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
}
