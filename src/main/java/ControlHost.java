// The owner of a ControlPanel.
public interface ControlHost {
}
