import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JFrame;

// Opens widgets and views by class name: a component goes into a ContentFrame on the main frame's desktop,
// a window shows itself.
public class Session {
	public void open(String className, String title, String description, boolean selected) {
		try {
			// The class needs a no-argument constructor; any failure here is logged and nothing
			// opens.
			Object view = Class.forName(className).getDeclaredConstructor().newInstance();
			if (view instanceof Window) {
				// Only a window already displayable, for example packed in its constructor, is
				// shown.
				if (!((Window) view).isDisplayable()) return;
				((Window) view).setVisible(true);
				return;
			}
			JFrame frame = AppContext2.getInstance().getFrame();
			// Neither a window nor a component, or no MainFrame, means nothing opens.
			if (!(view instanceof JComponent) || !(frame instanceof MainFrame)) return;
			ContentFrame contentFrame = new ContentFrame((JComponent) view, title);
			contentFrame.setToolTipText(description);
			((MainFrame) frame).getDesktop().add(contentFrame);
			contentFrame.setVisible(true);
			// A vetoed selection throws and is logged after the frame is already shown.
			contentFrame.setSelected(selected);
		} catch (Exception e) { ErrorLog.log(e); }
	}

	// closes every view on the main frame's desktop
	public void closeAllViews() {
		JFrame frame = AppContext2.getInstance().getFrame();
		if (frame instanceof MainFrame)
			for (javax.swing.JInternalFrame view : ((MainFrame) frame).getDesktop().getAllFrames()) view.dispose();
	}

	// shows the project's data again
	public void refresh() {
		AppContext.getInstance().refresh();
	}

	// the control points picked on the map, interpolated between them (CurveFitPanel reads its rate from them)
	protected PointInterpolator interpolator = new PointInterpolator();

	public PointInterpolator getInterpolator() {
		return interpolator;
	}
}
