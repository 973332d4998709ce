import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class SequenceTask extends AnalysisModule implements ItemListener
{
	protected DataTable2 output = null;
	protected SequenceMode mode = SequenceMode.Sequential;

	protected long processed = 0;
	protected long[] history = new long[1000];
	protected DataTable2 data = new DataTable2();
	protected boolean active = false;
	
	protected int minValue = Integer.MAX_VALUE;
	protected int maxValue = Integer.MIN_VALUE;
	protected int nextIndex;
	
	protected int minFirst = Integer.MAX_VALUE;
	protected int maxFirst = Integer.MIN_VALUE;
	
	protected int minSecond = Integer.MAX_VALUE;
	protected int maxSecond = Integer.MIN_VALUE;
	protected int cursorFirst;
	protected int cursorSecond;

	protected AppContext context;
	protected DataTable dataTable;
	protected long total = 0;
	protected int shotIndex = -1;
	protected long sequentialIndex;
	protected boolean plotEnabled = false;
	protected double plotMin = 0;
	protected double plotMax = 100000;

	protected FormPanel2 panel = null;
	protected JComboBox<String> modeBox;
	protected JLabel hintLabel;	
	protected JCheckBox repeatBox;

	public static boolean debug;

	public SequenceTask()
	{
		try
		{
			name = strings[15];
			description = strings[16];
			category = strings[14];
			resizable = false;
			enabled = true;
			success = true;
		}

		catch(Exception ex)
		{
			ErrorLog.report(ex);
		}
	}

	@Override
	public String getTitle()
	{
		return strings[7];
	}

	public void setPlot(final boolean isEnabled, final double min, final double max)
	{
		plotEnabled = isEnabled;
		plotMax = max;
		plotMin = min;
	}

	public void saveMode(final SequenceMode value)
	{
		try
		{
			SettingsStore2.putString(strings[0], value.name());
		}

		catch(Exception ex)
		{
			ErrorLog.report(ex);
		}
	}

	protected boolean computeRange()
	{
		final boolean debug = SequenceTask.debug;

		try
		{
			minValue = Integer.MAX_VALUE;
			maxValue = Integer.MIN_VALUE;

			final DataTable table = context.getTableSource().getTable();
			final int column = table.getColumnIndex(strings[1]);

			for(int i=0; i<table.getRowCount(); i++)
			{
				final int value = table.getInt(i, column);
				maxValue = Math.max(maxValue, value);
				minValue = Math.min(minValue, value);

				if (debug)
					break;
			}

			try
			{
				nextIndex = minValue;
				return minValue <= maxValue;
			}

			catch(Exception ex)
			{
				throw ex;
			}
		}

		catch(Exception ex)
		{
			ErrorLog.report(ex);
		}

		return false;
	}

	protected boolean computeBinRange()
	{
		final boolean debug = SequenceTask.debug;

		try
		{
			minFirst = Integer.MAX_VALUE;
			maxFirst = Integer.MIN_VALUE;
			minSecond = Integer.MAX_VALUE;
			maxSecond = Integer.MIN_VALUE;

			final DataTable table = context.getTableSource().getTable();
			final int columnFirst = table.getColumnIndex(strings[13]);
			final int columnSecond = table.getColumnIndex(strings[12]);

			for(int i=0; i<table.getRowCount(); i++)
			{
				final int valueFirst = table.getInt(i, columnFirst);
				final int valueSecond = table.getInt(i, columnSecond);

				maxFirst = Math.max(maxFirst, valueFirst);
				minFirst = Math.min(minFirst, valueFirst);

				maxSecond = Math.max(maxSecond, valueSecond);
				minSecond = Math.min(minSecond, valueSecond);

				if (debug)
					break;
			}

			try
			{
				cursorFirst = minFirst;
				cursorSecond = minSecond;

				return minFirst <= maxFirst;
			}

			catch(Exception ex)
			{
				throw ex;
			}
		}

		catch(Exception ex)
		{
			ErrorLog.report(ex);
		}

		return false;
	}
	
	@Override
	public boolean initialize()
	{
		try
		{
			context = AppContext.getInstance();
			
			if (context.hasData() == false)
				return false;

			dataTable = context.getTableSource().getTable();
			total = dataTable.getRowCount();
			processed = 0;

			final String modeName = SettingsStore2.getString(strings[0], SequenceMode.Sequential.name());
			
			try
			{
				mode = SequenceMode.valueOf(modeName);
			}

			catch(Exception ex)
			{
				mode = SequenceMode.Sequential;
				ex.printStackTrace();
			}

			try
			{
				if (mode == SequenceMode.Bin)
				{
					try
					{
						if (context.isBin2D())
							return computeBinRange();
					}

					catch(Exception ex)
					{
						throw ex;
					}

					return computeRange();
				}
			}

			catch(Exception ex)
			{
				throw ex;
			}

			if (mode == SequenceMode.Shot)
			{
				try
				{
					shotIndex = 0;
					return shotIndex < context.getShotTable().getRowCount();
				}
				
				catch(Exception ex)
				{
					throw ex;
				}
			}

			if (mode == SequenceMode.Sequential)
			{
				try
				{
					sequentialIndex = 0;
					return sequentialIndex < total; // 0 ... total-1, NOT inclusive total
				}
				
				catch(Exception ex)
				{
					throw ex;
				}
			}

			return false;
		}
		
		catch(Exception ex)
		{
			ErrorLog.report(ex);
		}

		return false;
	}


	@Override
	public boolean processNext()
	{
		final boolean debug = SequenceTask.debug;

		try
		{
			final boolean repeat = SettingsStore2.getBoolean(strings[3], false);

			loaded:
			{
				context.setLoadOption(repeat);
				data.clear(false);

				if (mode == SequenceMode.Shot)
				{
					if (shotIndex >= context.getShotTable().getRowCount())
						return false;

					final int shotColumn = context.getShotTable().getColumnIndex(strings[11]);
					final int rawShotID = context.getShotTable().getInt(shotIndex, shotColumn);

					context.loadShot(data, rawShotID, true);
					shotIndex++;

					if (!debug)
						break loaded;
				}

				if (mode == SequenceMode.Sequential)
				{
					if (sequentialIndex >= total) // 0...total-1, not inclusive total
						return false;

					context.loadRows(data, sequentialIndex, 1000, true);
					sequentialIndex += 1000;

					if (!debug)
						break loaded;
				}

				if (mode == SequenceMode.Bin)
				{
					binLoaded:
					{
						if (context.isBin2D())
						{
							if (cursorFirst > maxFirst)
							{
								cursorFirst = minFirst;
								cursorSecond ++;
							}

							if (cursorSecond > maxSecond)
								return false;

							context.loadBin2D(data, cursorFirst, cursorSecond, 0, true);
							cursorFirst++;

							if (!debug)
								break binLoaded;
						}

						if (nextIndex > maxValue)
							return false;

						context.loadBin(data, nextIndex, 0, true);
						nextIndex++;
					}

					data.setHeader(0, strings[8], strings[10]);

					if (!debug)
						break loaded;
				}

				context.setLoadOption(false);
				return false;
			}

			context.setLoadOption(false);
			
			processed += data.getRowCount();
			status = String.format(strings[9], processed, total);
			
			if (plotEnabled)
				data.clampRange(strings[8], strings[10], plotMin, plotMax);

			return true;
		}
		
		catch(Exception ex)
		{
			ErrorLog.report(ex);
		}
		
		return false;
	}
	
	public long getTotal()
	{
		return total;
	}
	
	public long getProcessed()
	{
		return processed;
	}

	@Override
	public double getProgress()
	{
		if (total > 0)
			return 100 * (double)processed / (double)total;
		
		return 0;
	}

	@Override
	public DataTable2 getOutput()
	{
		return data;
	}

	@Override
	public void commit()
	{
		try
		{
			if (panel == null)
				return;
			
			final String modeName = (String)modeBox.getSelectedItem();
			
			try
			{
				SettingsStore2.putString(strings[0], modeName);
				SettingsStore2.putBoolean(strings[3], repeatBox.isSelected());
				mode = SequenceMode.valueOf(modeName);
				
				hintLabel.setText(" ");

				if (mode == SequenceMode.Receiver)
				{
					hintLabel.setText(strings[4]);
					hintLabel.setForeground(Color.red);
				}
			}
			
			catch(Exception ex)
			{
				throw ex;
			}

			try
			{
				if (mode == SequenceMode.Bin)
				{
					hintLabel.setText(strings[2]);
					hintLabel.setForeground(Color.red);
				}
			}

			catch(Exception ex)
			{
				throw ex;
			}
		}
		
		catch(Exception ex)
		{
			ErrorLog.report(ex);
		}
	}

	@Override
	public boolean isAvailable()
	{
		return true; // has a panel
	}

	@Override
	public JComponent buildPanel() throws Exception
	{
		try
		{
			if (panel == null)
			{
				panel = FormPanel2.create(3, null);
				final FormPanel2 v = panel.addGroup(Orientation.Horizontal, 3, strings[5], 0);

				modeBox = new JComboBox<>();
				modeBox.addItem(SequenceMode.Sequential.name());
				modeBox.addItem(SequenceMode.Shot.name());
				modeBox.addItem(SequenceMode.Receiver.name());
				modeBox.addItem(SequenceMode.Bin.name());

				v.addComponent(modeBox, 0);
			
				final String modeName = SettingsStore2.getString(strings[0], SequenceMode.Sequential.name());
				
				try
				{
					modeBox.setSelectedIndex(SequenceMode.valueOf(modeName).ordinal());
				}

				catch(Exception ex)
				{
					modeBox.setSelectedIndex(0);
				}

				modeBox.addItemListener(this);

				hintLabel = new JLabel("");
				v.addComponent(hintLabel, 10);

				repeatBox = new JCheckBox(strings[6]);
				final boolean repeat = SettingsStore2.getBoolean(strings[3], false);
				repeatBox.setSelected(repeat);
				panel.addComponent(repeatBox, 0);

				panel.addSpacing(10);

				commit();
			}
			
			return panel;			
		}
		
		catch(Exception ex)
		{
			ErrorLog.report(ex);
			throw ex;
		}
	}

	@Override
	public void itemStateChanged(final ItemEvent e)
	{
		try
		{
			commit();	
		}

		catch(Exception ex)
		{
			ErrorLog.report(ex);
		}
	}

	protected void processData(DataTable2 table) throws Exception
	{
		try
		{
			output = table;
		}

		catch(Exception ex)
		{
			ErrorLog.report(ex);
			success = false;
			errorMessage = ex.getMessage();
		}
	}

	public int getStepCount()
	{
		return 1;
	}

	public boolean hasOutput(final int step) throws Exception
	{
		try
		{
			if (step != 0)
				return false;
			
			return output != null;
		}
		
		catch(Exception ex)
		{
			throw ex;
		}
	}

	public String getLabel(final int step) throws Exception
	{
		try
		{
			if (step == 0)
				return strings[17];
		}
		
		catch(Exception ex)
		{
			throw ex;
		}

		return strings[18];
	}

	@Override
	public DataTable2 getOutput(final int step) throws Exception
	{
		try
		{
			if (step == 0)
				return output;
		}
		
		catch(Exception ex)
		{
			throw ex;
		}

		return null;
	}

	// strings are stored XOR-encoded with a five-value repeating mask
	private static String decode(final String text)
	{
		final char[] chars = text.toCharArray();

		for (int index = 0; index < chars.length; index++)
		{
			final int mask;

			switch (index % 5)
			{
				case 0:
					mask = 96;
					break;
				case 1:
					mask = 74;
					break;
				case 2:
					mask = 88;
					break;
				case 3:
					mask = 5;
					break;
				default:
					mask = 11;
					break;
			}

			chars[index] = (char)(chars[index] ^ mask);
		}

		return new String(chars).intern();
	}

	final static private String[] strings;

	static
	{
		final String[] encoded = new String[]{ "\u0013/)pn\u000e)=+f\u000f.=", "\u0002#6", "4\"=%\u007f\u0012+;`x@+*`+\u0006/<%i\u0009$xgr@(1k", "\u0013/)pn\u000e)=+y\u0005&7do", "2/;`b\u0016/*%l\u0001>0`y\u0013j9wn@$7q+\u0006/<%r\u0005>", "&/=a+\u0014\"=%\u007f\u0012+;`x", "2/4jj\u0004j,mn@>*dh\u00059xd\u007f@/9fc@9,`{", "087on\u0003>xqy\u0001)=v", "\u0008/9an\u0012", "E.xjm@o<%\u007f\u0012+;`x", "\u000f,>vn\u0014", "\u0013\"7q", "\u000387vx\u000c#6`", "\u0009$4le\u0005", ")$(p\u007f", "087on\u0003>\u000cwj\u0003/+", "&/=ax@>0`+\u001087on\u0003>\u007fv+\u001489fn\u0013j1k+\u0013>=uxZj1k+\u0002&7f`\u0013j7c+Qzh5'@(!%x\u0008%,%d\u0012j:|+\u0002#6", "/?,u~\u0014", ".%6`" };
		strings = new String[encoded.length];

		for (int index = 0; index < encoded.length; index++)
			strings[index] = decode(encoded[index]);
	}
}
