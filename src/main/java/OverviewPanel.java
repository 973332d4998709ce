import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

// The semblance of all samples of a profile: a column a sample (in profile order), a row a trial velocity (lowest at
// the bottom), dark where the semblance is high; the picks as dots, the sequence's current sample outlined
public class OverviewPanel extends DetailPanel {
	public OverviewPanel(ViewConfig config, String title, SequenceController controller) {
		super(config, title, controller);
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		try {
			SampleList samples = profile == null ? new SampleList() : profile.getSamples();
			// Paints nothing without a sample that has at least two trial velocities.
			if (samples.isEmpty() || samples.get(0).velocities.length < 2) return;
			Insets in = getInsets();
			int x0 = in.left + 5, y0 = in.top + 5, w = getWidth() - in.right - x0 - 5, h = getHeight() - in.bottom - y0 - 5;
			int n = samples.size(), m = samples.get(0).velocities.length;
			Object current = controller == null ? null : controller.getCurrent();
			for (int i = 0; i < n; i++) {
				LwrsSample s = samples.get(i);
				// Integer edges make the columns tile without gaps: w=100 and n=3 give 0, 33, 66,
				// 100.
				int xa = x0 + w * i / n, xb = x0 + w * (i + 1) / n;
				for (int k = 0; k < m; k++) {
					// Semblance is clamped to 0..1; 1 paints black and 0 paints white.
					int grey = 255 - (int) (255 * Math.max(0, Math.min(1, s.semblance[k])));
					g.setColor(new Color(grey, grey, grey));
					int ya = y0 + h - h * (k + 1) / m, yb = y0 + h - h * k / m;
					g.fillRect(xa, ya, xb - xa, yb - ya);
				}
				if (s.getPickCount() > 0) {
					g.setColor(config.pickColor);
					int k = s.indexOf(s.pickVelocity);
					// Dot centred in row k: h=100, m=4, k=0 puts it at y0+88.
					g.fillOval((xa + xb) / 2 - 3, y0 + h - h * (2 * k + 1) / (2 * m) - 3, 6, 6);
				}
				// Identity check against the controller's current object.
				if (s == current) {
					g.setColor(config.currentColor);
					g.drawRect(xa, y0, Math.max(xb - xa - 1, 1), h);
				}
			}
		} catch (Exception e) { ErrorLog.log(e); }
	}
}
