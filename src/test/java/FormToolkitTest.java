/*
 * Drives modal form dialogs and plain form fields from a test thread. A modal dialog blocks the
 * event thread that shows it, so whenShown starts a helper thread before the dialog opens; the
 * helper waits for any showing JDialog and then queues the scripted user on the event thread,
 * where the modal loop runs it. press and collectFields walk the component tree to find a button
 * by its text and the text fields in order. The other tests check typed values, clamping and
 * defaults, and the validation messages of single fields.
 */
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

/**
 * A dialog that is never closed would block forever; the timeout fails the test after 30 s.
 */
@Timeout(30)
class FormToolkitTest {
  // Waits (on another thread) for the modal dialog to show, then lets 'user' fill it and press a button.
  static void whenShown(Consumer<JDialog> user) {
    Thread t = new Thread(() -> {
      // Polls up to 200 times at 50 ms, about 10 s, then gives up without acting.
      for (int i = 0; i < 200; i++) {
        for (Window w : Window.getWindows()) {
          if (w instanceof JDialog && w.isShowing()) {
            // The user runs on the event thread, which the modal dialog's loop is pumping while
            // displayDialog blocks.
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

  /**
   * Searches depth-first for a button whose text equals the given text and clicks it.
   */
  static void press(Container c, String text) {
    for (Component child : c.getComponents()) {
      if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
        ((AbstractButton) child).doClick();
        return;
      }
      if (child instanceof Container) press((Container) child, text);
    }
  }

  /**
   * Gathers text fields in component order; a text field is not searched inside.
   */
  static void collectFields(Container c, java.util.List<JTextField> out) {
    for (Component child : c.getComponents()) {
      if (child instanceof JTextField) out.add((JTextField) child);
      else if (child instanceof Container) collectFields((Container) child, out);
    }
  }

  @Test
  void multiFieldDialogReturnsTypedValuesClampedOrDefault() throws Exception {
    MultiFieldDialog[] d = new MultiFieldDialog[1];
    // The dialog is built on the event thread.
    SwingUtilities.invokeAndWait(() -> d[0] = new MultiFieldDialog(null, "Grid", "Width", "Count", "Name"));
    whenShown(w -> {
      java.util.List<JTextField> fields = new java.util.ArrayList<>();
      collectFields(w.getContentPane(), fields);
      fields.get(0).setText("250.5");
      fields.get(1).setText("abc");
      fields.get(2).setText("line 7");
      press(w.getContentPane(), "OK");
    });
    // displayDialog blocks until the helper's press closes the dialog.
    SwingUtilities.invokeAndWait(() -> d[0].displayDialog());
    assertTrue(d[0].confirmed);
    assertEquals("line 7", d[0].getFieldText(2));
    assertEquals(100.0, d[0].getFieldDouble(0, 1.0, 0.0, 100.0), 1e-9); // clamped to max
    // Reading a clamped value rewrites the field with it, so 250.5 becomes "100.0".
    assertEquals("100.0", d[0].getFieldText(0));
    assertEquals(7, d[0].getFieldInt(1, 7, 1, 10)); // not a number: the default
    // The bad text "abc" is replaced by the default.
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
    // Indexes count from "Keep", so "Replace" gives 1.
    assertEquals(1, d[0].selectedIndex);
    // The dialog is disposed once a button is pressed.
    assertFalse(d[0].isDisplayable());
  }

  @Test
  void validatedFieldRejectsEmptyBadReservedAndTakenNames(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception {
    // The field checks for taken names in the statics folder under the current path, so both are
    // set up first.
    AppContext2.getInstance().setCurrentPath(dir.toString());
    java.nio.file.Files.createDirectories(dir.resolve("statics"));
    ValidatedField field = new ValidatedField(3);
    field.inputField.setText("");
    assertFalse(field.isInputValid());
    assertEquals("The name needs at least 3 characters", field.statusLabel.getText());
    field.inputField.setText("bad/name");
    assertFalse(field.isInputValid());
    assertEquals("The name holds characters a file name may not have", field.statusLabel.getText());
    // "nul" is refused as a reserved name.
    field.inputField.setText("nul");
    assertFalse(field.isInputValid());
    field.inputField.setText("line 07");
    assertTrue(field.isInputValid());
    java.nio.file.Files.createFile(dir.resolve("statics").resolve("line 07.dat"));
    field.inputField.setText("line 07");
    assertFalse(field.isInputValid());
    assertEquals("A file of this name already exists", field.statusLabel.getText());
  }

  @Test
  void formPanelLoadsRangeFromIndexAndResetsToDefaults() {
    FormPanel panel = new FormPanel("Range", "Use range");
    Index index = new Index();
    // Keys are the prefix passed to setLabelValue, "axis", followed by ".Min", ".Max" and
    // ".enabled".
    index.put("axis.Min", "2.5");
    index.put("axis.Max", "40");
    index.put("axis.enabled", "true");
    panel.setLabelValue(index, "axis");
    assertTrue(panel.isChecked());
    assertEquals(2.5, panel.getMin(), 1e-9);
    assertEquals(40.0, panel.getMax(), 1e-9);
    // clearForm resets to unchecked with min 0 and max 1.
    panel.clearForm();
    assertFalse(panel.isChecked());
    assertEquals(0.0, panel.getMin(), 1e-9);
    assertEquals(1.0, panel.getMax(), 1e-9);
  }

  @Test
  void rangedIntFieldMarksAndClampsTypedValuesOutOfRange() {
    RangedIntField field = new RangedIntField();
    field.setRange(1, 10);
    // Before any edit, clampValue returns the given value and shows it in the field.
    assertEquals(4, field.clampValue(4)); // not edited yet: shows the given value
    assertEquals("4", field.getText());
    field.setText("15");
    assertFalse(field.validateInput());
    assertEquals("The number is out of range", field.errorMessage);
    // After the out-of-range text 15, clampValue returns the max 10 and rewrites the field with
    // it.
    assertEquals(10, field.clampValue(4));
    assertEquals("10", field.getText());
    field.setText("x");
    assertFalse(field.validateInput());
    assertEquals("Not a whole number", field.errorMessage);
  }
}
