/**
 * Describes a chart point, for use as a tooltip.
*/
public class PointLabel
{
	DataRow data;
	Caption title;
	Dataset view;

	private static final String[] strings = {decode("j"), decode("y-2[\u007f0\u007f}\u000c"), decode("y-~"), decode("p#nI"), decode("o-")};

	// Each character is stored XORed with a key that repeats every five characters
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++)
		{
			int mask;
			switch (index % 5)
			{
				case 0: mask = 85; break;
				case 1: mask = 13; break;
				case 2: mask = 93; break;
				case 3: mask = 47; break;
				default: mask = 23; break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

	public PointLabel(DataRow data, Dataset view)
	{
		this.view = view;
		this.data = data;
		this.title = data.getContext();
	}

	public DataRow getData()
	{
		return data;
	}

	/**
	@return a tooltip description of the point
	*/
	@Override public String toString()
	{
		try
		{
			Setting setting = view.getSetting();

			if (setting.enabled==true)
			{
				int count = view.getOtherCount();

				if (setting.index>=0 && setting.index<count)
				{
					double mean = data.getDouble(setting.index);
					int samples = data.getInt(setting.index);

					return title.toString()+strings[4]+String.format(strings[3], mean)+strings[2]+Integer.toString(samples);
		        }
				else
				{
					if (!Dataset.strict)
						return title.toString();
				}
	        }

			int count = view.getCount();

			if (setting.index>=0 && setting.index<count)
			{
				double mean = data.getDoubleOther(setting.index);
				int samples = data.getIntOther(setting.index);

				return title.toString()+strings[4]+String.format(strings[3], mean)+strings[1]+Integer.toString(samples);
	        }
	        else
	        {
				return title.toString();
	        }
		}
		catch(Exception error)
		{
			ErrorLog.log(error);
			return strings[0];
		}
	}
}
