import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

// One sorted run that ExternalMergeSort merges: its file (count records of the owner's record size),
// read a chunk at a time into buffer. available records stand in the buffer, current is the next one to
// take, position the file's next record to read.
public class RunReader
{
	final ExternalMergeSort owner;

	public String path;

	public RandomAccessFile file;

	public int count, position, available, current;

	public ByteBuffer buffer;

	public RunReader(ExternalMergeSort owner)
	{
		this.owner = owner;
	}

	public void loadChunk() throws Exception
	{
		current = 0;
		// Takes at most chunkRecords records and never reads past count; e.g. count 10, position
		// 8, chunkRecords 4 gives 2. At the end it is 0.
		available = Math.max(0, Math.min(owner.chunkRecords, count - position));
		if (available < 1) return;
		try (RandomAccessFile in = new RandomAccessFile(path, "r"))
		{
			// The long cast keeps the byte offset from overflowing int.
			in.seek((long) position * owner.recordSize);
			in.readFully(buffer.array(), 0, available * owner.recordSize);
		}
		position += available;
	}
}
