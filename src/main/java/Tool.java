import java.util.ArrayList;

// Base of the mouse tools of a MapPanel: takes its input events, paints over the view, tells its observers
public abstract class Tool {
	public static int loopGuard = 0;

	// set while the tool is in the middle of a drag or edit that the view must repaint
	public boolean busy = false;

	protected ArrayList<Observer> listeners = new ArrayList<Observer>();

	public void addListener(Observer observer) {
		// Each observer is registered only once.
		if (!listeners.contains(observer)) listeners.add(observer);
	}

	public void notifyListeners(Object source, Object arg) {
		// Iterates a copy, so listeners may change during notification; one observer's failure is
		// logged and the rest still run.
		for (Observer o : new ArrayList<Observer>(listeners)) {
			try {
				o.onChange(source, arg);
			} catch (Exception e) {
				ErrorLog.log(e);
			}
		}
	}

	public abstract void onMouseEvent(InputState state);

	public abstract void paint(PaintContext context);

	public abstract void reset();
}
