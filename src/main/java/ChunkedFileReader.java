/*
 * Reads a file of fixed-size records in chunks of up to 50000 records into one reused byte buffer.
 * After the constructor opens the file and rewinds it, each readNextChunk call fills the buffer
 * from index 0 and advances the record position. lastReadCount tells the caller how many records
 * in the buffer are valid. rewind restarts from the first record, and close releases the file.
 */
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public class ChunkedFileReader {
    protected String path = "";

    protected RandomAccessFile file;
    protected long fileLength;

    protected int recordSize = 1;
    protected int recordCount;

    protected int recordsPerChunk = 50000;

    protected int chunkBytes;

    protected ByteBuffer buffer;
    public int position = 0;

    public int lastReadCount = 0;

    public ChunkedFileReader(String path, int recordSize) throws Exception {
        try {
            this.path = path;
            this.file = new RandomAccessFile(path, "r");
            this.fileLength = this.file.length();

            this.recordSize = recordSize;
            // Integer division drops a trailing partial record, so a 1003-byte file with 10-byte
            // records holds 100 records.
            this.recordCount = (int) (this.fileLength / this.recordSize);

            this.chunkBytes = this.recordSize * this.recordsPerChunk;
            // Sized for one full chunk, so any later read fits without reallocating.
            this.buffer = ByteBuffer.allocate(this.chunkBytes);

            rewind();
        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    public ByteBuffer getBuffer() {
        return this.buffer;
    }

    public int getLastReadCount() {
        return this.lastReadCount;
    }

    public boolean readNextChunk() throws Exception {
        try {
            if (this.position >= this.recordCount) return false;
            int remainingCount = this.recordCount - this.position;

            this.lastReadCount = this.recordsPerChunk;
            // The last chunk is shorter: 120000 records are read as 50000, 50000 and 20000.
            this.lastReadCount = Math.min(this.lastReadCount, remainingCount);
            int bytesToRead = this.lastReadCount * this.recordSize;

            // The buffer's own position and limit are left unchanged, so callers rely on
            // lastReadCount rather than the buffer state.
            this.file.read(this.buffer.array(), 0, bytesToRead);
            this.position += this.lastReadCount;

            return true;
        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    public void rewind() throws Exception {
        try {
            // Seeking and zeroing the record counter together keeps the file pointer and position
            // in step.
            this.file.seek(0);
            this.position = 0;
        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    public void close() throws Exception {
        try {
            this.file.close();
        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }
}
