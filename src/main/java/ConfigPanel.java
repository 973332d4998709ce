public interface ConfigPanel {
    public void reset();

    public void apply();

    public boolean isDirty();

    public void refresh();

    public ChangeSupport getHandler();
}
