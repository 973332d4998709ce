/*
 * Holds one toolbar entry's action, icon, label, component and left and right integers, with a
 * fixed link to its owning TabPanel.
 */
import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class ToolbarEntry {
	public ClearMode action;
	public ImageIcon icon;
	public String label;
	public JComponent component;
	public int left, right;
	// link to the parent object:
	final TabPanel owner;
	
	public ToolbarEntry(TabPanel owner) { this.owner = owner; }
}
