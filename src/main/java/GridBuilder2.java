public class GridBuilder2 extends BaseTask 
{
	protected IndexMap<CacheEntry> firstCache; 
	protected IndexMap<CacheEntry> secondCache;

	public static int errorCount = 0;

	private static final String[] strings;

	// decodes the XOR-masked string table
	static {
		String[] list = new String[7];
		int j = 0;
		String s = "9\u0000d\u001ed\u001d\u0000u(y\n\u0011n\u0014c";
		int o = -1;

		MAIN_CYCLE: while (true) {
			int operation = o;
			char[] chars = s.toCharArray();

			for (int i = 0, m = chars.length; i < m; i++) {
				chars[i] ^= (i % 5) == 0 ? 'k'
						: (i % 5) == 1 ? 'e'
								: (i % 5) == 2 ? '\u0007'
										: (i % 5) == 3 ? '{' : '\r';
			}

			String r = new String(chars).intern();

			switch (operation) {
			case 0:
				list[j] = r;
				j = 2;
				s = "(\nr\u0015y\u0002\u000b`[a\u0002\u0013b[y\u0019\u0004d\u001e~";
				o = 1;
				continue MAIN_CYCLE;
			case 1:
				list[j] = r;
				j = 3;
				s = "8\nr\u0009n\u000e6s\u001ay\u0002\ni";
				o = 2;
				continue MAIN_CYCLE;
			case 2:
				list[j] = r;
				j = 4;
				s = "\u0007\u000cq\u001eR\u0008\nr\u0015y";
				o = 3;
				continue MAIN_CYCLE;
			case 3:
				list[j] = r;
				j = 5;
				s = "8\u0011f\u000fd\u0004\u000b";
				o = 4;
				continue MAIN_CYCLE;
			case 4:
				list[j] = r;
				j = 6;
				s = "(\nr\u0015yK\u0009n\rhK\u0011u\u001an\u000e\u0016'\u000bh\u0019El\u001et";
				o = 5;
				continue MAIN_CYCLE;
			case 5:
				list[j] = r;
				break MAIN_CYCLE;
			default:
				list[j] = r;
				j = 1;
				s = "\u000c\u0017n\u001f";
				o = 0;
				continue MAIN_CYCLE;
			}
		}
		strings = list;
	}

	// ====================================
	public GridBuilder2() {
		super();
		this.firstCache = new IndexMap<CacheEntry>();
		this.secondCache = new IndexMap<CacheEntry>();
		this.modal = false;
		this.flags = 512;

		this.enabled = true;
		this.name = strings[6];
		this.enabled = true;

		if (errorCount != 0)
			AppContext.errorFlag++;

	}

	// ===================================================
	protected void fillColumn(IndexMap<CacheEntry> cache, DataTable3 table) {
		try {

			int stationColumn = table.getColumnIndex(strings[5]);
			int countColumn = table.addColumn(strings[4], ColumnType.Int);

			for (int i = 0; i < table.getRowCount(); i++) {
				int value = table.getInt(i, stationColumn);

				int c = 0;

				if (cache.contains(value)) {
					c = cache.get(value).count;
				}

				table.setInt(i, countColumn, c);

				if (errorCount != 0)
					break;
			}

			AppContext.getInstance().refresh();
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	// ===============================================================
	// the live traces (grid above 0.1) counted by SourceStation into the Station table's live_count, by
	// ReceiverStation into the Receiver table's (both keyed by their Station column)
	@Override
	public boolean execute(TextWriter writer) {

		try {

			AppContext main = AppContext.getInstance();
			DataTable table = main.getTableSource().getTable();

			int sourceColumn = -9999;
			if (table.hasColumn(strings[3]))
				sourceColumn = table.getColumnIndex(strings[3]);

			int receiverColumn = -9999;
			if (table.hasColumn(strings[0]))
				receiverColumn = table.getColumnIndex(strings[0]);

			int gridColumn = table.getColumnIndex(strings[1]);

			writer.writeLabel(strings[2]);
			for (int i = 0; i < table.getRowCount(); i++) {
				if (table.getFloat(i, gridColumn) > 0.1f) {
					int sourceStation = table.getInt(i, sourceColumn);

					try {

						if (firstCache.contains(sourceStation) == false) {
							CacheEntry newEntry = new CacheEntry(this, sourceStation);
							firstCache.put(newEntry, sourceStation);
						}
					} finally {
					}

					firstCache.get(sourceStation).increment();

					int receiverStation = table.getInt(i, receiverColumn);

					try {

						if (secondCache.contains(receiverStation) == false) {
							CacheEntry newEntry = new CacheEntry(this, receiverStation);
							secondCache.put(newEntry, receiverStation);
						}
					} finally {
					}

					secondCache.get(receiverStation).increment();
				}

				try {

					if (i % 50000 == 0)
						writer.writeNumber(100.0 * i / (2L * table.getRowCount()));
				} finally {
				}

				if (errorCount != 0)
					break;
			}

			fillColumn(secondCache, main.getSecondTable());
			fillColumn(firstCache, main.getFirstTable());

			return true;
		} catch (Exception ex) {
			ErrorLog.log(ex);
			this.errorMessage = ex.getMessage();
			this.failed = true;
			if (AppContext.errorFlag != 0)
				errorCount++;
			return false;
		}
	} // end compute
} // end class definition
