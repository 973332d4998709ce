import java.net.URL;

import javax.swing.ImageIcon;

// Finds the icons of buttons and menu items among the program's resources.
public class ButtonFactory {
  public static URL findIcon(String name) {
    if (name == null || name.isEmpty()) return null;
    return ButtonFactory.class.getResource(name.startsWith("/") ? name : "/" + name);
  }

  public static ImageIcon loadIcon(String name) {
    URL url = findIcon(name);
    return url == null ? null : new ImageIcon(url);
  }
}
