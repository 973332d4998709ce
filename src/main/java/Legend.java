import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

// Legend of a chart: a colour swatch and the name of each series
public class Legend extends JComponent {
	public ChartConfig config;

	public Legend() {
		setPreferredSize(new Dimension(140, 100));
	}

	@Override
	protected void paintComponent(Graphics g) {
		try {
			if (config == null) return;
			g.setFont(ChartFonts.labelFont);
			int h = g.getFontMetrics().getHeight();
			// Row i uses Palette colour i, so a name and its swatch share the series index.
			for (int i = 0; i < config.names.size(); i++) {
				g.setColor(Palette.colorOf(i));
				g.fillRect(4, 4 + i * h, 12, h - 4);
				// Each row sits one font height below the last.
				g.drawString(config.names.get(i), 20, 2 + (i + 1) * h - 4);
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
}
