import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class ColorCellRenderer extends JLabel implements TableCellRenderer
{
	Border defaultBorder = null;
	Border selectedBorder = null;
	boolean bordered = true;

	private static final String[] strings = {decode("\u0009Rp6\r:yGsA{"), decode("w5")};

	// Each character is stored XORed with a key that repeats every five characters
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++)
		{
			int mask;
			switch (index % 5)
			{
				case 0: mask = 91; break;
				case 1: mask = 21; break;
				case 2: mask = 50; break;
				case 3: mask = 22; break;
				default: mask = 123; break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

	public ColorCellRenderer(boolean bordered)
	{
		this.bordered = bordered;

		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object color, boolean isSelected, boolean hasFocus, int row, int column)
	{
		try
		{
		setBackground(table.getBackground());
		setBorder(null);
		setToolTipText(null);
		if (color == null)
			return this;
		else if (!(color instanceof Color))
			return this;

		Color colorValue = (Color) color;
		setBackground(colorValue);

		if (bordered)
		{
		   if (isSelected)
		   {
			   if (selectedBorder == null)
			   {
				   selectedBorder = BorderFactory.createMatteBorder(2,5,2,5,
								 table.getSelectionBackground());
			   }
			   setBorder(selectedBorder);
		   }

		   // With the debug flag set, the default border also replaces the selected one
		   if (!isSelected || SelectBox.debugMode)
		   {
			   if (defaultBorder == null)
			   {
				   defaultBorder = BorderFactory.createMatteBorder(2,5,2,5,
								 table.getBackground());
			   }
			   setBorder(defaultBorder);
			}
		}

		// Show the color components in the tooltip
		setToolTipText(strings[0]+ colorValue.getRed() + strings[1] + colorValue.getGreen() + strings[1] + colorValue.getBlue());
		}
		catch(Exception error)
		{
				error.printStackTrace();
		}

		return this;
	}
}
