// Marks a settings page that follows the state of the values it edits.
public interface StateObserver {
}
