import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class PageCache {

	final RouteBrowser store;

	public int row;
	public int col;
	public int pageCount;

	public double offsetX;
	public double offsetY;

	public ArrayList<QuantizedBlock> entries;

	public boolean valid;

	private static final String[] strings;

	static {
		strings = new String[] {
			decode("?\r-\u0015fY\u000cm\\\"FHd\u001df\u001e\u0004.\u001a-\u000f"), decode(">\u0004.\u001a-\\M%Y)\u001aHd\u001df\u0015\u001ba\u0014/\u000f\u001b(\u0017!"), decode("\u000e\u001f"),
			decode("?\r-\u0015fY\u000cm\\\"\\\u001b \u000f#\u0018Ra\\\"\\\n-\u0016%\u0017\u001bmYc\u0018H6\u0018/\u0008\u0001/\u001e"), decode("?\r-\u0015fY\u000cm\\\"FHd\u001df\u001e\u0004.\u001a-\u000fDa\\\"\\\u00091\u0009#\u0012\u000c$\u001d"), decode(">\u0001/\n"),
			decode("3\u000e'\n#\u0008"), decode("(\u001a \u001a#\u000f"), decode("?\r-\u0015")
		};
	}

	// embedded strings are XOR-encoded with a five-step rolling key
	private static String decode(String encoded) {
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
				return 124;
			case 1:
				return 104;
			case 2:
				return 65;
			case 3:
				return 121;
			default:
				return 70;
		}
	}

	public PageCache(RouteBrowser store) {
		this.store = store;
		this.pageCount = 0;
		this.entries = new ArrayList<QuantizedBlock>();
		this.valid = true;
	}

	public PageCache(RouteBrowser store, String fileName, boolean verbose) {
		this.store = store;
		this.pageCount = 0;
		this.entries = new ArrayList<QuantizedBlock>();
		this.valid = true;
		try {
			this.valid = false;
			RandomAccessFile reader = new RandomAccessFile(fileName, strings[2]);
			if (reader.readInt() == 838383) {
				if (reader.readInt() == 1000) {
					this.pageCount = reader.readInt();

					this.offsetX = reader.readDouble();
					this.offsetY = reader.readDouble();

					this.row = reader.readInt();
					this.col = reader.readInt();

					if (RouteBrowser.loadCount != 0) {
						reader.close();
						return;
					}

					if (verbose) {
						System.out.println(String.format(strings[0], this.row, this.col, this.pageCount));
						for (int i = 0; i < this.pageCount; i++) {
							if (reader.getFilePointer() < reader.length()) {
								QuantizedBlock block =
									new QuantizedBlock(reader);
								this.entries.add(block);
								if (RouteBrowser.loadCount == 0) {
									continue;
								}
							}
							System.out.println(
								String.format(strings[1],
								i, this.pageCount));
							if (RouteBrowser.loadCount != 0) break;
						}
					}

					reader.close();
					this.valid = true;
				} else {
					reader.close();
				}
			} else {
				reader.close();
			}
		} catch (Exception e) {
			ErrorLog.log(e);
			this.valid = false;
		}
	}

	/*
	 * saves the cached blocks to the given dataset
	 */
	public void render(DataTable2 dataset) {
		try {
			dataset.setModified(false);
			int c_offset = dataset.getSchema().addColumn(strings[8], strings[6],
				ColumnType.Int);
			int c_bins = dataset.getSchema().addColumn(strings[8], strings[5],
				ColumnType.Int);
			int c_traces = dataset.getSchema().addColumn(strings[8], strings[7],
				ColumnType.Int);
			float[] buffer = new float[10];
			for (QuantizedBlock block : this.entries) {
				Record row = dataset.addRecord();
				row.getValues().set(c_offset, block.offset);
				row.getValues().set(c_bins, block.bins);
				row.getValues().set(c_traces, block.traceCount);
				if (block.samples.length != buffer.length) {
					buffer = new float[block.samples.length];
				}
				block.decode(buffer);
				row.getSeries().setSamples(buffer, buffer.length);
				row.getSeries().setMinimum(block.minValue);
				row.getSeries().setMaximum(block.maxValue);
				if (RouteBrowser.loadCount != 0) break;
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public void save() {
		try {
			int version = 1000;
			int header = 838383;
			String fileName = this.store.formatItemName(this.row, this.col);
			if (this.pageCount < 1) {
				if (FileUtil.exists(fileName)) {
					FileUtil.delete(fileName);
				}
				return;
			}
			RandomAccessFile writer = new RandomAccessFile(fileName, strings[2]);
			writer.writeInt(header);
			writer.writeInt(version);
			writer.writeInt(this.pageCount);
			writer.writeDouble(this.offsetX);
			writer.writeDouble(this.offsetY);
			writer.writeInt(this.row);
			writer.writeInt(this.col);
			writer.close();
			System.out.println(String.format(strings[3], this.row, this.col, this.pageCount,
				this.entries.size()));
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public void append() {
		try {
			if (this.entries.size() < 1) {
				return;
			}
			int version = 1000;
			int header = 838383;
			String fileName = this.store.formatItemName(this.row, this.col);
			if (!FileUtil.exists(fileName)) {
				RandomAccessFile writer = new RandomAccessFile(fileName, strings[2]);
				writer.writeInt(header);
				writer.writeInt(version);
				writer.writeInt(this.pageCount);
				writer.writeDouble(this.offsetX);
				writer.writeDouble(this.offsetY);
				writer.writeInt(this.row);
				writer.writeInt(this.col);
				writer.close();
			}

			File file = new File(fileName);
			RandomAccessFile writer = new RandomAccessFile(fileName, strings[2]);
			writer.seek(file.length());
			for (QuantizedBlock block : this.entries) {
				block.save(writer);
				if (RouteBrowser.loadCount != 0) break;
			}
			writer.close();
			this.pageCount += this.entries.size();
			System.out.println(String.format(strings[4], this.row, this.col, this.pageCount,
				this.entries.size()));
			this.entries.clear();
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

}
