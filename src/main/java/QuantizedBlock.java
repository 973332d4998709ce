import java.io.RandomAccessFile;

/**
 * Storage in compressed form:
 * 8-bit integers divided into rows,
 * each row has a scaling factor and a fixed number of values
 */

public class QuantizedBlock {
	
	public int offset;
	public int bins;
	public int traceCount;
	
	public float minValue;
	public float maxValue;

	public int rowCount = 0;
	public int columnCount = 0;
	
	public float[] rowScales;
	public byte[] samples;

	private static final String[] TEXTS;

	static {
		// encoded messages, each character xor-ed with a repeating key
		String[] encoded = { "spGN}Qp\u000cVwTmEO|\u0006qJ\u0000fN{\u000cSsKn@E2DrCCy", "hqX\u0000s\u0006mMMbJ{\u000cB~I}G" };
		char[] key = { 38, 30, 44, 32, 18 };
		TEXTS = new String[encoded.length];
		for ( int n = 0; n < encoded.length; n++ ) {
			char[] chars = encoded[n].toCharArray();
			for ( int k = 0; k < chars.length; k++ ) {
				chars[k] ^= key[k % key.length];
			}
			TEXTS[n] = new String(chars).intern();
		}
	}
	
	/**
	 * Compresses the values of data into byte[] representation, one scale per row
	 */
	public QuantizedBlock(int bins, int offset, int traceCount, float minValue, float maxValue, int rows, int columns, float[] data) {
		
		try {
			
			this.offset = offset;
			
			this.bins = bins;
			this.traceCount = traceCount;
			
			this.minValue = minValue;
			this.maxValue = maxValue;
			
			this.rowCount = rows;
			this.columnCount = columns;
			
			rowScales = new float[rowCount];
			samples = new byte[rowCount * columnCount];
			
			/*
			 * compute maximal value within every row of data[]
			 */
			
			for ( int row = 0; row < rowCount; row++ ) {
				
				float maximal = 1.0E-25f;
				
				for( int c = 0; c < columnCount; c++ ) {
					
					int e = row * columnCount + c;
					
					if ( e < data.length ) {
						maximal = Math.max(maximal, Math.abs(data[e]));
					}
				}
				
				final float greatestUnsignedByte = 250.0f;
				final float maxAbsSampleValue = greatestUnsignedByte / 2.0f;
				
				float scale = maxAbsSampleValue / maximal;
				
				for( int c = 0; c < columnCount; c++ ) {

					int e = row * columnCount + c;

					samples[e] = 0;
					
					if ( e < data.length ) {
						samples[e] = (byte) (scale * data[e]);
					}
				}
				
				rowScales[row] = scale;
			}
		} catch(Exception e) {
			ErrorHandler.handle(e);
		}
	}
	
	public QuantizedBlock(RandomAccessFile randomAccessFile) throws Exception {

		try {
			load(randomAccessFile);
		} catch (Exception e) {
			ErrorHandler.handle(e);
			throw e;
		}
	}
	
	/**
	 * Decompress into row-ordered arrays
	 */
	public void decode(float []row_asc_order) throws Exception {

		try {
			for( int row = 0; row < rowCount; row++) {

				float inverseScale = 1.0f / rowScales[row];

				for( int column = 0; column < columnCount; column++) {
						
						try {
							int i = row * columnCount + column;
							if ( i < row_asc_order.length ) {
								row_asc_order[i] = inverseScale * samples[i];
							}
						} catch (Exception e) {
							throw e;
						}
				}
			}
		
			for( int i = samples.length; i < row_asc_order.length; i++ ) {
				row_asc_order[i] = 0;
			}
		} catch (Exception e) {
			ErrorHandler.handle(e);
			throw e;
		}
	}

	public void load(RandomAccessFile randomAccessFile) throws Exception {
		
		try {
			int key;
			int version;

			key = randomAccessFile.readInt();
			
			if ( key == 24671 ) {

				version = randomAccessFile.readInt();

				if ( version == 1000 ) {
					
					bins = randomAccessFile.readInt();
					offset = randomAccessFile.readInt();
					traceCount = randomAccessFile.readInt();

					int rowScalesCountOnDisk = randomAccessFile.readInt();
					int samplesCountOnDisk = randomAccessFile.readInt();

					minValue = randomAccessFile.readFloat();
					maxValue = randomAccessFile.readFloat();

					long remainingBytes = randomAccessFile.length() - randomAccessFile.getFilePointer();
					long sampleCount = (long) rowScalesCountOnDisk * (long) samplesCountOnDisk;

					if ( rowScalesCountOnDisk < 0 || samplesCountOnDisk < 0
							|| sampleCount > Integer.MAX_VALUE
							|| (long) rowScalesCountOnDisk * 4L + sampleCount > remainingBytes ) {
						throw new Exception("Block dimensions do not match the file size");
					}

					try {
						if ( rowScales == null || rowCount != rowScalesCountOnDisk ) {
							samples = null;
							rowCount = rowScalesCountOnDisk;
							rowScales = new float[rowCount];
						}
					} catch (Exception e2) {
						throw e2;
					}

					try {
						if ( samples == null || columnCount != samplesCountOnDisk ) {
							columnCount = samplesCountOnDisk;
							samples = new byte[rowCount * columnCount];
						}
					} catch (Exception e) {
						throw e;
					}

					for (int i = 0; i < rowCount; i++) {
						rowScales[i] = randomAccessFile.readFloat();
					}

					try {
						randomAccessFile.read(samples, 0, samples.length);
					} catch (Exception e) {
						throw e;
					}
				} else {
					throw new Exception(TEXTS[0]);
				}
			} else {
				throw new Exception(TEXTS[1]);
			}
		} catch( Exception e ) {
			ErrorHandler.handle(e);
			throw e;
		}
	}

	public void save(RandomAccessFile randomAccessFile) throws Exception {

		try {
			int key;
			int version;

			key = 24671;
			version = 1000;
			
			randomAccessFile.writeInt(key);
			randomAccessFile.writeInt(version);

			if ( version == 1000 ) {
				
				randomAccessFile.writeInt(bins);
				randomAccessFile.writeInt(offset);
				randomAccessFile.writeInt(traceCount);

				randomAccessFile.writeInt(rowCount);
				randomAccessFile.writeInt(columnCount);

				randomAccessFile.writeFloat(minValue);
				randomAccessFile.writeFloat(maxValue);

				for ( int i = 0; i < rowCount; i++) {
					randomAccessFile.writeFloat(rowScales[i]);
				}

				randomAccessFile.write(samples, 0, samples.length);
			}
		} catch (Exception e) {
			ErrorHandler.handle(e);
			throw e;
		}
	}
}
