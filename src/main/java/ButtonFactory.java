import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;

// Finds the icons of buttons and menu items among the program's resources and makes action buttons.
public class ButtonFactory {
  public static URL findIcon(String name) {
    // null or empty gives null, so loadIcon returns null and create falls back to the action's
    // name.
    if (name == null || name.isEmpty()) return null;
    // Names are made absolute so they resolve from the classpath root.
    return ButtonFactory.class.getResource(name.startsWith("/") ? name : "/" + name);
  }

  public static ImageIcon loadIcon(String name) {
    URL url = findIcon(name);
    return url == null ? null : new ImageIcon(url);
  }

  // a button for the action on the given row: its icon (or its name where the icon is missing)
  public static JButton create(FormPanel2 row, ClearMode action, ActionListener listener) {
    ImageIcon icon = loadIcon(action.Bitmap);
    JButton button = icon == null ? new JButton(action.name()) : new JButton(icon);
    button.setToolTipText(action.name());
    if (listener != null) button.addActionListener(listener);
    return button;
  }
}
