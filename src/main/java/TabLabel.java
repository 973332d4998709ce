import javax.swing.JLabel;
import javax.swing.JTabbedPane;

// Title of a closable tab: the title the tabbed pane holds for the tab its owner heads
class TabLabel extends JLabel {
	final TabButtonPanel owner;
	final JTabbedPane pane;

	TabLabel(TabButtonPanel owner, JTabbedPane pane) {
		this.owner = owner;
		this.pane = pane;
	}

	/**
	 * Looked up on every call, so a retitled tab shows at once; null when owner heads no tab.
	 */
	@Override
	public String getText() {
		if (pane == null) return null;
		int index = pane.indexOfTabComponent(owner);
		return index == -1 ? null : pane.getTitleAt(index);
	}
}
