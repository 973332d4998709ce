import java.util.Comparator;

/**
 * Sorts records, field values of which are of integer type, first by the first key then by the second.
 */
public class IntFieldComparator implements Comparator<Row> {

	public int primaryKey = 0;
	public int secondaryKey = 0;

	/**
	 * Sorts records, field values of which are of integer type.
	 */
	public int compare(Row a, Row b) {

		try {

			int aPrimary = a.getColumn().getInt(primaryKey);
			int bPrimary = b.getColumn().getInt(primaryKey);

			if (aPrimary > bPrimary) { return 1; }

			if (aPrimary < bPrimary) { return -1; }

			int aSecondary = a.getColumn().getInt(secondaryKey);
			int bSecondary = b.getColumn().getInt(secondaryKey);

			if (aSecondary > bSecondary) { return 1; }

			return aSecondary < bSecondary ? -1 : 0;
		} catch (Exception e) {
			ErrorHandler.handle(e);
		}

		return 0;
	}
}
