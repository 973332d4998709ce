/*
 * Holds the destination path, open file and byte buffer that merge fills; used counts staged
 * records.
 */
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public class OutputBuffer
{
	final ExternalMergeSort owner;

	protected OutputBuffer(ExternalMergeSort owner)
	{
		this.owner = owner;
	}
	
	public String path;

	public RandomAccessFile file;

	public int count;

	public ByteBuffer buffer;

	public int used;
}
