/*
 * Plots one sample's semblance against its trial velocities. It repaints on any controller event
 * or profile change. At paint time it asks the controller for the current item and draws it only
 * if the profile's sample list holds it. The first and last velocity span the box width, and
 * semblance 0..1 spans its height with 1 at the top. A pick, when there is one, is drawn as a
 * vertical line at its velocity.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

// The semblance curve of the sample the sequence is at, when it is a sample of the profile shown: semblance (0..1)
// over the trial velocities, the pick marked
public class DetailPanel extends JPanel implements AppEventListener {
	protected ViewConfig config;
	protected SequenceController controller;
	protected LwrsProfile profile;

	public DetailPanel(ViewConfig config, String title, SequenceController controller) {
		this.config = config;
		this.controller = controller;
		setBackground(Color.WHITE);
		if (title != null) setBorder(BorderFactory.createTitledBorder(title));
		// Without a controller, getSample always returns null and the panel shows "No semblance".
		if (controller != null) controller.addListener(this);
	}

	public void setProfile(LwrsProfile profile) {
		this.profile = profile;
		repaint();
	}

	public void onSemblanceEvent(AppEvent e, Object source, Object arg) {
		repaint();
	}

	// the sample shown: the current one of the sequence, if it belongs to the profile
	public LwrsSample getSample() {
		Object s = controller == null ? null : controller.getCurrent();
		return profile != null && profile.getSamples().contains(s) ? (LwrsSample) s : null;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		try {
			LwrsSample s = getSample();
			Insets in = getInsets();
			// The box leaves 30 px left for the 0 and 1 labels, 20 above for the title and 25
			// below for the velocity labels.
			int x0 = in.left + 30, y0 = in.top + 20, w = getWidth() - in.right - x0 - 10, h = getHeight() - in.bottom - y0 - 25;
			g.setColor(Color.BLACK);
			// At least two velocities are needed for a segment and for a velocity span dv to scale
			// by.
			if (s == null || s.velocities.length < 2) {
				g.drawString("No semblance", x0, y0);
				return;
			}
			double v0 = s.velocities[0], dv = s.velocities[s.velocities.length - 1] - v0;
			g.drawString("Trace " + s.position + ", offset " + s.offset + " m", x0, y0 - 5);
			g.drawRect(x0, y0, w, h);
			g.drawString("1", x0 - 15, y0 + 10);
			g.drawString("0", x0 - 15, y0 + h);
			g.drawString(Math.round(v0) + " m/s", x0, y0 + h + 15);
			g.drawString(Math.round(v0 + dv) + " m/s", x0 + w - 70, y0 + h + 15);
			g.setColor(config.curveColor);
			// x = x0 + w*(v - v0)/dv. With w 200 and velocities 1000..3000, v 2000 lands at x0 +
			// 100; y = y0 + h*(1 - semblance).
			for (int k = 1; k < s.velocities.length; k++)
				g.drawLine(x0 + (int) (w * (s.velocities[k - 1] - v0) / dv), y0 + (int) (h * (1 - s.semblance[k - 1])),
						x0 + (int) (w * (s.velocities[k] - v0) / dv), y0 + (int) (h * (1 - s.semblance[k])));
			if (s.getPickCount() > 0) {
				g.setColor(config.pickColor);
				int x = x0 + (int) (w * (s.pickVelocity - v0) / dv);
				g.drawLine(x, y0, x, y0 + h);
				g.drawString(Math.round(s.pickVelocity) + " m/s", x + 3, y0 + 12);
			}
		} catch (Exception e) { ErrorLog.log(e); }
	}
}
