/**
 * Contract for a settings panel: store values, react to showing, report completeness, refresh,
 * expose change support.
 */
public interface ConfigPanel {
    public void storeValues();

    public void onShow();

    public boolean isComplete();

    public void refresh();

    public ChangeSupport getHandler();
}
