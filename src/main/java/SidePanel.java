import java.awt.Component;

// The side column of a split view: titled sections one under another.
public class SidePanel extends FormPanel2 {
  public SidePanel() {
    super(Orientation.Vertical, 3, null);
  }

  public void addSection(String title, Component content) {
    // Each section is its own titled vertical group holding the one component.
    addGroup(Orientation.Vertical, 0, title, 0).addComponent(content, 0);
  }
}
