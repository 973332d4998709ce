/*
 * Splits a source table into labelled PageListItem pages. setSource stores the table and drops old
 * items, then reset, buildChunks or buildRange rebuild the items from it. Each builder first sets
 * the list label and clears items, so only the latest build's pages remain, and with no source the
 * list stays empty. Builders log errors and then rethrow them.
 */
import java.util.ArrayList;

public class PageList {

	public String label = "";
	protected DataTable2 source = null;
	public ArrayList<PageListItem> items = new ArrayList<PageListItem>();

	private static final String[] strings;

	static {
		strings = new String[] {
			decode(",:0icm~x&1z"), decode("K'*;)~~i&3g*"), decode("^6e%#)*k+*l"),
			decode("H2fi4f)y"), decode("G1d,")
		};
	}

	// embedded strings are XOR-encoded with a five-step rolling key
	private static String decode(String encoded) {
		// Each char is XORed with keyAt(i), whose key cycles every five positions.
		char[] chars = encoded.toCharArray();
		int i = 0;
		do {
			chars[i] = (char) (chars[i] ^ keyAt(i));
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	private static int keyAt(int index) {
		switch (index % 5) {
			case 0:
				return 9;
			case 1:
				return 94;
			case 2:
				return 10;
			case 3:
				return 73;
			default:
				return 70;
		}
	}

	public String getItemLabel(int index) {
		String resp = strings[4];
		// An index out of range is caught and logged, and the fixed default label is returned
		// instead.
		try {
			resp = this.items.get(index).label;
		} catch (Exception e) {
			ErrorLog.log(e);
		}
		return resp;
	}

	public void reset() throws Exception {
		try {
			this.label = strings[2];
			this.items.clear();
			if (this.source == null) {
				return;
			}
			// With a source set, the list holds exactly one item covering the whole table.
			PageListItem item = new PageListItem(this);
			item.dataset = this.source;
			item.label = strings[3];
			this.items.add(item);
		} catch (Exception e) {
			ErrorLog.log(e);
			throw e;
		}
	}

	public void buildChunks(int rowCount) throws Exception {
		try {
			this.label = strings[1];
			this.items.clear();
			if (this.source == null) {
				return;
			}
			// Page size is clamped to 10..1000; for example, 25 rows with a request of 5 gives
			// size 10 and pages starting at 0, 10 and 20.
			rowCount = Math.max(10, rowCount);
			rowCount = Math.min(1000, rowCount);
			for (int i = 0; i < this.source.getRowCount(); i = i + rowCount) {
				PageListItem item = new PageListItem(this);
				item.dataset = DatasetFilters.range(this.source, i, rowCount);
				// The 1-based first row is joined to the end taken from the slice's own row count,
				// so a short final page shows its real end.
				item.label = Integer.toString(i + 1) + "" + Integer.toString(i
					+ item.dataset.getRowCount());
				this.items.add(item);
				// Dataset.breakFlag ends building early, keeping the pages made so far.
				if (Dataset.breakFlag) break;
			}
		} catch (Exception e) {
			ErrorLog.log(e);
			throw e;
		}
	}

	public void buildRange(String column1, String column2) throws Exception {
		try {
			this.label = column1 + "" + column2;
			this.items.clear();
			if (this.source == null) {
				return;
			}
			// One page per distinct value of the two columns; if none are found, items stay empty.
			ArrayList<Integer> msrValues = DatasetFilters.distinctValues(this.source, column1, column2);
			if (msrValues.size() < 1) {
				return;
			}
			for (int value : msrValues) {
				PageListItem item = new PageListItem(this);
				item.value = value;
				item.dataset = DatasetFilters.select(this.source, column1, column2, value);
				item.label = String.format(strings[0], value, item.dataset.getRowCount());
				this.items.add(item);
				if (Dataset.breakFlag) break;
			}
		} catch (Exception e) {
			ErrorLog.log(e);
			throw e;
		}
	}

	public DataTable2 getSource() {
		return this.source;
	}

	public void setSource(DataTable2 source) {
		try {
			// Old items belong to the previous source, so they are dropped and must be rebuilt.
			this.items.clear();
			this.source = source;
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

}
