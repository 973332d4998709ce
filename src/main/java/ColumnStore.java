import java.io.RandomAccessFile;

/**
 * Maps key triples to sequence numbers and stores them in four {@link Column2} objects.
 */
public class ColumnStore {
	
  public boolean useFirstKey = true;
  public boolean useSecondKey = true;

	/**
	 * Number of stored entries
	 */
	protected int size = 0;

	/**
	 * Sequence numbers
	 */
	protected Column2 firstColumn;

	/**
	 * First key level
	 */
	protected Column2 secondColumn;

	/**
	 * Second key level
	 */
	protected Column2 thirdColumn;

	/**
	 * Third key level
	 */
	protected Column2 fourthColumn;

	protected IndexMap<Integer> index = new IndexMap<Integer>();

	private static final String[] TEXTS;

	static {
		// encoded messages, each character xor-ed with a repeating key
		String[] encoded = { "&/", "\u00181S>", "\u001f=D(", "\u0007,\\/%;6", "\u001d6Y>4", "\u0007-[=%,", "\u001f=D{-8*X:(-xM))'=S/", "\u0018=K> f", "\u0018=K> g", "\u0018=K> e" };
		char[] key = { 84, 88, 61, 91, 76 };
		TEXTS = new String[encoded.length];
		for ( int n = 0; n < encoded.length; n++ ) {
			char[] chars = encoded[n].toCharArray();
			for ( int k = 0; k < chars.length; k++ ) {
				chars[k] ^= key[k % key.length];
			}
			TEXTS[n] = new String(chars).intern();
		}
	}

	public int getSize() {
		return size;
	}

	public ColumnStore() {

		try {

			firstColumn = new Column2(TEXTS[4]);

			secondColumn = new Column2(TEXTS[9]);
			thirdColumn = new Column2(TEXTS[7]);
			fourthColumn = new Column2(TEXTS[8]);
		} catch (Exception e) {
			ErrorHandler.handle(e);
		}
	}

	/**
	 * Adds two key columns to the dataset and fills both of them
	 * with the key computed from the fields of each row.
	 */
	public void fillColumns(DataTable2 dataset, String cat2) {

		try {

			int firstKeyColumn = dataset.getSchema().addColumn(TEXTS[2], cat2 + TEXTS[4], ColumnType.Int);
			
			int secondKeyColumn = dataset.getSchema().addColumn(cat2, cat2 + TEXTS[4], ColumnType.Int);

			// indices of the key fields, -9999 where the field is absent
			int layer2Field = -9999;
			int layer1Field = -9999;
			int layer3Field = -9999;
		
			if ( dataset.getSchema().hasColumn(cat2, TEXTS[3]) ) {
				layer2Field = dataset.getSchema().findColumn(cat2, TEXTS[3]);
			}
			
			if ( dataset.getSchema().hasColumn(cat2, TEXTS[1]) ) {
				layer1Field = dataset.getSchema().findColumn(cat2, TEXTS[1]);
			}
			
			if ( dataset.getSchema().hasColumn(cat2, TEXTS[5]) ) {
				layer3Field = dataset.getSchema().findColumn(cat2, TEXTS[5]);
			}

			for (int rec = 0; rec < dataset.getRowCount(); rec++) {

				Row column = dataset.getRecord(rec).getValues();
	
				int layer2Value = -9999;
				int layer1Value = -9999;
				int layer3Value = -9999;

				if ( layer2Field >= 0 ) {
					layer2Value = column.getInt(layer2Field);
				}
			
				if ( layer1Field >= 0 ) {
					layer1Value = column.getInt(layer1Field);
				}
				
				if ( layer3Field >= 0 ) {
					layer3Value = column.getInt(layer3Field);
				}
				
				int key = computeKey(layer1Value, layer2Value, layer3Value);
	
				column.setInt(firstKeyColumn, key);
				column.setInt(secondKeyColumn, key);
			}
		} catch (Exception e) {
			ErrorHandler.handle(e);
		}
	}

	public void load(String path) {

		try {

			RandomAccessFile in = new RandomAccessFile(path, TEXTS[0]);
			
			try {
				
				int version;
				version = in.readInt();
				
				if ( version == 1000 ) {
					
					size = in.readInt();

					useFirstKey = in.readBoolean();
					useSecondKey = in.readBoolean();
					
					// layer 1
					firstColumn.readFrom(in);

					// layer 2
					secondColumn.readFrom(in);

					// layer 3
					thirdColumn.readFrom(in);

					// layer 4
					fourthColumn.readFrom(in);
				}
			} catch (Exception e) {
				throw e;
			}
			
			in.close();
			
			for (int rec = 0; rec < size; rec++) {
				
				int l1 = firstColumn.getInt(rec);
				int l2 = secondColumn.getInt(rec);
				int l3 = thirdColumn.getInt(rec);
				int l4 = fourthColumn.getInt(rec);

				index.put(new Integer(l1), l2, l3, l4);
			}
		} catch (Exception e) {
			ErrorHandler.handle(e);
		}
	}

	public void save(String path) {

		try {

			RandomAccessFile out = new RandomAccessFile(path, TEXTS[0]);
			
			try {
				
				// write version tag first
				int version = 1000;
				out.writeInt(version);
				
				if ( version == 1000 ) {
					
					out.writeInt(size);
					
					out.writeBoolean(useFirstKey);
					out.writeBoolean(useSecondKey);
					
					// layer 1
					firstColumn.writeTo(out);

					// layer 2
					secondColumn.writeTo(out);

					// layer 3
					thirdColumn.writeTo(out);

					// layer 4
					fourthColumn.writeTo(out);
				}
			} catch (Exception e) {
				throw e;
			}
			
			out.close();
		} catch (Exception e) {
			ErrorHandler.handle(e);
		}
	}

	public int computeKey(int key_layer_1, int key_layer_2, int key_layer_3) throws Exception {
		
		try {
			
			int intermediate = -9999;

				if ( !useFirstKey ) {
					key_layer_1 = -9999;
				}
				
				if ( !useSecondKey ) {
					key_layer_3 = -9999;
				}
				
				intermediate = index.get(key_layer_1, key_layer_2, key_layer_3).intValue();

			return intermediate;
		} catch (Exception e) {
			ErrorHandler.handle(e);
			throw e;
		}
	}
	
	public void add(int sequence, int l1, int l2, int l3) throws Exception {

		try {
			
			// 0. ignore first key if not requested
			if ( !useFirstKey ) {
				l1 = -9999;
			}

			// 1. ignore last key if not requested
			if ( !useSecondKey ) {
				l3 = -9999;
			}

			// 2. reject keys already present in index
			if ( index.contains(l1, l2, l3) ) {
				throw new Exception(TEXTS[6]);
			}
			
			// 3. store sequence and keys in the columns
			firstColumn.setInt(size, sequence);
			secondColumn.setInt(size, l1);
			thirdColumn.setInt(size, l2);
			fourthColumn.setInt(size, l3);
			
			size++;

			// full key
			index.put(new Integer(sequence), l1, l2, l3);
		} catch (Exception e) {
			ErrorHandler.handle(e);
			throw e;
		}
	}
}
