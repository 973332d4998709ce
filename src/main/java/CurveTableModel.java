import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

public class CurveTableModel extends AbstractTableModel {
	private static final String[] strings;
	protected ArrayList<PointData> points = new ArrayList();
	public boolean computed = false;
	public String status = "";
	public float step;
	public float[] xs;
	public float[] ys;
	public float[] ysAlt;
	public float[] weights;

	public boolean isValid(final String s) {
		return false;
	}

	@Override
	public void setValueAt(final Object o, final int n, final int n2) {
	}

	@Override
	public boolean isCellEditable(final int n, final int n2) {
		return false;
	}

	@Override
	public String getColumnName(final int col) {
		try {
			if (col == 0) {
				return strings[9];
			}
			if (col == 1) {
				return strings[8];
			}
			if (col == 2) {
				return strings[10];
			}
		} catch (Exception e) {
			ErrorLog.log(e);
			return strings[6];
		}
		return strings[6];
	}

	@Override
	public int getRowCount() {
		return points.size();
	}

	@Override
	public int getColumnCount() {
		return 3;
	}

	@Override
	public Object getValueAt(final int n, final int n2) {
		try {
			final PointData point = points.get(n);
			if (n2 == 0) {
				return Double.toString(point.time);
			}
			if (n2 == 1) {
				return Integer.toString((int) (0.5 + point.rmsVelocity));
			}
			if (n2 == 2) {
				if (point.intervalVelocity > 1.0) {
					return Integer.toString((int) (0.5 + point.intervalVelocity));
				}
				return strings[7];
			} else {
				return strings[6];
			}
		} catch (Exception e) {
			ErrorLog.log(e);
			return strings[6];
		}
	}

	public void fillSamples(final float start, final float step, final int n) {
		int index = RuntimeFlags.testMode;
		try {
			recomputeDerived();
			boolean b = false;
			this.step = Math.max(step, 0.5f);
			Label_0060:
			{
				if (xs != null) {
					if (xs.length == n) {
						b = false;
						break Label_0060;
					}
				}
				b = true;
			}
			if (b) {
				xs = new float[n];
				ys = new float[n];
				ysAlt=new float[n];
				weights = new float[n];
			}
			int i = 0;

			while (i < n) {
				xs[i] = start + this.step* i;
				ys[i] = (float) interpolateValue(xs[i]);
				ysAlt[i] = (float) interpolateDerived(xs[i]);
				++i;
				if (index != 0)
					break;
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public void computeWeights(final double n) {
		Label_0051:
		{
			final int index = RuntimeFlags.testMode;
			try {
				for (int i = 0; i < xs.length; ++i) {
					weights[i] = 0.0f;
					final double n2 = 0.001 * xs[i];
					final double n3 = ys[i] * ys[i];
					final double n4 = n2 * n2 + n * n / n3;
					if (n4 > 1.0E-10) {
						weights[i] = (float) (n * ysAlt[i] / (n3 * Math.sqrt(n4)));
					}
					if (index != 0) {
						break Label_0051;
					}
				}
			} catch (Exception e) {
				ErrorLog.log(e);
			}
		}
	}

	public double interpolateValue(final double n) {
		int index = RuntimeFlags.testMode;
		try {
			final int size = points.size();
			if (size < 1) {
				return -9999.0;
			}
			if (points.get(0).time >= n) {
				return points.get(0).rmsVelocity;
			}
			if (points.get(size - 1).time <= n) {
				return points.get(size - 1).rmsVelocity;
			}
			int n2 = 1;
			while (n2 < size) {
				final PointData previous = points.get(n2 - 1);
				final PointData next = points.get(n2);
				try {
					if (n >= previous.time) {
						if (n <= next.time) {
							final double n3 = (next.rmsVelocity - previous.rmsVelocity) / (next.time - previous.time);
							return n3 * n + (previous.rmsVelocity - n3 * previous.time);
						}
					}
				} catch (Exception e) {
					throw e;
				}
				++n2;
				if (index != 0) {
					break;
				}
			}
			return points.get(size - 1).rmsVelocity;
		} catch (Exception e) {
			ErrorLog.log(e);
			return -9999.0;
		}
	}

	public double interpolateDerived(final double n) {
		int index = RuntimeFlags.testMode;
		try {
			final int size = points.size();
			if (size < 1) {
				return -9999.0;
			}
			if (points.get(0).time >= n) {
				return points.get(0).intervalVelocity;
			}
			if (points.get(size - 1).time <= n) {
				return points.get(size - 1).intervalVelocity;
			}
			int n2 = 1;
			while (n2 < size) {
				final PointData previous = points.get(n2 - 1);
				final PointData next = points.get(n2);
				try {
					if (n >= previous.time) {
						if (n <= next.time) {
							return next.intervalVelocity;
						}
					}
				} catch (Exception e) {
					throw e;
				}
				++n2;
				if (index != 0) {
					break;
				}
			}
			return points.get(size - 1).intervalVelocity;
		} catch (Exception e) {
			ErrorLog.log(e);
			return -9999.0;
		}
	}

	public void recomputeDerived() {
		int index = RuntimeFlags.testMode;
		try {
			final Iterator<PointData> iter = points.iterator();
			while (iter.hasNext()) {
				iter.next().intervalVelocity = -9999.0;
				if (index != 0) {
					break;
				}
			}
			computed = false;
			if (this.points.size() < 1) {
				status = strings[0];
				return;
			}
			final PointData first = this.points.get(0);
			first.intervalVelocity = first.rmsVelocity;
			int n3 = 1;
			while (n3 < this.points.size()) {
				final PointData previous = this.points.get(n3 - 1);
				final PointData current = this.points.get(n3);
				if (current.time <= previous.time) {
					status = strings[2];
					return;
				}
				final double n4 = 0.001 * previous.time;
				final double n5 = 0.001 * current.time;
				final double n = current.rmsVelocity * current.rmsVelocity * n5 - previous.rmsVelocity * previous.rmsVelocity * n4;
				if (n <= 0.0) {
					status = strings[1];
					return;
				}
				current.intervalVelocity = Math.sqrt(n / (n5 - n4));
				++n3;
				if (index != 0) {
					break;
				}
			}
			computed = true;
		} catch (Exception e) {
			ErrorLog.log(e);
			status = e.getMessage();
		}
	}

	public void saveToFile(final String s) {
		int index = RuntimeFlags.testMode;
		try {
			final BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(s));
			for (final PointData point : this.points) {
				bufferedWriter.write(Double.toString(point.time));
				bufferedWriter.write(strings[11]);
				bufferedWriter.write(Double.toString(point.rmsVelocity));
				bufferedWriter.newLine();
				if (index != 0) {
					break;
				}
			}
			bufferedWriter.close();
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public void loadFromFile(final String s) {
		int index = RuntimeFlags.testMode;
		try {
			computed = false;
			points.clear();
			if (!FileUtil.exists(s)) {
				status = strings[5];
				return;
			}
			final BufferedReader bufferedReader = new BufferedReader(new FileReader(s));
			String line2 = bufferedReader.readLine();
			double n2 = -99999.0;
			while (line2 != null) {
				parseLine:
				{
					if (line2.contains(strings[4])) {
						final int index4 = line2.indexOf(strings[4]);
						final int index5 = line2.indexOf(strings[3]);
						final String substring = line2.substring(index4 + 5, index5);
						final String substring2 = line2.substring(index5 + 4);
						final double double1 = Double.parseDouble(substring);
						final double double2 = Double.parseDouble(substring2);
						// Only strictly increasing positions are kept
						if (double1 > n2) {
							n2 = double1;
							final PointData point = new PointData(this);
							point.time = double1;
							point.rmsVelocity = double2;
							this.points.add(point);
						}
						if (index == 0) {
							break parseLine;
						}
					}
					final ArrayList<String> tokens = NameValidator.tokenize(line2, false);
					if (tokens.size() >= 2) {
						final double double3 = Double.parseDouble(tokens.get(0));
						final double double4 = Double.parseDouble(tokens.get(1));
						if (double3 > n2) {
							n2 = double3;
							final PointData point = new PointData(this);
							point.time = double3;
							point.rmsVelocity = double4;
							this.points.add(point);
						}
					}
				}
				line2 = bufferedReader.readLine();
				if (index != 0) {
					break;
				}
			}
			bufferedReader.close();
			recomputeDerived();
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	// Decodes the XOR-masked string table
	static {
		String[] decoded = new String[12];
		String[] encoded = new String[]{ "6Ab@\u000c\u0014A!_\u001d\u0001\u000e2Y\u0000\u0016Z1", ".\\/EI\u001eO.Z\u001aXZ-YI\u001eO1BI\u001eA0\u0016\u0008\u0016\u000e+X\u001d\u001d\\4W\u0005XX'Z\u0006\u001bG6O", ",G/S\u001aXC7E\u001dXG,U\u001b\u001dO1S", ".k\u000e\u000b", ",g\u000fsT", ">G.SI\u0016A6\u0016\u000f\u0017[,R", "X", "U", ".\\/EIPCmE@", ",G/SIPC1\u001f", ".G,BIPCmE@", "X" };
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 5) {
					case 0:
						mask = 120;
						break;
					case 1:
						mask = 46;
						break;
					case 2:
						mask = 66;
						break;
					case 3:
						mask = 54;
						break;
					default:
						mask = 105;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ mask);
				pos++;
			} while (pos < chars.length);
			decoded[n] = new String(chars).intern();
		}
		strings = decoded;
	}
}
