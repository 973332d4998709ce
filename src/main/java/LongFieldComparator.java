import java.util.Comparator;

/**
 * Sorts records, field values of which are of long type, first by the first key then by the second.
 * 
 * The keys required to be set up, if defaults are not appropriate.
 */

public class LongFieldComparator implements Comparator<Row> {

	/**
	 * Index of key to sort first
	 */
	public int primaryKey = 0;
	
	/**
	 * Optional key to sort second (secondary -- if primary keys are equal)
	 */
	public int secondaryKey = 0;

	/**
	 * Sorts records, field values of which are of long type.
	 */
	public int compare(Row a, Row b) {

		try {
			
			long aPrimary = a.getColumn().getLong(primaryKey);
			long bPrimary = b.getColumn().getLong(primaryKey);

			if (aPrimary > bPrimary) { return 1; }

			if (aPrimary < bPrimary) { return -1; }

			long aSecondary = a.getColumn().getLong(secondaryKey);
			long bSecondary = b.getColumn().getLong(secondaryKey);

			if (aSecondary > bSecondary) { return 1; }

			return aSecondary < bSecondary ? -1 : 0;
		} catch (Exception e) {
			ErrorHandler.handle(e);
		}

		return 0;
	}
}
