import java.util.ArrayList;

// Moves through the semblance sequence of a profile (a node a sample) and tells its listeners when the semblance is
// new and when the sequence moves
public class SequenceController {
	protected SequenceModel model = new SequenceModel();
	protected int index = -1;
	protected ArrayList<AppEventListener> listeners = new ArrayList<AppEventListener>();

	public void addListener(AppEventListener listener) {
		// A listener is added only once.
		if (!listeners.contains(listener)) listeners.add(listener);
	}

	// empties the sequence for a new semblance
	public void prepare() {
		model.clear();
		index = -1;
	}

	public void add(Object payload) {
		SequenceNode node = new SequenceNode(model);
		node.payload = payload;
		model.add(node);
	}

	// the semblance of the source (the profile) is complete: the sequence starts at its first node
	public void finish(Object source) {
		// Only ProfileSemblanceRecomputed fires here; moving to node 0 sends no position event.
		index = model.isEmpty() ? -1 : 0;
		fire(AppEvent.ProfileSemblanceRecomputed, source, null);
	}

	public void next() {
		moveTo(index + 1);
	}

	public void previous() {
		moveTo(index - 1);
	}

	protected void moveTo(int i) {
		// An out-of-range or unchanged index is ignored, so next at the last node does nothing.
		if (i < 0 || i >= model.size() || i == index) return;
		index = i;
		fire(AppEvent.SequencePositionChanged, this, model.get(i).payload);
	}

	// what the current node holds, null before a semblance
	public Object getCurrent() {
		return index < 0 ? null : model.get(index).payload;
	}

	public int getIndex() {
		return index;
	}

	public SequenceModel getModel() {
		return model;
	}

	protected void fire(AppEvent e, Object source, Object arg) {
		// Iterating a copy lets listeners register during an event. A failing listener is logged
		// and does not stop the others.
		for (AppEventListener l : new ArrayList<AppEventListener>(listeners)) {
			try {
				l.onSemblanceEvent(e, source, arg);
			} catch (Exception x) {
				ErrorLog.log(x);
			}
		}
	}
}
