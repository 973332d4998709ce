import java.io.RandomAccessFile;

public class SeriesRecord {
	
	public float[] samples;
	
	public int rangeStart, rangeEnd;
	
	public double scaleFactor, curvature, baseValue;
	
	// Value used to mark a missing sample
	public float noNoise;
	
	public long timestamp;
	
	final AppFlags owner;
	private static final String[] strings;
	static {
		String[] encoded = new String[] { "gC\u0018OlECSSfQB\u0001E#DH\u0001Rj]C", "e_\u001cOd\u0012_\u0016Bl@ISHg" };
		strings = new String[encoded.length];

		// Each character is masked with a repeating five-value XOR sequence
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int mask;
				switch (i % 5) {
				case 0:
					mask = 50;
					break;
				case 1:
					mask = 45;
					break;
				case 2:
					mask = 115;
					break;
				case 3:
					mask = 33;
					break;
				default:
					mask = 3;
				}
				chars[i] = (char) (chars[i] ^ mask);
			}
			strings[n] = new String(chars).intern();
		}
	}
	

/** Public constructor */
public SeriesRecord(AppFlags ownerInt) {
	
	super();
	owner = ownerInt;
	
	noNoise = -9999.0f;
	
	curvature = 0.0;
	scaleFactor = 1.0;
	timestamp = -9999;
}


/**  Re-initializes samples (and related fields) with no data */
public void clearSamples() {
	
	try {
		
		rangeEnd = 0;
		
		for (int i = 0; i < owner.sampleCount; i++) {
			samples[i] = 0;
			
			if (AppFlags.loopFlag != 0) break;
		}
			
	} catch (Exception e) {

		ErrorLog.report(e);
	}
	
}


/** Read contents from binary file */
public void readFrom(RandomAccessFile file) throws Exception  {
	
	try {

		int id = file.readInt();
		if (id != owner.recordId) throw new Exception(strings[1]);
		
		int version = file.readInt();
		
		// Version 1000
		if (version == 1000) {
		
			rangeStart = file.readInt();
			rangeEnd = file.readInt();
			baseValue = file.readDouble();
			samples = new float[owner.sampleCount];
			
			for (int i = 0; i < owner.sampleCount; i++) {
				samples[i] = file.readFloat();
				
				if (AppFlags.loopFlag != 0) break;
			}
			return;
		}
		
		// Version 1001 adds the scale factor
		if (version == 1001) {
		
			rangeStart = file.readInt();
			rangeEnd = file.readInt();
			baseValue = file.readDouble();	
			scaleFactor = file.readDouble();
			samples = new float[owner.sampleCount];
			
			for (int i = 0; i < owner.sampleCount; i++) {
				samples[i] = file.readFloat();
				
				if (AppFlags.loopFlag != 0) break;
			}
			return;
		}
		
		// Version 1002 adds the curvature
		if (version == 1002) {
		
			rangeStart = file.readInt();
			rangeEnd = file.readInt();
			baseValue = file.readDouble();	
			scaleFactor = file.readDouble();
			curvature = file.readDouble();
			samples = new float[owner.sampleCount];
			
			for (int i = 0; i < owner.sampleCount; i++) {
				samples[i] = file.readFloat();
				
				if (AppFlags.loopFlag != 0) break;
			}
			return;
		}
		
		// Version 1003 reads the samples as a stored array
		if (version == 1003) {
			
			rangeStart = file.readInt();
			rangeEnd = file.readInt();
			baseValue = file.readDouble();	
			scaleFactor = file.readDouble();
			curvature = file.readDouble();
			samples = ArrayIO.readFloats(file);
			
		}
		
		else {
			throw new Exception(strings[0]);
		} 

		
	} catch (Exception e) {

		ErrorLog.report(e);
		throw e;
	}
	
}


/** Writes contents to binary file  */
public void writeTo(RandomAccessFile file) throws Exception {
	
	try {
		
		int version = 1003;
		
		file.writeInt(owner.recordId);
		file.writeInt(version);
		
		if (version == 1000) {
		
			file.writeInt(rangeStart);
			file.writeInt(rangeEnd);
			file.writeDouble(baseValue);
			for (int i = 0; i < samples.length; i++) {
				file.writeFloat(samples[i]);
				
				if (AppFlags.loopFlag != 0) break;
			}
		}
		
		if (version == 1001) {
			
			file.writeInt(rangeStart);
			file.writeInt(rangeEnd);
			file.writeDouble(baseValue);
			file.writeDouble(scaleFactor);
			for (int i = 0; i < samples.length; i++) {
				file.writeFloat(samples[i]);
				
				if (AppFlags.loopFlag != 0) break;
			}
		}
		
		if (version == 1002) {
			
			file.writeInt(rangeStart);
			file.writeInt(rangeEnd);
			file.writeDouble(baseValue);
			file.writeDouble(scaleFactor);
			file.writeDouble(curvature);
			for (int i = 0; i < samples.length; i++) {
				file.writeFloat(samples[i]);
				
				if (AppFlags.loopFlag != 0) break;
			}
		}
		
		if (version == 1003) {
			
			file.writeInt(rangeStart);
			file.writeInt(rangeEnd);
			file.writeDouble(baseValue);
			file.writeDouble(scaleFactor);
			file.writeDouble(curvature);
			ArrayIO.writeFloats(file, samples, samples.length);
			
		}

		
	} catch (Exception e) {

		ErrorLog.report(e);
		throw e;
	}
	
}


}
