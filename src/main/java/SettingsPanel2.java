import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class SettingsPanel2 extends FormPanel2 implements ConfigPanel, Observer {

	protected AppContext3 context;

	protected String key;

	protected EntryEditorPanel xRow = new EntryEditorPanel(this);

	protected EntryEditorPanel yRow = new EntryEditorPanel(this);

	protected HeaderRow headerRow = new HeaderRow(this);

	protected ValueRow minValue = new ValueRow(this, strings[1]);

	protected ValueRow maxValue = new ValueRow(this, strings[3]);

	protected ValueRow incrementRow = new ValueRow(this, strings[2]);

	protected ArrayList<ValueRow> items = new ArrayList<ValueRow>();

	protected JLabel statusLabel = new JLabel(" ");

	private static final String[] strings;

	public SettingsPanel2(String key, AppContext3 context) {
		super(Orientation.Vertical, 3, null);

		try {
			this.context = context;
			this.key = key;
			FieldSchema fs = this.context.schema;

			JLabel jLabel1 = new JLabel(strings[13]);
			jLabel1.setBorder(BorderFactory.createRaisedBevelBorder());
			this.addComponent(jLabel1, 0);

			GridBuilder gb1 = this.addGrid(0, strings[0], 0);
			int row1 = 0;

			gb1.addComponent(new JLabel(strings[10]), row1, 1, 1.0D, 8D);
			gb1.addComponent(new JLabel(strings[14]), row1, 2, 1.0D, 8D);
			gb1.addComponent(new JLabel(strings[6]), row1, 3, 1.0D, 8D);
			gb1.addComponent(new JLabel(strings[11]), row1, 4, 1.0D, 8D);

			row1++;

			gb1.addComponent(new JLabel(strings[0]), row1, 0, 1.0D, 1.0D);
			gb1.addComponent(headerRow.indexLabel, row1, 1, 1.0D, 8D);
			gb1.addComponent(headerRow.typeLabel, row1, 2, 1.0D, 8D);
			gb1.addComponent(headerRow.unitLabel, row1, 3, 1.0D, 8D);
			gb1.addComponent(headerRow.valueLabel, row1, 4, 1.0D, 8D);

			GridBuilder gb2 = this.addGrid(0, strings[9], 0);
			int row2 = 0;

			gb2.addComponent(new JLabel(strings[10]), row2, 1, 1.0D, 8D);
			gb2.addComponent(new JLabel(strings[14]), row2, 2, 1.0D, 8D);
			gb2.addComponent(new JLabel(strings[6]), row2, 3, 1.0D, 8D);
			gb2.addComponent(new JLabel(strings[11]), row2, 4, 1.0D, 8D);

			row2++;

			gb2.addComponent(new JLabel(strings[5]), row2, 0, 1.0D, 1.0D);
			gb2.addComponent(xRow.indexField, row2, 1, 1.0D, 8D);
			gb2.addComponent(xRow.typeCombo, row2, 2, 1.0D, 8D);
			gb2.addComponent(xRow.unitCombo, row2, 3, 1.0D, 8D);
			gb2.addComponent(xRow.valueField, row2, 4, 1.0D, 8D);

			row2++;

			gb2.addComponent(new JLabel(strings[4]), row2, 0, 1.0D, 1.0D);
			gb2.addComponent(yRow.indexField, row2, 1, 1.0D, 8D);
			gb2.addComponent(yRow.typeCombo, row2, 2, 1.0D, 8D);
			gb2.addComponent(yRow.unitCombo, row2, 3, 1.0D, 8D);
			gb2.addComponent(yRow.valueField, row2, 4, 1.0D, 8D);

			this.items.add(this.maxValue);
			this.items.add(this.minValue);
			this.items.add(this.incrementRow);

			this.addSpacing(30);

			JLabel jLabel2 = new JLabel(strings[12]);
			jLabel2.setBorder(BorderFactory.createRaisedBevelBorder());
			this.addComponent(jLabel2, 0);

			GridBuilder gb3 = this.addGrid(0, strings[8], 0);
			int row3 = 0;

			gb3.addComponent(new JLabel(strings[10]), row3, 1, 1.0D, 8D);
			gb3.addComponent(new JLabel(strings[14]), row3, 2, 1.0D, 8D);
			gb3.addComponent(new JLabel(strings[6]), row3, 3, 1.0D, 8D);
			gb3.addComponent(new JLabel(strings[11]), row3, 4, 1.0D, 8D);
			gb3.addComponent(new JLabel(strings[7]), row3, 5, 1.0D, 8D);
			gb3.addComponent(new JLabel(strings[15]), row3, 6, 1.0D, 8D);

			row3++;

			for (ValueRow ve : this.items) {
				gb3.addComponent(new JLabel(ve.label), row3, 0, 1.0D, 8D);
				gb3.addComponent(ve.typeField, row3, 1, 1.0D, 8D);
				gb3.addComponent(ve.unitField, row3, 2, 1.0D, 8D);
				gb3.addComponent(ve.valueField, row3, 3, 1.0D, 8D);
				gb3.addComponent(ve.minField, row3, 4, 1.0D, 8D);
				gb3.addComponent(ve.maxField, row3, 5, 1.0D, 8D);
				gb3.addComponent(ve.autoField, row3, 6, 1.0D, 8D);
				row3++;
			}

			this.addComponent(this.statusLabel, 0);

			this.addSpacing(10);

			FontUtil.applyFontRecursive(this, -2, null, true);

		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	@Override
	public ChangeSupport getHandler() {
		return null;
	}

	@Override
	public boolean isComplete() {
		return true;
	}

	public void onChange(Object firer, Object object) {
		try {
			this.isComplete();
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	@Override
	public void storeValues() {
		try {
			this.headerRow.saveEntry();
			this.xRow.saveEntry();
			this.yRow.saveEntry();

			for (ValueRow ve : this.items) {
				ve.saveEntry();
			}

		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	@Override
	public void onShow() {
		try {
			this.isComplete();
			FieldSchema fs = this.context.schema;

			try {
				this.maxValue.loadEntry(fs.getEntry(key, strings[3]));
				this.minValue.loadEntry(fs.getEntry(key, strings[1]));

				if (fs.contains(key, strings[2])) {
					this.incrementRow.loadEntry(fs.getEntry(key, strings[2]));
				} else {
					PageRecord pr = fs.addField(key, strings[2], ColumnType.Int, ColumnType.Int, 1, Bounds.None, 1);
					pr.enabled = false;
					pr.weight = 1.0D;
					this.incrementRow.loadEntry(pr);
				}

			} catch (Exception e1) {
				throw e1;
			}

			this.headerRow.loadEntry(fs.getEntry(key, strings[0]));

			this.xRow.loadEntry(fs.getEntry(key, strings[5]));
			this.yRow.loadEntry(fs.getEntry(key, strings[4]));

		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	@Override
	public void refresh() {

	}

	static {
		String[] cs = new String[16];
		String s = "gqZ~\u000b[";
		int ps = -1;

		decodeLoop: while (true) {

			// XOR-decode the pending string before it is stored
			char[] chars = s.toCharArray();
			int length = chars.length;

			for (int position = 0; position < length; position++) {
				int c = chars[position];

				switch (position % 5) {

					case 0: {
						c ^= 41;
						break;
					}

					case 1: {
						c ^= 4;
						break;
					}

					case 2: {
						c ^= 55;
						break;
					}

					case 3: {
						c ^= 28;
						break;
					}

					default: {
						c ^= 110;
						break;
					}
				}

				chars[position] = (char) c;
			}

			s = new String(chars).intern();

			switch (ps) {

				case 0: {
					cs[1] = s;
					ps = 1;
					s = "`jTn\u000bDaYh";
					break;
				}

				case 1: {
					cs[2] = s;
					ps = 2;
					s = "deOu\u0003\\i";
					break;
				}

				case 2: {
					cs[3] = s;
					ps = 3;
					s = "p";
					break;
				}

				case 3: {
					cs[4] = s;
					ps = 4;
					s = "q";
					break;
				}

				case 4: {
					cs[5] = s;
					ps = 5;
					s = "|j^h";
					break;
				}

				case 5: {
					cs[6] = s;
					ps = 6;
					s = "~a^{\u0006]";
					break;
				}

				case 6: {
					cs[7] = s;
					ps = 7;
					s = "\u007fe[i\u000bZ";
					break;
				}

				case 7: {
					cs[8] = s;
					ps = 8;
					s = "jkXn\n@jVh\u000bZ";
					break;
				}

				case 8: {
					cs[9] = s;
					ps = 9;
					s = "k}Cy";
					break;
				}

				case 9: {
					cs[10] = s;
					ps = 10;
					s = "\u007fe[i\u000b";
					break;
				}

				case 10: {
					cs[11] = s;
					ps = 11;
					s = "{eY{\u000b\u0009kQ<\u001aAa\u0017j\u000fEqRo";
					break;
				}

				case 11: {
					cs[12] = s;
					ps = 12;
					s = "}vV\u007f\u000b\u0009lR}\nLv\u0017k\u0001[`D";
					break;
				}

				case 12: {
					cs[13] = s;
					ps = 13;
					s = "}}Gy";
					break;
				}

				case 13: {
					cs[14] = s;
					ps = 14;
					s = "|wRx";
					break;
				}

				case 14: {
					cs[15] = s;
					break decodeLoop;
				}

				default: {
					cs[0] = s;
					ps = 0;
					s = "dmYu\u0003\\i";
					break;
				}

			}
		}

		strings = cs;
	}
}
