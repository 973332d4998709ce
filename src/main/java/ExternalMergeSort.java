/*
 * Sorts the rows of the current table by one or two integer key columns with an external merge
 * sort, then writes an index of the distinct key pairs. execute derives the paths and sizes,
 * findMaxSampleCount fixes the record width, and buildRuns fills reusable SerialRecord slots,
 * spilling each full batch as a run file. mergeAll or mergeInTwoPasses then combines the runs
 * through merge into outputPath, and buildIndex scans that sorted file. The runs list, reader
 * pool, output buffer, record size and progress counters are shared instance state, so these steps
 * must run in that order on one instance.
 */
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class ExternalMergeSort extends BaseTask
{
	public static int counter;
	
	/**
	 * 1 sorts by firstKey alone, with the second sort value left at 0; 2 also looks up secondKey
	 * and uses it to break ties.
	 */
	public int mode = 2;

	public String firstKey = null;

	public String secondKey = null;

	protected String workDir = "";

	protected String outputPath = "";

	protected String indexPath = "";

	protected String tempDir = "";

	/**
	 * Largest settings count over all records; execute reports failure when it stays below 1.
	 */
	protected int maxSampleCount = 0;

	/**
	 * Bytes per serialized record, set to SerialRecord.DATA_OFFSET plus two bytes per sample. With
	 * maxSampleCount 500 this is DATA_OFFSET + 1000.
	 */
	protected int recordSize = 0;

	/**
	 * Size of readBuffer, rounded down in execute to a whole number of records.
	 */
	protected int bufferSize;

	/**
	 * One reusable slot per record in a run, so the slot count is the length of each full run.
	 */
	protected ArrayList<SerialRecord> buffers = new ArrayList<SerialRecord>();

	protected ByteBuffer readBuffer;

	protected long totalRecords;

	/**
	 * Records the merge phase will write: totalRecords for one pass, twice that for two passes.
	 * Progress is doneWork / totalWork.
	 */
	protected long totalWork;

	protected long doneWork = 0;

	protected int outBufferSize;

	protected int outBufferRecords;

	/**
	 * Single staging area shared by every merge call; its path is reassigned before each call.
	 */
	protected OutputBuffer outBuffer = new OutputBuffer(this);

	/**
	 * Bytes each RunReader buffer holds, rounded to whole records; getReader needs it set before
	 * first use.
	 */
	protected int chunkSize;

	protected int chunkRecords;

	/**
	 * Pool reused across merges by position, so buffers are allocated once per slot.
	 */
	protected ArrayList<RunReader> readers = new ArrayList<RunReader>();

	protected ArrayList<SpillFile> runs = new ArrayList<SpillFile>();

	private static final String[] strings;

	// Decodes the XOR-obfuscated string table.
	static
	{
		String[] encoded = { "mx h/Je3\u007fjM70e/Ur+o", "lr1s}Zdro`Lc7x/Wy&s/Lb<o5\u001e", "mx hfPprnzPd", "Lb<", "Vr3xjL", "Sr {j", "\u0010d=n{[s", "Mx hP", "|b;pkWy5<fPs7d", "\u0010~<xjF", "Jr?l", "sr {fPprnzPd", "pxrh}_t7<}[t=nkM7&s/Mx h", "lr3xfPprnj]x x|", "mx hjZ74uc[7;o/Qb&<`X7=nk[e", "lr1s}Z71szPcrsi\u001ec:y/Mx hjZ74uc[76uiXr o", "L`", "sr {jZ7 ylQe6<lQb<h/Z~4zjLd", "pxrnzP7&s/Sr {j\u001eq sb" };

		strings = new String[encoded.length];

		for (int i = 0; i < encoded.length; i++)
		{
			strings[i] = decode(encoded[i]);
		}
	}

	private static String decode(String s)
	{
		char[] chars = s.toCharArray();

		int i = 0;

		do
		{
			int key;

			// Each character is XORed with one of five fixed keys, chosen by its position modulo
			// 5; the result is interned.
			switch (i % 5)
			{
				case 0:
					key = 62;
					break;
				case 1:
					key = 23;
					break;
				case 2:
					key = 82;
					break;
				case 3:
					key = 28;
					break;
				default:
					key = 15;
					break;
			}

			chars[i] = (char) (chars[i] ^ key);

			i++;
		}
		while (i < chars.length);

		return new String(chars).intern();
	}

	public ExternalMergeSort(String firstKey, String secondKey)
	{
		try
		{
			this.firstKey = firstKey;

			// A null secondKey selects single-key mode; a non-null one selects two-key mode.
			if (secondKey == null)
			{
				this.mode = 1;

				this.secondKey = null;
			}

			if (secondKey != null || ExternalMergeSort.counter != 0)
			{
				this.mode = 2;

				this.secondKey = secondKey;
			}

			this.enabled = true;

			this.name = strings[0];

			this.modal = false;

			this.flags = 1024;
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}

	public void findMaxSampleCount(TextWriter output) throws Exception
	{
		int flow = ExternalMergeSort.counter;
		
		try 
		{
			ArrayList<RecordInfo> records = AppContext.getInstance().getRecords();

			// Reset before the scan so an empty record list leaves 0, which execute treats as
			// failure.
			this.maxSampleCount = 0;

			for (RecordInfo record : records)
			{
				this.maxSampleCount = Math.max(record.settings.getCount(), this.maxSampleCount);
				
				if (flow != 0) break;
			}
		}
		catch (Exception e)
		{
			ErrorLog.log(e);

			throw e;
		}
	}

	public void buildRuns(TextWriter output) throws Exception
	{
		int flow = ExternalMergeSort.counter;

		try 
		{
			AppContext context = AppContext.getInstance();

			DataTable table = context.getTableSource().getTable();

			this.totalRecords = table.getRowCount();

			DataTable2 data = new DataTable2();

			output.writeLabel(strings[2]);

			int count = 0;

			// Rows are loaded in pages of this many. count advances by the full page size even
			// when the last page is short: with 2500 rows, pages start at 0, 1000 and 2000, and
			// the last holds 500 rows.
			int length = 1000;

			int buffered = 0;

			int runSize = 1;

			int i = 0;

			while (!this.cancelled && count < table.getRowCount())
			{
				output.writeNumber(100.0 * count / table.getRowCount());

				data.clear(false);

				System.gc();

				System.gc();

				context.loadRows(data, (long) count, length, true);

				int id1 = data.getSchema().findColumn(strings[4], this.firstKey);

				// Negative sentinel so the id2 >= 0 test below leaves value2 at 0 when only one
				// key is used.
				int id2 = -9999;

				if (mode == 2)
				{
					id2 = data.getSchema().findColumn(strings[4], this.secondKey);
				}

				for (int j_ = 0; j_ < data.getRowCount(); j_++)
				{
					Record record = data.getRecord(j_);

					// j_ is relative to the loaded page, so the page start is added to get the
					// table row position.
					int rowIndex = j_ + count;

					int value1 = record.getValues().getInt(id1);

					int value2 = 0;

					if (id2 >= 0)
					{
						value2 = record.getValues().getInt(id2);
					}

					buffers.get(buffered).setFields(value1, value2, rowIndex, record.getSeries());

					buffered++;

					// When every slot is filled, the batch becomes a numbered run and the slots
					// are reused from the start.
					if (buffered >= buffers.size())
					{
						i += buffered;

						SpillFile run = new SpillFile(this, strings[3], runSize, buffered);

						runs.add(run);

						buffered = 0;

						runSize++;
					}

					if (flow != 0) break;
				}

				count += length;

				if (flow != 0) break;
			}

			// The leftover partial batch becomes the final run, so no run is created empty.
			if (buffered > 0)
			{
				i += buffered;

				SpillFile run = new SpillFile(this, strings[3], runSize, buffered);

				runs.add(run);

				runSize++;
			}

			// i is the total number of records handed to run files.
			System.out.println(strings[1] + i);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);

			throw e;
		}
	}

	@SuppressWarnings("resource")
	public void merge(ArrayList<RunReader> group, TextWriter output) throws Exception
	{
		int flow = ExternalMergeSort.counter;

		try 
		{
			int expected = 0;

			int written = 0;

			// Each reader's record count comes from its file length divided by recordSize; the
			// file is closed again, the position reset and the first chunk loaded. expected sums
			// the counts for the final check.
			for (RunReader r : group)
			{
				r.file = new RandomAccessFile(r.path, strings[16]);

				r.count = (int) (r.file.length() / recordSize);

				r.file.close();
				
				r.position = 0;
				
				r.loadChunk();
				
				expected += r.count;
				
				if (flow != 0) break;
			}

			outBuffer.used = 0;

			outBuffer.file = new RandomAccessFile(outBuffer.path, strings[16]);

			// Readers whose first chunk is empty are dropped so the selection loop only sees
			// readers with records.
			for (int i = group.size() - 1; i >= 0; i--)
			{
				RunReader r = group.get(i);
				
				if (r.available < 1) group.remove(i);

				if (flow != 0) break;
			}

			while (group.size() > 0)
			{
				int bestRun = -9999, minval1 = Integer.MAX_VALUE, minval2 = Integer.MAX_VALUE;

				// Scans from the last reader to the first with strict comparisons, so among equal
				// (value1, value2) pairs the reader with the highest group index wins.
				for (int i = group.size() - 1; i >= 0; i--)
				{
					RunReader r = group.get(i);
					
					if (r.available > 0 && r.current < r.available)
					{
						int j = r.current * recordSize;

						int value1 = r.buffer.getInt(j + SerialRecord.OFFSET_A);

						int value2 = r.buffer.getInt(j + SerialRecord.OFFSET_B);

						if (value1 < minval1)
						{
							minval1 = value1;
							minval2 = value2;
							bestRun = i;
						}
						else if ((value1 == minval1) && (value2 < minval2))
						{
							minval2 = value2;
							bestRun = i;
						}
					}
					
					if (flow != 0) break;
				}

				// A negative bestRun means no remaining reader offered a record.
				if (bestRun < 0) throw new Exception(strings[18]);

				RunReader r = group.get(bestRun);

				int j = r.current * recordSize;

				int j_ = outBuffer.used * recordSize;

				byte[] bufIn = r.buffer.array();

				byte[] bufOut = outBuffer.buffer.array();

				// The winning record is copied byte for byte into the next free slot of the output
				// buffer.
				for (int position = 0; position < recordSize; position++)
				{
					bufOut[position + j_] = bufIn[position + j];

					if (flow != 0) break;
				}

				outBuffer.used = outBuffer.used + 1;
				
				// A full output buffer is written as outBufferSize bytes, which execute rounded to
				// whole records, and progress is updated.
				if (outBuffer.used >= outBufferRecords)
				{
					if (this.cancelled) return;

					written = written + outBuffer.used;

					outBuffer.file.write(outBuffer.buffer.array(), 0, outBufferSize);
					
					doneWork = doneWork + outBuffer.used;
					
					output.writeNumber(100.0 * doneWork / totalWork);
					
					outBuffer.used = 0;
				}

				r.current++;
				
				// Readers whose chunk is used up are refilled, and readers with nothing left are
				// removed, so the loop ends once every run is drained.
				for (int i = group.size() - 1; i >= 0; i--)
				{
					RunReader reader = group.get(i);
							
					if (reader.current >= reader.available) reader.loadChunk();
					
					if (reader.available < 1) group.remove(i);
					
					if (flow != 0) break;
				}

				if (flow != 0) break;
			}

			// Flushes the partial final buffer, writing only the used records.
			if (outBuffer.used > 0)
			{
				written = written + outBuffer.used;

				outBuffer.file.write(outBuffer.buffer.array(), 0, outBuffer.used * recordSize);
				
				doneWork = doneWork + outBuffer.used;

				output.writeNumber(100.0 * doneWork / totalWork);
				
				outBuffer.used = 0;
			}
		
			outBuffer.file.close();

			// A count mismatch between records read and written is raised as an error.
			if (written != expected) throw new Exception(strings[17]);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);

			throw e;
		}

		if (AppContext.sharedCounter != 0)
		{
			flow++;

			ExternalMergeSort.counter = flow;
		}
	}

	protected RunReader getReader(int index) throws Exception
	{
		int flow = ExternalMergeSort.counter;

		try
		{
			// Grows the pool lazily; each new reader gets a chunkSize buffer.
			while (index >= readers.size())
			{
				RunReader reader = new RunReader(this);
				
				reader.buffer = ByteBuffer.allocate(chunkSize);
				
				readers.add(reader);
							
				if (flow != 0) break;
			}
			
			return readers.get(index);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);

			throw e;
		}
	}

	public void mergeAll(TextWriter output) throws Exception
	{
		int flow = ExternalMergeSort.counter;
		
		try
		{
			// A single pass writes each record once.
			this.totalWork = totalRecords;
			
			ArrayList<RunReader> group = new ArrayList<RunReader>();
			
			for (int i = 0; i < runs.size(); i++)
			{
				RunReader reader = getReader(i);
				
				reader.path = runs.get(i).path;
				
				group.add(reader);
				
				if (flow != 0) break;
			}
	
			this.outBuffer.path = this.outputPath;
			
			merge(group, output);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
			
			throw e;
		}
	}

	/**
	 * Merges runs in groups of floor(sqrt(runs)) into temporary files, then merges those files
	 * into outputPath. With 20 runs, groups of 4 start at 0, 4, 8, 12 and 16, giving 5 temporary
	 * files for the second pass. execute calls this only for more than 12 runs, so groups hold at
	 * least 3.
	 */
	public void mergeInTwoPasses(TextWriter output) throws Exception
	{
		int flow = ExternalMergeSort.counter;
		
		try 
		{
			// Each record is written twice, once per pass.
			this.totalWork = 2L * totalRecords;
			
			int mergeCount = (int) Math.sqrt(runs.size());
			
			ArrayList<RunReader> group = new ArrayList<RunReader>();
			
			ArrayList<String> tempFiles = new ArrayList<String>();
			
			for (int i = 0; i < runs.size();)
			{
				group.clear();
				
				for (int j = 0; j < mergeCount; j++)
				{
					int group_ = i + j;
					
					if (group_ < runs.size())
					{
						RunReader reader = getReader(j);
						
						reader.path = runs.get(group_).path;
						
						group.add(reader);
					}
					
					if (flow != 0) break;
				}
				
				// The temporary file name ends with the index of the group's first run.
				this.outBuffer.path = this.tempDir + "/" + strings[5] + Integer.toString(i);
				
				tempFiles.add(this.outBuffer.path);
				
				// Advanced before merge because merge removes drained readers from group, which
				// would shrink its size.
				i += group.size();
				
				merge(group, output);
				
				if (flow != 0) break;
			}
			
			// merge empties group, so it can be refilled here with pool readers pointing at the
			// temporary files.
			for (int i = 0; i < tempFiles.size(); i++)
			{
				RunReader reader = getReader(i);
				
				reader.path = tempFiles.get(i);
				
				group.add(reader);
				
				if (flow != 0) break;
			}
			
			this.outBuffer.path = this.outputPath;
			
			merge(group, output);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
			
			throw e;
		}
	}

	public void buildIndex(TextWriter output) throws Exception
	{
		int flow = ExternalMergeSort.counter;
		
		try
		{			
			AppContext.getInstance();

			RandomAccessFile file = new RandomAccessFile(outputPath, strings[16]);

			int recordCount = (int) (file.length() / recordSize);

			// A count mismatch is only printed; indexing continues.
			if (totalRecords != recordCount) System.out.println(strings[15]);

			// Records that fit in readBuffer per read.
			int size1 = bufferSize / recordSize;

			int size2 = size1 * recordSize;

			boolean unique = true;
			
			SaveRecord save = null;

			int processed = 0;
			
			IndexMap dups = new IndexMap();
			
			while (!this.cancelled && (processed < recordCount))
			{
				int i = Math.min(recordCount - processed, size1);
				
				file.read(readBuffer.array(), 0, i * recordSize);
				
				for (int j = 0; j < i; j++)
				{
					int offset = j * recordSize;
					
					int idp1 = readBuffer.getInt(offset + SerialRecord.OFFSET_A);
					
					int idp2 = readBuffer.getInt(offset + SerialRecord.OFFSET_B);
					
					// The first record opens the first key group.
					if (unique)
					{
						unique = false;
						save = new SaveRecord(idp1, idp2);
						save.flags = 1;
						// timestamp holds the file position of the group's first record; flags
						// counts its records.
						save.timestamp = (j + processed);
						dups.put(save, idp1, idp2);
						
						if (flow == 0) continue;

						AppContext.sharedCounter++;
					}

					// A record matching the current group's rows and cols extends that group.
					if (idp1 == save.rows && idp2 == save.cols)
					{
						save.flags++;
					}
					else
					{
						// A key seen earlier but not adjacent means the file is not sorted, so it
						// is rejected.
						if (dups.contains(idp1, idp2)) throw new Exception(strings[14]);

						save = new SaveRecord(idp1, idp2);
						save.flags = 1;
						save.timestamp = (j + processed);
						dups.put(save, idp1, idp2);

						if (flow != 0) save.flags++;
					}

					if (flow != 0) break;
				}

				processed += i;
				
				output.writeNumber(100.0 * processed / recordCount);
				
				if (flow != 0) break;
			}

			file.close();

			ArrayList<SaveRecord> index = new ArrayList<SaveRecord>(dups.values());

			RandomAccessFile indexFile = new RandomAccessFile(indexPath, strings[16]);

			int version = 1000;

			// Header: version, maxSampleCount, recordSize and entry count, followed by each entry.
			indexFile.writeInt(version);

			if (version == 1000) 
			{
				indexFile.writeInt(maxSampleCount);

				indexFile.writeInt(recordSize);

				indexFile.writeInt(index.size());

				for (SaveRecord item : index)
				{
					item.write(indexFile);

					if (flow != 0) break;
				}
			}
			
			indexFile.close();
		}
		catch (Exception e)
		{
			ErrorLog.log(e);

			throw e;
		}
	}

	@Override
	public boolean execute(TextWriter output)
	{
		int flow = ExternalMergeSort.counter;
		
		try 
		{
			AppContext context = AppContext.getInstance();

			String name;

			if (mode == 1 && flow == 0)
			{
				name = strings[7] + firstKey;
			}
			else
			{
				name = strings[7] + firstKey + "" + secondKey;
			}

			// The work directory is named from a fixed prefix plus the key name or names, under
			// the application data directory.
			this.workDir = FileUtil.combine(context.getDataDirectory(), name);

			this.tempDir = FileUtil.combine(this.workDir, strings[10]);

			FileUtil.createDirectories(this.tempDir);

			this.outputPath = this.workDir + "" + strings[6];

			this.indexPath = this.workDir + "" + strings[9];

			findMaxSampleCount(output);

			if (this.maxSampleCount < 1)
			{
				this.errorMessage = strings[12];

				this.failed = true;
				
				return false;
			}

			output.writeLabel(strings[13]);

			// Record width grows with the widest sample set found.
			this.recordSize = SerialRecord.DATA_OFFSET + 2 * this.maxSampleCount;

			// About 60 MB, trimmed to whole records: with recordSize 1000, that is 60000 records
			// per run.
			this.bufferSize = 60 * 1000 * 1000;

			int recordsPerBuffer = (this.bufferSize / this.recordSize);

			this.bufferSize = recordsPerBuffer * this.recordSize;

			this.readBuffer = ByteBuffer.allocate(this.bufferSize);

			for (int i = 0; i < recordsPerBuffer; i++)
			{
				this.buffers.add(new SerialRecord(this.maxSampleCount));
				
				if (flow != 0) break;
			}

			if (!this.cancelled)
			{
				this.buildRuns(output);
			}

			// Per-reader chunks of about 10 MB and an output buffer of about 40 MB, each trimmed
			// to whole records.
			this.chunkSize = 10 * 1000 * 1000;

			this.chunkRecords = this.chunkSize / this.recordSize;

			this.chunkSize = this.recordSize * this.chunkRecords;

			this.outBufferSize = 40 * 1000 * 1000;

			this.outBufferRecords = this.outBufferSize / this.recordSize;

			this.outBufferSize = this.recordSize * this.outBufferRecords;

			this.outBuffer.buffer = ByteBuffer.allocate(this.outBufferSize);

			output.writeLabel(strings[11]);

			// More than one and at most 12 runs merge in one pass, more than 12 use two passes, a
			// single run is copied as is, and no runs skip merging.
			if (runs.size() > 1)
			{
				if (runs.size() <= 12)
				{
					if (!this.cancelled)
					{
						this.mergeAll(output);

						if (flow != 0 && !this.cancelled)
						{
							this.mergeInTwoPasses(output);
						}
					}
				}
				else
				{
					if (!this.cancelled)
					{
						this.mergeInTwoPasses(output);
					}
				}
			}
			else if (!this.runs.isEmpty())
			{
				FileUtil.copy(this.runs.get(0).path, this.outputPath);
			}

			output.writeLabel(strings[8]);
			
			if (!this.cancelled)
			{
				this.buildIndex(output);
			}

			// A cancelled sort removes the whole work directory; the temporary directory is
			// removed in every case that reaches here.
			if (this.cancelled)
			{
				FileUtil.delete(this.workDir);
			}
		
			FileUtil.delete(this.tempDir);

			return true;
		}
		catch (Exception e)
		{
			// Errors are logged and reported as a false result.
			ErrorLog.log(e);

			return false;
		}
	}
}
