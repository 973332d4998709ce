import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Checks and cleans names of project items and files; splits and formats text.
public class NameValidator {
  /**
   * Matched after trimming and upper-casing, so "con " and "Con" match, but "CON.txt" does not.
   */
  protected static final List<String> reserved = Arrays.asList("CON", "PRN", "AUX", "NUL", "COM1", "COM2", "COM3",
      "COM4", "LPT1", "LPT2", "LPT3");

  // letters, digits, '_' and '-' (and spaces, dots where allowed), starting with a letter or digit
  public static boolean isValid(String name, boolean allowSpaces, boolean allowDots) {
    // Null and empty names are invalid. A name may not start with a space, dot, '_' or '-'.
    // Non-ASCII letters and digits pass.
    if (name == null || name.isEmpty() || !Character.isLetterOrDigit(name.charAt(0))) return false;
    for (char c : name.toCharArray()) {
      if (Character.isLetterOrDigit(c) || c == '_' || c == '-') continue;
      if ((c == ' ' && allowSpaces) || (c == '.' && allowDots)) continue;
      return false;
    }
    return true;
  }

  public static boolean isReserved(String name) {
    return name != null && reserved.contains(name.trim().toUpperCase());
  }

  // trims text; for a file name also replaces each character a name may not hold with '_'
  public static String sanitize(String text, boolean fileName) {
    if (text == null) return "";
    String s = text.trim();
    // The allowed set is ASCII only, so "a/b:c" becomes "a_b_c", and letters that isValid accepts
    // are replaced too.
    return fileName ? s.replaceAll("[^A-Za-z0-9_.\\- ]", "_") : s;
  }

  public static String withSuffix(String name, String suffix) {
    // The comparison ignores case: "DATA.CSV" with ".csv" is returned unchanged.
    return name.toLowerCase().endsWith(suffix.toLowerCase()) ? name : name + suffix;
  }

  public static ArrayList<String> split(String line, char separator) {
    ArrayList<String> parts = new ArrayList<String>();
    if (line == null) return parts;
    int start = 0;
    // Running i up to the length emits the last field. "a,,b" gives "a", "", "b", and an empty
    // line gives one empty part.
    for (int i = 0; i <= line.length(); i++) {
      if (i == line.length() || line.charAt(i) == separator) {
        parts.add(line.substring(start, i).trim());
        start = i + 1;
      }
    }
    return parts;
  }

  // the words of a line split at white space (and at commas too where asked)
  public static ArrayList<String> tokenize(String line, boolean commas) {
    ArrayList<String> parts = new ArrayList<String>();
    if (line == null) return parts;
    for (String s : line.trim().split(commas ? "[\\s,]+" : "\\s+"))
      if (!s.isEmpty()) parts.add(s);
    return parts;
  }

  // a value shown with as many decimals as a step of range/100 needs; trim drops trailing zeros
  public static String format(double value, double range, boolean trim) {
    // A range of 0.5 gives floor(log10) -1, so 3 decimals; a range of 250 gives 0. The result is
    // limited to 0..10, and a non-positive range gives 2.
    int decimals = range > 0 ? Math.max(0, Math.min(10, 2 - (int) Math.floor(Math.log10(range)))) : 2;
    String s = formatDecimal(value, decimals);
    // Only text with a dot is trimmed, so "100" keeps its zeros; "1.500" becomes "1.5" and "2.000"
    // becomes "2".
    if (trim && s.indexOf('.') >= 0) s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
    return s;
  }

  public static String formatDecimal(double value, int decimals) {
    // Locale.ROOT keeps '.' as the separator, which the trimming in format depends on.
    return String.format(java.util.Locale.ROOT, "%." + Math.max(0, decimals) + "f", value);
  }
}
