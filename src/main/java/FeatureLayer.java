import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class FeatureLayer implements IndexVisitor {
	protected ArrayList<TraceLine> items;
	protected String name;
	protected boolean dirty;

	private static final String[] strings;

	// Decodes the XOR-obfuscated string table.
	static {
		String[] encoded = { "\u0016ZH\n", "\u001b\u0013J\u0006 ?\u0013I\u0009n.[G\u001bn4RK\nn?KO\u001c:)\u0013G\u0003<?RB\u0016", "\u000e[CO ;^CO&5_B\u001cn9[G\u001d/9GC\u001d=zGN\u000e:zRT\nn4\\RO/6_I\u0018+>", "\u000e[CO ;^CO')\u0013R\u0000!z@N\u0000<.", "\u000e[G\u001bn4RK\nn3@\u0006\u001d+)VT\u0019+>" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				char key;
				switch (pos % 5) {
				case 0:
					key = 'Z';
					break;
				case 1:
					key = '3';
					break;
				case 2:
					key = '&';
					break;
				case 3:
					key = 'o';
					break;
				default:
					key = 'N';
					break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			decoded[index] = new String(chars).intern();
		}
		strings = decoded;
	}

	public FeatureLayer(String name) {
		try {
			this.items = new ArrayList<TraceLine>();
			this.dirty = true;
			this.name = name;
			reload();
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public int getCount() {
		return this.items.size();
	}

	public TraceLine getItem(int index) {
		try {
			return items.get(index);
		} catch (Exception e) {
			ErrorLog.log(e);
			return null;
		}
	}

	public ArrayList<String> getNames() {
		int flag = PointInterpolator.loopFlag;

		try {
			ArrayList<String> names = new ArrayList<String>();

			for (TraceLine item : this.items) {
				names.add(item.getBaseName());

				if (flag != 0) {
					break;
				}
			}

			return names;
		} catch (Exception e) {
			ErrorLog.log(e);
			return null;
		}
	}

	public ArrayList<String> getKeys() {
		int flag = PointInterpolator.loopFlag;

		try {
			ArrayList<String> keys = new ArrayList<String>();

			for (TraceLine item : this.items) {
				keys.add(item.getPath());

				if (flag != 0) {
					break;
				}
			}

			return keys;
		} catch (Exception e) {
			ErrorLog.log(e);
			return null;
		}
	}

	public int nextFreeIndex() {
		int flag = PointInterpolator.loopFlag;

		try {
			int index = 10000;
			String suffix = strings[0]
					+ Integer.toString(index);
			String path = this.name + "" + suffix;

			while (FileUtil.exists(path)) {
				index += 10000;
				suffix = strings[0] + Integer.toString(index);
				path = this.name + "" + suffix;

				if (flag != 0) {
					break;
				}
			}

			return index;
		} catch (Exception e) {
			ErrorLog.log(e);
			return 10000;
		}
	}

	public String nextFreeName() {
		int flag = PointInterpolator.loopFlag;

		try {
			int index = 1000;
			String candidate = strings[0] + Integer.toString(index);
			String path = this.name + "" + candidate;

			while (FileUtil.exists(path)) {
				index += 1;
				candidate = strings[0] + Integer.toString(index);
				path = this.name + "" + candidate;

				if (flag != 0) {
					break;
				}
			}

			return candidate;
		} catch (Exception e) {
			ErrorLog.log(e);
			return null;
		}
	}

	public boolean validateName(String name) {
		try {
			if (name == null) {
				JOptionPane.showMessageDialog(null, strings[3],
						"", JOptionPane.ERROR_MESSAGE);
				return false;
			}

			if (name.length() < 3) {
				JOptionPane.showMessageDialog(null, strings[3],
						"", JOptionPane.ERROR_MESSAGE);
				return false;
			}

			if (!NameValidator.isValid(name, true, false)) {
				JOptionPane.showMessageDialog(null, strings[2],
						"", JOptionPane.ERROR_MESSAGE);
				return false;
			}

			if (NameValidator.isReserved(name)) {
				JOptionPane.showMessageDialog(null, strings[4],
						"", JOptionPane.ERROR_MESSAGE);
				return false;
			}

			if (FileUtil.exists(this.name + "" + name)) {
				JOptionPane.showMessageDialog(null, strings[1],
						"", JOptionPane.ERROR_MESSAGE);
				return false;
			}

			return true;
		} catch (Exception e) {
			ErrorLog.log(e);
			return false;
		}
	}

	public String getName() {
		return this.name;
	}

	public TraceLine findNearest(double x, double y) {
		int flag = PointInterpolator.loopFlag;

		try {
			TraceLine nearest = null;
			double nearestDistance = 1E50;

			for (TraceLine item : this.items) {
				double distance = item.nearestDistance(x, y);

				if (distance < nearestDistance) {
					nearestDistance = distance;
					nearest = item;
				}

				if (flag != 0) {
					break;
				}
			}

			return nearest;
		} catch (Exception e) {
			ErrorLog.log(e);
			return null;
		}
	}

	public TraceLine findItem(String name) {
		try {
			return findItemByKey(this.name + "" + name);
		} catch (Exception e) {
			ErrorLog.log(e);
			return null;
		}
	}

	public TraceLine findItemByKey(String key) {
		int flag = PointInterpolator.loopFlag;

		try {
			this.dirty = true;

			for (TraceLine item : this.items) {
				if (item.getPath().equalsIgnoreCase(key)) {
					return item;
				}

				if (flag != 0) {
					break;
				}
			}

			return null;
		} catch (Exception e) {
			ErrorLog.log(e);
			return null;
		}
	}

	public void reload() {
		int flag = PointInterpolator.loopFlag;

		try {
			this.dirty = true;
			this.items.clear();
			ArrayList<String> paths = FileUtil.listFiles(this.name,
					true);

			for (String path : paths) {
				TraceLine line;

				try {
					line = new TraceLine(path);
					this.items.add(line);
				} catch (Exception localException) {
				}

				if (flag != 0) {
					break;
				}
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	@Override
	public boolean isValidIndex(int index) {
		return this.dirty;
	}

	@Override
	public int getIndexOffset(int index) {
		return 0;
	}

	@Override
	public void applyToNode(PaintContext context, int index) {
		int flag = PointInterpolator.loopFlag;

		try {
			if (context.pass != 0) {
				return;
			}

			ViewTransform view = context.transform;
			Graphics2D graphics = context.graphics;
			double aScale = view.getScaleX();
			double a1Translate = view.getOffsetX();
			double bScale = view.getScaleY();
			double b1Translate = view.getOffsetY();

			for (TraceLine traceLine : this.items) {
				graphics.setColor(Color.BLACK);
				graphics.setStroke(Styles.medium);
				graphics.drawLine((int) (aScale * traceLine.getOriginX() + a1Translate),
								  (int) (bScale * traceLine.getOriginY() + b1Translate),
								  (int) (aScale * traceLine.getEndX() + a1Translate),
								  (int) (bScale * traceLine.getEndY() + b1Translate));

				if (flag != 0) {
					break;
				}
			}

			this.dirty = false;
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	@Override
	public void applyToPair(ArrayWriter itemsA, ArrayWriter itemsB,
			int indexOffset) {
	}

	@Override
	public void applyToItem(ArrayWriter context, int indexOffset) {
	}
}
