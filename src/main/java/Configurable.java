// A module whose settings are changed from controls in its panel.
public interface Configurable {
  /**
   * The sender is passed as a plain Object.
   */
  void onValueChanged(Object sender);
}
