/*
 * Gives an ascending order, and a failing comparison is logged instead of thrown.
 */
import java.util.Comparator;

// Orders records by originX, then by originY.
public class PairComparator
implements Comparator<SerialRecord>
{
///////////////////////////////////////////////////////////////
@Override
public int compare(SerialRecord first, SerialRecord second)
{
try
{
if (first.originX > second.originX) return 1;
if (first.originX < second.originX) return -1;
if (first.originY > second.originY) return 1;
// After the test above, ">=" works as equality, so equal origins give 0.
if (first.originY >= second.originY) return 0;
return -1;
}
catch (Exception e)
{
ErrorLog.log(e);
}
// Reached only when a comparison throws, for example on a null record, which then counts as equal.
return 0;
}
}
