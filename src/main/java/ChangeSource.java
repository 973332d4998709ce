// Marks a component that sends change notices to its observers.
public interface ChangeSource {
}
