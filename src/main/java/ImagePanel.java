/*
 * A Swing panel that shows one image over a pale yellow fill. The image is centred on each axis
 * where the panel is larger and pinned to the top-left where it is not. It can be loaded from a
 * file, set directly or cleared, and each change repaints. Errors are logged, not thrown.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class ImagePanel extends JPanel {

	protected BufferedImage image;

	protected Color background = new Color(255, 255, 200);

	public void loadImage(String filename) {
		try {
			// Cleared first, so a missing or unreadable file leaves the panel blank rather than
			// showing the old image.
			this.image = null;

			File f = new File(filename);

			try {
				if (f.exists()) {

					this.image = ImageIO.read(f);
				}

			} catch (Exception e) {
				throw e;
			}

			this.repaint();

		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public void setImage(BufferedImage image) {
		try {
			this.image = image;
			this.repaint();

		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public void clearImage() {
		try {
			this.image = null;
			this.repaint();

		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	@Override
	public void paintComponent(Graphics graphics) {
		try {
			Graphics2D g = (Graphics2D) graphics;

			int w = this.getSize().width;
			int h = this.getSize().height;

			g.setColor(this.background);
			g.fillRect(0, 0, w, h);

			if (this.image != null) {
				int iw = this.image.getWidth();
				int x = 0;

				if (w > iw) {
					// Panel width 500 and image width 300 give x = 100. A wider image keeps x at
					// 0, so its right edge is clipped.
					x = (w - iw) / 2;
				}

				int ih = this.image.getHeight();
				int y = 0;

				if (h > ih) {
					y = (h - ih) / 2;
				}

				g.drawImage(this.image, x, y, null);
			}

		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
}
