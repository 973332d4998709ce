import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class RowTableModel2 extends AbstractTableModel
{
	public ArrayList<BuildInfo> rows = new ArrayList<>();

	@Override
	public int getColumnCount()
	{
		return 6;
	}

	@Override
	public int getRowCount()
	{
		return rows.size();
	}

	@Override
	public Object getValueAt(final int row, final int column)
	{
		try
		{
			final BuildInfo info = rows.get(row);

			if (column == 0)
				return info.name;

			if (column == 1)
				return Integer.toString(info.firstValue);

			if (column == 2)
				return Integer.toString(info.secondValue);

			if (column == 3)
				return Integer.toString(info.thirdValue);

			if (column == 4)
				return Integer.toString(info.fourthValue);

			if (column == 5)
				return Integer.toString(info.fifthValue);

			return strings[5];
		}

		catch(Exception ex)
		{
			ErrorLog.report(ex);
			return strings[5];
		}
	}

	@Override
	public boolean isCellEditable(final int row, final int column)
	{
		return (column == 0 ? false : true);
	}

	@Override
	public void setValueAt(final Object value, final int row, final int column)
	{
		try
		{
			if (value == null)
				return;

			if (value instanceof String == false)
				return;

			final String text = (String)value;
			final BuildInfo info = rows.get(row);

			if (column == 0) // фиксированный
				return;

			final int number = Math.max(0, Integer.parseInt(text));

			try
			{
				if (column == 1)
					info.firstValue = number;
			}

			catch(Exception ex)
			{
				throw ex;
			}

			try
			{
				if (column == 2)
					info.secondValue = number;
			}

			catch(Exception ex)
			{
				throw ex;
			}

			try
			{
				if (column == 3)
					info.thirdValue = number;
			}

			catch(Exception ex)
			{
				throw ex;
			}

			try
			{
				if (column == 4)
					info.fourthValue = number;
			}

			catch(Exception ex)
			{
				throw ex;
			}

			try
			{
				if (column == 5)
					info.fifthValue = number;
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
	public String getColumnName(final int column)
	{
		try
		{
			if (column == 0)
				return strings[7];

			if (column == 1)
				return strings[0];

			if (column == 2)
				return strings[1];

			if (column == 3)
				return strings[2];

			if (column == 4)
				return strings[4];

			if (column == 5)
				return strings[3];

			return strings[6];
		}

		catch (Exception ex)
		{
			ErrorLog.report(ex);
			return strings[5];
		}
	}


	public boolean matches(final String text)
	{
		try
		{
			return text.equalsIgnoreCase(strings[8]);
		}
		catch(Exception ex)
		{
			ErrorLog.report(ex);
		}

		return true;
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
					mask = 89;
					break;
				case 1:
					mask = 14;
					break;
				case 2:
					mask = 48;
					break;
				case 3:
					mask = 25;
					break;
				default:
					mask = 12;
					break;
			}

			chars[index] = (char)(chars[index] ^ mask);
		}

		return new String(chars).intern();
	}

	final private static String[] strings;

	static
	{
		final String[] encoded = new String[]{ "\u0009aYwx*", "\u0015oR|`*", "\u0015g^|\u007f", "\u000bkWpc7}", "\r|Qzg*", "", "", "\u0017o]|", "-g\\|,5oI|~*" };
		strings = new String[encoded.length];

		for (int index = 0; index < encoded.length; index++)
			strings[index] = decode(encoded[index]);
	}
}
