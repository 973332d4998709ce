/**
 * Zero-padding grid panel with a raised bevel border, linked to its host.
 */
public class ControlPanel extends GridBuilder {
  final ControlHost host;

  public ControlPanel(ControlHost host) {
    super(0, null);
    this.host = host;
  }
}
