import javax.swing.JTextField;

// Reads a number typed in a text field: clamps it into [min, max] and writes the clamped
// value back; on text that is not a number it puts back and returns the default.
public class NumberParser {
  public static int parse(JTextField field, int defaultValue, int min, int max) {
    try {
      int n = Integer.parseInt(field.getText().trim());
      if (n > max) n = max;
      else if (n < min) n = min;
      else return n;
      field.setText(Integer.toString(n));
      return n;
    } catch (Exception e) {
      // With a null field, getText throws, and the default is returned without writing anything.
      if (field != null) field.setText(Integer.toString(defaultValue));
      return defaultValue;
    }
  }

  public static double parse(JTextField field, double defaultValue, double min, double max) {
    try {
      double x = Double.parseDouble(field.getText().trim());
      // "NaN" parses, but fails both comparisons and would pass unclamped. Infinities are clamped.
      if (Double.isNaN(x)) throw new NumberFormatException();
      if (x > max) x = max;
      else if (x < min) x = min;
      else return x;
      field.setText(Double.toString(x));
      return x;
    } catch (Exception e) {
      if (field != null) field.setText(Double.toString(defaultValue));
      return defaultValue;
    }
  }
}
