// IBM System/360 floats: big-endian 4-byte words to floats.
public class FloatConverter {
	/**
	 * Reads values.length words from offsets 4 * i, big-endian by ByteBuffer default; bytes
	 * shorter than 4 * values.length throws IndexOutOfBoundsException.
	 */
	public static void fromBytes(byte[] bytes, float[] values) {
		java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(bytes);
		for (int i = 0; i < values.length; i++) values[i] = DataFile.ibmToFloat(b.getInt(4 * i));
	}
}
