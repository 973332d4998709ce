/*
 * Orders rows ascending by the double in column keyIndex, treating a failed read as equal after
 * reporting it.
 */
import java.util.Comparator;

public class DoubleKeyComparator implements Comparator<Row> {

	public int keyIndex = 0;

	@Override
	public int compare(Row row1, Row row2) {
		
		try {
			
			double key1 = row1.getColumn().getDouble(keyIndex);
			double key2 = row2.getColumn().getDouble(keyIndex);

			if (key1 > key2) {
				return 1;
			} else {

				if (key1 < key2) {
					return -1;
				} else {
					// NaN also lands here.
					return 0;
				}
			}
		} catch (Exception e) {
			ErrorHandler.handle(e);
			return 0;
		}
	}
}
