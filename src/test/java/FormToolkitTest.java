import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(30)
class FormToolkitTest {
  // Waits (on another thread) for the modal dialog to show, then lets 'user' fill it and press a button.
  static void whenShown(Consumer<JDialog> user) {
    Thread t = new Thread(() -> {
      for (int i = 0; i < 200; i++) {
        for (Window w : Window.getWindows()) {
          if (w instanceof JDialog && w.isShowing()) {
            SwingUtilities.invokeLater(() -> user.accept((JDialog) w));
            return;
          }
        }
        try { Thread.sleep(50); } catch (InterruptedException e) { return; }
      }
    });
    t.setDaemon(true);
    t.start();
  }

  static void press(Container c, String text) {
    for (Component child : c.getComponents()) {
      if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
        ((AbstractButton) child).doClick();
        return;
      }
      if (child instanceof Container) press((Container) child, text);
    }
  }

  static void collectFields(Container c, java.util.List<JTextField> out) {
    for (Component child : c.getComponents()) {
      if (child instanceof JTextField) out.add((JTextField) child);
      else if (child instanceof Container) collectFields((Container) child, out);
    }
  }

  @Test
  void multiFieldDialogReturnsTypedValuesClampedOrDefault() throws Exception {
    MultiFieldDialog[] d = new MultiFieldDialog[1];
    SwingUtilities.invokeAndWait(() -> d[0] = new MultiFieldDialog(null, "Grid", "Width", "Count", "Name"));
    whenShown(w -> {
      java.util.List<JTextField> fields = new java.util.ArrayList<>();
      collectFields(w.getContentPane(), fields);
      fields.get(0).setText("250.5");
      fields.get(1).setText("abc");
      fields.get(2).setText("line 7");
      press(w.getContentPane(), "OK");
    });
    SwingUtilities.invokeAndWait(() -> d[0].displayDialog());
    assertTrue(d[0].confirmed);
    assertEquals("line 7", d[0].getFieldText(2));
    assertEquals(100.0, d[0].getFieldDouble(0, 1.0, 0.0, 100.0), 1e-9); // clamped to max
    assertEquals("100.0", d[0].getFieldText(0));
    assertEquals(7, d[0].getFieldInt(1, 7, 1, 10)); // not a number: the default
    assertEquals("7", d[0].getFieldText(1));
    d[0].setFieldText(1, "-3");
    assertEquals(1, d[0].getFieldInt(1, 7, 1, 10)); // clamped to min
  }

  @Test
  void multiFieldDialogCancelIsNotConfirmed() throws Exception {
    MultiFieldDialog[] d = new MultiFieldDialog[1];
    SwingUtilities.invokeAndWait(() -> d[0] = new MultiFieldDialog(null, "Grid", "Width"));
    whenShown(w -> press(w.getContentPane(), "Cancel"));
    SwingUtilities.invokeAndWait(() -> d[0].displayDialog());
    assertFalse(d[0].confirmed);
  }

  @Test
  void buttonDialogReturnsPressedButton() throws Exception {
    ButtonDialog[] d = new ButtonDialog[1];
    SwingUtilities.invokeAndWait(() -> d[0] = new ButtonDialog(Orientation.Horizontal, null, "Merge", "Keep", "Replace", "Skip"));
    whenShown(w -> press(w.getContentPane(), "Replace"));
    SwingUtilities.invokeAndWait(() -> d[0].showDialog());
    assertEquals(1, d[0].selectedIndex);
    assertFalse(d[0].isDisplayable());
  }

  @Test
  void choicePanelReportsSelectedChoice() {
    ChoicePanel panel = new ChoicePanel(3);
    assertEquals("Default", panel.getSelectedText());
    panel.selectCustom();
    assertEquals("Custom", panel.getSelectedText());
  }
}
