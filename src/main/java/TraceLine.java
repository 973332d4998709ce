import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

public class TraceLine {
	
	protected PointInterpolator host = null;
	
	public float[][] grid = null;
	
	public double depthOffset;
	
	public double weight;

	protected int version = -9999;
	
	protected String bufferPath;
	
	protected TraceWriter writer;

	protected int headerSize = 40;
	
	protected int recordSize = 24;
	
	protected int fileHeaderSize = 100;
	
	protected ArrayList<TreeNode> points = new ArrayList<TreeNode>();
	
	public static final String suffix;
	
	protected String path;
	
	protected String indexPath;
	
	protected String baseName;
	
	protected String folder;
	
	private static final String[] stringTable;
	
	protected ModelReader reader = new ModelReader();
	
	protected float sampleInterval = -9999;
	
	protected double azimuth;
	
	protected double radius;
	
	protected double spacing;
	
	protected double totalLength;
	
	protected double originX;
	
	protected double originY;
	
	protected double endX;
	
	protected double endY;
	
	protected float[] sampleBuffer;
	
	public boolean clipStart = false;
	
	public boolean clipEnd = false;
	
	protected int sampleCount = 0;
	
	protected AxisRange axis;
	
	protected String baseDir = "", groupDir = "";
	
	protected CurveSeries sampleTable;
	
	public double minOffset = 0, maxOffset = 100000;
	
	public static boolean stopRequested = false;
	
	public TraceLine(String inName, double startX, double startY, double endXIn, double endYIn, double spacingIn, double radiusIn) throws Exception {
		try {
			path = inName;
			baseName = FileUtil.getBaseName(path);
			folder = FileUtil.derivePath(path, stringTable[1]);
			indexPath = path + suffix;
			bufferPath = FileUtil.derivePath(path, stringTable[5]);
			writer = new TraceWriter(bufferPath);
			sampleCount = AppContext.getInstance().getSampleCount();
			double totalLen = Math.sqrt((endXIn - startX) * (endXIn - startX) + (endYIn - startY) * (endYIn - startY));
			azimuth = Math.atan2((endYIn - startY), (endXIn - startX));
			int pointCount = (int) (0.9 + totalLen / spacingIn);
			radius = radiusIn;
			spacing = spacingIn;
			totalLength = (pointCount - 1) * spacing;
			originX = startX;
			originY = startY;
			endX = originX + totalLength * Math.cos(azimuth);
			endY = originY + totalLength * Math.sin(azimuth);
			ByteBuffer buf = BufferPool.allocate(0, fileHeaderSize);
			for (int i = 0; i < pointCount; i++) {
				double dist = i * spacing;
				TreeNode node = new TreeNode();
				node.depth = i;
				node.rank = 0;
				node.posX = originX + dist * Math.cos(azimuth);
				node.posY = originY + dist * Math.sin(azimuth);
				node.label = inName + String.format(stringTable[6], node.depth);
				// per-point file header: position, index and record count
				buf.putDouble(0, node.posX);
				buf.putDouble(8, node.posY);
				buf.putInt(16, node.depth);
				buf.putInt(20, node.rank);
				RandomAccessFile raf = new RandomAccessFile(node.label, stringTable[0]);
				raf.write(buf.array(), 0, fileHeaderSize);
				raf.close();
				points.add(node);
				if (stopRequested) break;
			}
			recordSize = headerSize + 2 * sampleCount;
			initPaths();
		} catch (Exception e) {
			ErrorLog.log(e);
			throw e;
		}
		if (AppContext.checkCount != 0) {
			stopRequested = !stopRequested;
		}
	}
	
	public TraceLine(String inName) throws Exception {
		try {
			path = inName;
			baseName = FileUtil.getBaseName(path);
			folder = FileUtil.derivePath(path, stringTable[1]);
			indexPath = path + suffix;
			bufferPath = FileUtil.derivePath(path, stringTable[5]);
			writer = new TraceWriter(bufferPath);
			RandomAccessFile raf = new RandomAccessFile(indexPath, stringTable[0]);
			int magic = raf.readInt();
			if (magic != 5777222) {
				raf.close();
				throw new Exception(stringTable[24]);
			}
			version = raf.readInt();
			BufferPool.allocate(0, fileHeaderSize);
			if (version != 1000 && version != 1001) {
				raf.close();
				throw new Exception(stringTable[23]);
			}
			sampleInterval = raf.readFloat();
			sampleCount = raf.readInt();
			recordSize = headerSize + 2 * sampleCount;
			int nPoints = raf.readInt();
			azimuth = raf.readDouble();
			radius = raf.readDouble();
			spacing = raf.readDouble();
			totalLength = raf.readDouble();
			originX = raf.readDouble();
			originY = raf.readDouble();
			endX = raf.readDouble();
			endY = raf.readDouble();
			double dx = (endX - originX) / (nPoints - 1);
			double dy = (endY - originY) / (nPoints - 1);
			for (int i = 0; i < nPoints; i++) {
				TreeNode node = new TreeNode();
				node.label = inName + String.format(stringTable[6], i);
				node.posX = originX + i * dx;
				node.posY = originY + i * dy;
				// index and record count are read lazily from the point file
				node.rank = -9999;
				node.depth = -9999;
				points.add(node);
				if (stopRequested) {
					AppContext.checkCount += 1;
					break;
				}
			}
			if (stopRequested) {
				raf.close();
				throw new Exception(stringTable[23]);
			}
			raf.close();
			initPaths();
		} catch (Exception e) {
			ErrorLog.log(e);
			throw e;
		}
	}
	
	public void setHost(PointInterpolator obj) {
		host = obj;
	}
	
	public int getVersion() {
		return version;
	}

	public boolean needsUpdate(double param) {
		try {
			if (!writer.isBuilt()) {
				return true;
			}
			if (Math.abs(param - writer.getThreshold()) > 0.01) {
				return true;
			}
			return false;
		} catch (Exception e) {
			ErrorLog.log(e);
			return true;
		}
	}

	public TraceWriter getWriter() {
		return writer;
	}

	public void refreshWithProgress(double threshold, JProgressBar bar) {
		try {
			FileUtil.delete(bufferPath);
			bufferPath = FileUtil.derivePath(path, stringTable[5]);
			writer.begin(threshold, headerSize, recordSize, sampleInterval, sampleCount);
			DataTable2 table = new DataTable2();
			bar.setMinimum(0);
			bar.setMaximum(getPointCount());
			for (int i = 0; i < getPointCount(); i++) {
				bar.setValue(i);
				bar.paintImmediately(0, 0, 555, 25);
				readTrace(i, table, true);
				AppContext.getInstance().process(table, false, false);
				writer.append(table);
				if (stopRequested) break;
			}
			bar.setValue(0);
			writer.finish();
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public int getPointCount() {
		return points.size();
	}

	public TreeNode getPoint(int idx) {
		return points.get(idx);
	}

	public double getPointX(int idx) {
		return points.get(idx).posX;
	}

	public double getPointY(int idx) {
		return points.get(idx).posY;
	}

	public String getPath() {
		return path;
	}

	public String getBaseName() {
		return baseName;
	}
	
	public String getFolder() {
		return folder;
	}
	
	public String childPath(String name) {
		return folder + "" + name;
	}
	
	public ArrayList<String> listFolderFiles() {
		try {
			return FileUtil.listFiles(folder, false);
		} catch (Exception e) {
			ErrorLog.log(e);
			return null;
		}
	}
	
	public ArrayList<String> listGroupFiles() {
		try {
			return FileUtil.listFiles(groupDir, false);
		} catch (Exception e) {
			ErrorLog.log(e);
			return null;
		}
	}
	
	public void saveToGroup(String fileName, DataTable2 table, float start, float step, int count) throws Exception {
		try {
			String fullPath = groupDir + "" + fileName;
			reader.store(fullPath, table, start, step, count);
		} catch (Exception e) {
			ErrorLog.log(e);
			throw e;
		}
	}
	
	public void saveToFolder(String fileName, DataTable2 table, float start, float step, int count) throws Exception {
		try {
			String fullPath = childPath(fileName);
			reader.store(fullPath, table, start, step, count);
		} catch (Exception e) {
			ErrorLog.log(e);
			throw e;
		}
	}
	
	public DataTable2 loadGroup(String fileName) throws Exception {
		try {
			String fullPath = groupDir + "" + fileName;
			if (!FileUtil.isFile(fullPath)) {
				return null;
			}
			DataTable2 table = reader.load(fullPath);
			int colIndex = table.getSchema().addColumn(stringTable[7], stringTable[16], ColumnType.Int);
			int colA = table.getSchema().addColumn(stringTable[7], stringTable[15], ColumnType.Double);
			int colB = table.getSchema().addColumn(stringTable[7], stringTable[14], ColumnType.Double);
			for (int i = 0; i < table.getRowCount(); i++) {
				Row rec = table.getRecord(i).getValues();
				double px = getPointX(i);
				double py = getPointY(i);
				rec.setInt(colIndex, i);
				rec.setDouble(colA, px);
				rec.setDouble(colB, py);
				if (stopRequested) break;
			}
			return table;
		} catch (Exception e) {
			ErrorLog.log(e);
			throw e;
		}
	}
	
	public DataTable2 loadFolder(String fileName) throws Exception {
		try {
			String fullPath = childPath(fileName);
			if (!FileUtil.isFile(fullPath)) {
				return null;
			}
			DataTable2 table = reader.load(fullPath);
			int colIndex = table.getSchema().addColumn(stringTable[7], stringTable[16], ColumnType.Int);
			int colA = table.getSchema().addColumn(stringTable[7], stringTable[15], ColumnType.Double);
			int colB = table.getSchema().addColumn(stringTable[7], stringTable[14], ColumnType.Double);
			for (int i = 0; i < table.getRowCount(); i++) {
				Row rec = table.getRecord(i).getValues();
				double px = getPointX(i);
				double py = getPointY(i);
				rec.setInt(colIndex, i);
				rec.setDouble(colA, px);
				rec.setDouble(colB, py);
				if (stopRequested) break;
			}
			return table;
		} catch (Exception e) {
			ErrorLog.log(e);
			throw e;
		}
	}
	
	public float getSampleInterval() {
		return sampleInterval;
	}
	
	public double getOriginX() {
		return originX;
	}
	
	public double getEndX() {
		return endX;
	}
	
	public double getOriginY() {
		return originY;
	}
	
	public double getEndY() {
		return endY;
	}
	
	public int getSampleCount() {
		return sampleCount;
	}
	
	public AxisRange getAxis() {
		return axis;
	}
	
	public String getBaseDir() {
		return baseDir;
	}
	
	public String getGroupDir() {
		return groupDir;
	}
	
	public boolean isNameAvailable(String name) {
		try {
			if (name == null) return false;
			String clean = NameValidator.sanitize(name, true);
			if (clean.length() < 2) return false;
			String fullPath = groupDir + "" + clean;
			try {
				return !FileUtil.exists(fullPath);
			} catch (Exception e) {
				throw e;
			}
		} catch (Exception e) {
			ErrorLog.log(e);
			return false;
		}
	}
	
	protected void initPaths() {
		try {
			baseDir = FileUtil.derivePath(path, stringTable[2]);
			groupDir = FileUtil.derivePath(baseDir, stringTable[1]);
			String axisFile = baseDir + "" + stringTable[4];
			axis = new AxisRange(axisFile);
			String sampleFile = baseDir + "" + stringTable[3];
			sampleTable = new CurveSeries(sampleFile, getPointCount(), this);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
	
	public CurveSeries getSampleTable() {
		return sampleTable;
	}
	
	public SampleMatrix buildSampleMatrix() {
		try {
			int n = axis.getCount();
			float start = (float) axis.getStart();
			float end = (float) axis.getEnd();
			float step = (end - start) / (n - 1);
			sampleTable.resample(start, step, n);
			SampleMatrix grid = new SampleMatrix(points.size(), n);
			for (int row = 0; row < points.size(); row++) {
				float[] vals = sampleTable.interpolate(row);
				for (int col = 0; col < n; col++) {
					grid.set(row, col, vals[col]);
					if (stopRequested) break;
				}
				if (stopRequested) break;
			}
			grid.setAxis(start, step);
			return grid;
		} catch (Exception e) {
			ErrorLog.log(e);
			return null;
		}
	}
	
	public void reset() {
	}

	public void loadTrace(int idx, DataTable2 table) throws Exception {
		try {
			readTrace(idx, table, false);
		} catch (Exception e) {
			ErrorLog.log(e);
			throw e;
		}
	}
	
	public void readTrace(int idx, DataTable2 table, boolean fullData) throws Exception {
		try {
			table.setModified(false);
			TreeNode node = points.get(idx);
			RandomAccessFile raf = new RandomAccessFile(node.label, stringTable[0]);
			int fileSize = (int) raf.length();
			if (node.rank >= 0) {
				fileSize = fileHeaderSize + node.rank * recordSize;
			}
			try {
				if (raf.length() != fileSize) {
					raf.close();
					throw new Exception(stringTable[18]);
				}
			} catch (Exception e) {
				throw e;
			}
			ByteBuffer buf = BufferPool.allocate(0, fileSize);
			try {
				raf.read(buf.array(), 0, fileSize);
				raf.close();
				if (node.rank < 0) {
					node.depth = buf.getInt(16);
					node.rank = buf.getInt(20);
				}
			} catch (Exception e) {
				throw e;
			}
			int colDepth = table.getSchema().addColumn(stringTable[7], stringTable[11], ColumnType.Int);
			int colRank = table.getSchema().addColumn(stringTable[7], stringTable[13], ColumnType.Int);
			int colSerial = -9999;
			if (version >= 1001) {
				colSerial = table.getSchema().addColumn(stringTable[7], stringTable[8], ColumnType.Int);
			}
			try {
				if (sampleBuffer == null) {
					sampleBuffer = new float[sampleCount];
				}
			} catch (Exception e) {
				throw e;
			}
			try {
				if (sampleBuffer.length != sampleCount) {
					sampleBuffer = new float[sampleCount];
				}
			} catch (Exception e) {
				throw e;
			}
			for (int j = 0; j < node.rank; j++) {
				int recPos = fileHeaderSize + j * recordSize;
				int magic = buf.getInt(recPos + 0);
				int dep = buf.getInt(recPos + 8);
				int rnk = buf.getInt(recPos + 4);
				float scale = buf.getFloat(recPos + 12);
				try {
					if (magic != 8254829) {
						throw new Exception(stringTable[17]);
					}
				} catch (Exception e) {
					throw e;
				}
				Record rec = table.addRecord();
				rec.getValues().setInt(colDepth, dep);
				rec.getValues().setInt(colRank, rnk);
				if (colSerial >= 0) {
					int ser = buf.getInt(recPos + 16);
					rec.getValues().setInt(colSerial, ser);
				}
				// samples are stored as scaled shorts after the record header
				int sampStart = recPos + headerSize;
				for (int k = 0; k < sampleCount; k++) {
					short raw = buf.getShort(sampStart + 2 * k);
					sampleBuffer[k] = raw / scale;
					if (stopRequested) break;
				}
				try {
					rec.getSeries().setSamples(sampleBuffer, sampleBuffer.length);
					rec.getSeries().setSampleInterval(sampleInterval);
					if (fullData) {
						try {
							if (rec.rawBytes == null) {
								rec.rawBytes = ByteBuffer.allocate(recordSize);
							}
						} catch (Exception e) {
							throw e;
						}
						try {
							if (rec.rawBytes.capacity() != recordSize) {
								rec.rawBytes = ByteBuffer.allocate(recordSize);
							}
						} catch (Exception e) {
							throw e;
						}
						byte[] arr = rec.rawBytes.array();
						System.arraycopy(buf.array(), recPos, arr, 0, recordSize);
					}
				} catch (Exception e) {
					throw e;
				}
				if (stopRequested) break;
			}
			BranchCounter.assign(table);
		} catch (Exception e) {
			ErrorLog.log(e);
			throw e;
		}
	}
	
	public SampleMatrix buildAmplitudeMatrix() {
		try {
			SampleMatrix grid = new SampleMatrix(points.size(), sampleCount);
			if (host.activeCount() < 1) return grid;
			for (int i = 0; i < points.size(); i++) {
				TreeNode node = points.get(i);
				for (int j = 0; j < sampleCount; j++) {
					double time = sampleInterval * j;
					double val = host.evaluate(node.posX, node.posY, time);
					grid.set(i, j, (float) val);
					if (stopRequested) break;
				}
				if (stopRequested) break;
			}
			grid.setAxis(0.0, sampleInterval);
			return grid;
		} catch (Exception e) {
			ErrorLog.log(e);
			return null;
		}
	}
	
	public double nearestDistance(double x, double y) {
		try {
			double minDist = 1.0E50;
			for (TreeNode pt : points) {
				double dx = x - pt.posX;
				double dy = y - pt.posY;
				double d2 = dx * dx + dy * dy;
				if (d2 < minDist) minDist = d2;
				if (stopRequested) break;
			}
			return Math.sqrt(minDist + 1.0E-40);
		} catch (Exception e) {
			ErrorLog.log(e);
			return 1.0E50;
		}
	}
	
	public void collectSamples(DataTable2 table) throws Exception {
		try {
			ColumnFormulaUpdater.applyFormulas(table);
			int colX = table.getSchema().findColumn(stringTable[7], stringTable[9]);
			int colY = table.getSchema().findColumn(stringTable[7], stringTable[12]);
			int colDepth = table.getSchema().findColumn(stringTable[7], stringTable[11]);
			int colRank = table.getSchema().findColumn(stringTable[7], stringTable[13]);
			int colSerial = table.getSchema().findColumn(stringTable[7], stringTable[8]);
			int colOffset = table.getSchema().findColumn(stringTable[7], stringTable[10]);
			double r2 = radius * radius;
			double cosA = Math.cos(azimuth);
			double sinA = Math.sin(azimuth);
			float[] buf = new float[10];
			for (int i = 0; i < table.getRowCount(); i++) {
				Record rec = table.getRecord(i);
				double off = rec.getValues().getDouble(colOffset);
				if (rec.isSelected() && off >= minOffset && off <= maxOffset) {
					if (sampleInterval < 0.01F) {
						sampleInterval = rec.getSeries().getSampleInterval();
					}
					double tx = rec.getValues().getDouble(colX);
					double ty = rec.getValues().getDouble(colY);
					if (clipStart || clipEnd) {
						// project the position onto the line
						double proj = (tx - originX) * cosA + (ty - originY) * sinA;
						tx = originX + proj * cosA;
						ty = originY + proj * sinA;
					}
					for (TreeNode node : points) {
						double dx = node.posX - tx;
						double dy = node.posY - ty;
						if (dx * dx + dy * dy < r2) {
							if (rec.getSeries().getSampleCount() != buf.length) {
								buf = new float[rec.getSeries().getSampleCount()];
							}
							rec.getSeries().getSamples(buf);
							float peak = rec.getSeries().getMaxAmplitude();
							if (peak < 1.0E-20F) peak = 1.0E-20F;
							TileInfo ch = new TileInfo();
							ch.samples = new short[sampleCount];
							ch.weight = 30000.0F / peak;
							int minSamples = Math.min(buf.length, sampleCount);
							for (int s = 0; s < minSamples; s++) {
								ch.samples[s] = (short) (ch.weight * buf[s]);
								if (stopRequested) break;
							}
							for (int s = minSamples; s < sampleCount; s++) {
								ch.samples[s] = 0;
								if (stopRequested) break;
							}
							ch.startIndex = rec.getValues().getInt(colDepth);
							ch.endIndex = rec.getValues().getInt(colRank);
							ch.lastIndex = rec.getValues().getInt(colSerial);
							node.children.add(ch);
							node.rank += 1;
						}
						if (stopRequested) break;
					}
				}
				if (stopRequested) break;
			}
			int totalBytes = 0;
			for (TreeNode node : points) {
				totalBytes += recordSize * node.children.size();
				if (stopRequested) break;
			}
			if (totalBytes > 20000000) {
				flushPending();
			}
		} catch (Exception e) {
			ErrorLog.log(e);
			throw e;
		}
	}
	
	public void flushToDisk() {
		try {
			flushPending();
			ByteBuffer header = BufferPool.allocate(0, fileHeaderSize);
			for (TreeNode node : points) {
				RandomAccessFile raf = new RandomAccessFile(node.label, stringTable[0]);
				raf.read(header.array(), 0, fileHeaderSize);
				header.getInt(16);
				header.putInt(20, node.rank);
				raf.seek(0L);
				raf.write(header.array(), 0, fileHeaderSize);
				raf.seek(0L);
				raf.read(header.array(), 0, fileHeaderSize);
				header.getInt(20);
				raf.close();
				if (stopRequested) break;
			}
			RandomAccessFile raf = new RandomAccessFile(indexPath, stringTable[0]);
			version = 1001;
			int magic = 5777222;
			raf.writeInt(magic);
			raf.writeInt(version);
			if (version == 1000 || version == 1001) {
				raf.writeFloat(sampleInterval);
				raf.writeInt(sampleCount);
				raf.writeInt(points.size());
				raf.writeDouble(azimuth);
				raf.writeDouble(radius);
				raf.writeDouble(spacing);
				raf.writeDouble(totalLength);
				raf.writeDouble(originX);
				raf.writeDouble(originY);
				raf.writeDouble(endX);
				raf.writeDouble(endY);
			}
			raf.close();
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
	
	protected void flushPending() throws Exception {
		try {
			int magic = 8254829;
			for (TreeNode node : points) {
				if (node.children.size() > 0) {
					int dataLen = recordSize * node.children.size();
					ByteBuffer buf = BufferPool.allocate(0, dataLen);
					for (int j = 0; j < node.children.size(); j++) {
						TileInfo ch = node.children.get(j);
						int off = j * recordSize;
						buf.putInt(off + 0, magic);
						buf.putInt(off + 4, ch.endIndex);
						buf.putInt(off + 8, ch.startIndex);
						buf.putFloat(off + 12, ch.weight);
						buf.putInt(off + 16, ch.lastIndex);
						int sampOff = off + headerSize;
						for (int k = 0; k < ch.samples.length; k++) {
							buf.putShort(sampOff + 2 * k, ch.samples[k]);
							if (stopRequested) break;
						}
						if (stopRequested) break;
					}
					// append the pending records to the point file
					RandomAccessFile raf = new RandomAccessFile(node.label, stringTable[0]);
					raf.seek(raf.length());
					raf.write(buf.array(), 0, dataLen);
					raf.close();
					node.children.clear();
				}
				if (stopRequested) break;
			}
		} catch (Exception e) {
			ErrorLog.log(e);
			throw e;
		}
	}
	
	public boolean validateName(String name) {
		try {
			if (name == null) {
				JOptionPane.showMessageDialog(null, stringTable[21], "", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			if (name.length() < 3) {
				JOptionPane.showMessageDialog(null, stringTable[21], "", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			if (!NameValidator.isValid(name, true, false)) {
				JOptionPane.showMessageDialog(null, stringTable[20], "", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			if (NameValidator.isReserved(name)) {
				JOptionPane.showMessageDialog(null, stringTable[22], "", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			String fullPath = childPath(name);
			try {
				if (FileUtil.exists(fullPath)) {
					JOptionPane.showMessageDialog(null, stringTable[19], "", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			} catch (Exception e) {
				throw e;
			}
			return true;
		} catch (Exception e) {
			ErrorLog.log(e);
			return false;
		}
	}

	static {
		suffix = decode("");
		String[] table = new String[25];
		table[0] = decode("\u0019X");
		table[1] = decode("4I7Q+\u0018\u0000");
		table[2] = decode("4");
		table[3] = decode("\u001bF=V=EM7S");
		table[4] = decode("\nW7N`\u001fW*");
		table[5] = decode("EM+[");
		table[6] = decode("4\nn\u0008*E[,^");
		table[7] = decode("?]?^+");
		table[8] = decode("?]?^+%Z3_+\u0019");
		table[9] = decode(";@-T:\u0002@0e");
		table[10] = decode("$I8N+\u001f");
		table[11] = decode("9J=X'\u001dJ,n:\n[7R ");
		table[12] = decode(";@-T:\u0002@0d");
		table[13] = decode("8@+O-\u000e|*\\:\u0002@0");
		table[14] = decode("'F0X\u0017");
		table[15] = decode("'F0X\u0016");
		table[16] = decode("'F0X\u001e\u0004F0I");
		table[17] = decode("*\u000f*O/\u0008J~O+\u0008@,Yn\u0004I~I&\u000e\u000f.R'\u0005[~['\u0007J~T=KK?P/\u000cJ:");
		table[18] = decode("?G;\u001d>\u0004F0In\rF2Xn\u000f@;Nn\u0005@*\u001d&\nY;\u001d:\u0003J~N'\u0011J~T:\u0018\u000f6X/\u000fJ,\u001d)\u0002Y;N");
		table[19] = decode("*\u000f8T\"\u000e\u000f1[n\u001fG?In\u0005N3Xn\u000eW7N:\u0018\u000f?Q<\u000eN:D");
		table[20] = decode("?G;\u001d \nB;\u001d&\u0004C:Nn\u0008G?O/\u0008[;O=K[6\\:KN,Xn\u0005@*\u001d/\u0007C1J+\u000f");
		table[21] = decode("?G;\u001d \nB;\u001d'\u0018\u000f*R!K\\6R<\u001f");
		table[22] = decode("?G?In\u0005N3Xn\u0002\\~O+\u0018J,K+\u000f");
		table[23] = decode(">A5S!\u001cA~K+\u0019\\7R K@8\u001d:\u0003J~Q'\u0005J~['\u0007J");
		table[24] = decode("%@*\u001d/KC7S+KI7Q+");
		stringTable = table;
	}

	// XORs each character with a five-byte repeating key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 107;
					break;
				case 1:
					key = 47;
					break;
				case 2:
					key = 94;
					break;
				case 3:
					key = 61;
					break;
				default:
					key = 78;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
