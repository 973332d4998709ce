/*
 * Arranges a Swing desktop's internal frames. A scroll-aware desktop manager is installed at
 * construction, and setDesktopSize sets the preferred size so an enclosing scroll pane can follow
 * it. Frames can be cascaded diagonally or tiled in a near-square grid. Each step logs its failure
 * to ErrorLog instead of throwing.
 */
import java.awt.Dimension;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

// The main frame's desktop: holds the internal frames (ContentFrame) and grows with them.
public class Desktop extends JDesktopPane {
	public static int counter = 0;
	public static int stopFlag = 0;

	public Desktop() {
		try {
			setDesktopManager(new ScrollAwareDesktopManager(this));
		} catch (Exception e) { ErrorLog.log(e); }
	}

	public void setDesktopSize(int width, int height) {
		try {
			setPreferredSize(new Dimension(width, height));
			revalidate();
		} catch (Exception e) { ErrorLog.log(e); }
	}

	public void cascade() {
		try {
			JInternalFrame[] frames = getAllFrames();
			for (int i = 0; i < frames.length; i++) {
				// Frames are walked from the last, so frames[0] is placed furthest out and is
				// moved to front last; with 3 frames the offsets are 0, 24 and 48 px.
				frames[frames.length - 1 - i].setLocation(i * 24, i * 24);
				frames[frames.length - 1 - i].moveToFront();
			}
		} catch (Exception e) { ErrorLog.log(e); }
	}

	public void tile() {
		try {
			JInternalFrame[] frames = getAllFrames();
			// With no frames, columns would be 0 and the row count would divide by it.
			if (frames.length == 0) return;
			// With 5 frames, columns = ceil(sqrt 5) = 3 and rows = (5 + 2) / 3 = 2, so the grid is
			// 3x2 with one cell left empty.
			int columns = (int) Math.ceil(Math.sqrt(frames.length));
			int rows = (frames.length + columns - 1) / columns;
			int w = getWidth() / columns, h = getHeight() / rows;
			for (int i = 0; i < frames.length; i++)
				frames[i].setBounds((i % columns) * w, (i / columns) * h, w, h);
		} catch (Exception e) { ErrorLog.log(e); }
	}
}
