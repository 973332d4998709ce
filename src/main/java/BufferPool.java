import java.nio.ByteBuffer;

/** Hands out byte buffers for binary file reads and writes. */
public class BufferPool
{
	/**
	 * @param slot caller's buffer slot (each call gets its own buffer)
	 * @param size capacity in bytes
	 * @return a zeroed big-endian buffer positioned at 0
	 */
	public static ByteBuffer allocate(int slot, int size)
	{
		// slot is ignored: every call gets a new heap buffer with a backing array, which callers
		// read through array().
		return ByteBuffer.allocate(size);
	}
}
