/*
 * Orders page records by name, and by label when the names are equal.
 */
import java.util.Comparator;

public class RecordComparator
  implements Comparator<PageRecord>
{
  @Override
  public int compare(PageRecord a, PageRecord b) {

    try {

      if (a.name.equals(b.name))

        return a.label.compareTo(b.label);

      else

        return a.name.compareTo(b.name);

    } catch (Exception ex) {

      // Any failure, such as a null name, is logged and the pair is treated as equal.
      ErrorLog.report(ex);
      return 0;
    }
  }
}
