/*
 * Swing host callbacks that add or create components by item key and UI name, and refresh, clear
 * or close them.
 */
import javax.swing.JComponent;

public interface PanelHost {

	public void addItem(String itemKey, String source, String itemUI,
		boolean usesInfoDock);

	public void addComponent(JComponent cntl, String itemKey, String itemUI);

	public void refresh();

	public void clear();

	public void close();

	public JComponent createComponent(String itemKey, String itemUI,
		String extraData);
}
