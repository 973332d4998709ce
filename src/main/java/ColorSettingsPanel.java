import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ColorSettingsPanel extends GridBuilder implements ActionListener, ItemListener
{
	protected JCheckBox useDefaultCheckBox;
	protected JTextField sizeField = new JTextField("");
	protected KindSelector kindSelector = new KindSelector();
	protected JCheckBox enabledCheckBox = new JCheckBox(strings[1]);
	protected JButton colorButton = new JButton(strings[2]);

	protected ChangeSupport changeNotifier = new ChangeSupport();
	public ChangeSupport getChangeNotifier() { return this.changeNotifier; }

	public ColorSettingsPanel(String title)
	{
		super(0, title + strings[4]);
		try
		{
			int controlLine = 0;
			useDefaultCheckBox = new JCheckBox(strings[3]);
			this.addComponent(this.useDefaultCheckBox, controlLine, 0, 1.0, 1);
			this.addComponent(this.enabledCheckBox, controlLine++, 1, 1.0, 10);

			this.addComponent(new JLabel(strings[0]), controlLine, 0, 1.0, 1);
			this.addComponent(colorButton, controlLine++, 1, 1.0, 10);

			this.addComponent(new JLabel(strings[6]), controlLine, 0, 1.0, 1);
			this.addComponent(this.kindSelector, controlLine++, 1, 1.0, 10);

			this.addComponent(new JLabel(strings[5]), controlLine, 0, 1.0, 1);
			this.addComponent(sizeField, controlLine++, 1, 1.0, 10);

			this.colorButton.addActionListener(this);
			this.useDefaultCheckBox.addActionListener(this);
			this.enabledCheckBox.addActionListener(this);
			this.sizeField.addActionListener(this);
			this.kindSelector.addItemListener(this);

			this.useDefaultCheckBox.setSelected(true);
			this.enabledCheckBox.setSelected(true);
		}
		catch (Exception err) {ErrorLog.report(err);}
	}

	@Override
	public void itemStateChanged(ItemEvent e)
	{
		try
		{
			changeNotifier.fire(this, null);
		}
		catch (Exception err) {ErrorLog.report(err);}
	}

	public void setColor(Color c)
	{
		this.colorButton.setBackground(c);
	}

	public Color getColor()
	{
		return this.colorButton.getBackground();
	}

	public int getMarkerSize(int from, int to)
	{
		return NumberParser.parse(sizeField, 7, from, to);
	}

	public boolean isEnabledChecked()
	{
		return this.enabledCheckBox.isSelected();
	}

	public void setUseDefault(boolean val)
	{
		this.useDefaultCheckBox.setSelected(val);
	}

	public boolean isUseDefaultChecked()
	{
		return this.useDefaultCheckBox.isSelected();
	}

	public void setValue(Kind v)
	{
		try
		{
			this.kindSelector.setSelectedKind(v);
		}
		catch (Exception err) {ErrorLog.report(err);}
	}

	public Kind getValue()
	{
		try
		{
			return this.kindSelector.getSelectedKind();
		}
		catch (Exception err) {ErrorLog.report(err);} return Kind.X;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			if (e.getSource() == this.colorButton)
			{
				Color c = JColorChooser.showDialog(null, "", this.colorButton.getBackground());
				if (c == null) return;
				this.colorButton.setBackground(c);
			}

			changeNotifier.fire(this, null);
		}
		catch (Exception err) {ErrorLog.report(err);}
	}
	private static final String[] strings;
	static
	{
		String[] decoded = new String[7];
		int decodedIndex = 0;
		String stringConstant = "8\u001du|)A";
		int nextCase = -1;
		decodeLoop:
		while (true)
		{
			int currentCase = nextCase;
			char[] stringData = stringConstant.toCharArray();
			int charsLeft = stringData.length;
			int stringIndex = 0;
			int decodeState;
			if (charsLeft <= 1)
				decodeState = 0;
			else
				decodeState = 1;
			while (true)
			{
				if (decodeState == 0)
				{
					int position = stringIndex;
					while (true)
					{
						char c = stringData[position];
						int mask;
						switch (stringIndex % 5)
						{
							case 0:
								mask = 123;
								break;

							case 1:
								mask = 114;
								break;

							case 2:
								mask = 25;
								break;

							case 3:
								mask = 19;
								break;

							default:
								mask = 91;
								break;
						}

						stringData[position] = (char) (c ^ mask);
						stringIndex++;
						if (charsLeft != 0) break;
						position = charsLeft;
					}

					decodeState = 1;
					continue;
				}
				if (charsLeft <= stringIndex)
				{
					String stringFinal = (new String(stringData)).intern();
					switch (currentCase)
					{
						case 0:
							decoded[decodedIndex] = stringFinal;
							decodedIndex = 2;
							stringConstant = "8\u001av|(\u001e\\7=";
							nextCase = 1;
							continue decodeLoop;

						case 1:
							decoded[decodedIndex] = stringFinal;
							decodedIndex = 3;
							stringConstant = ".\u0001|3?\u001e\u0014xf7\u000f";
							nextCase = 2;
							continue decodeLoop;

						case 2:
							decoded[decodedIndex] = stringFinal;
							decodedIndex = 4;
							stringConstant = "[\u0001mj7\u001e";
							nextCase = 3;
							continue decodeLoop;

						case 3:
							decoded[decodedIndex] = stringFinal;
							decodedIndex = 5;
							stringConstant = "/\u001bm\u007f>A";
							nextCase = 4;
							continue decodeLoop;

						case 4:
							decoded[decodedIndex] = stringFinal;
							decodedIndex = 6;
							stringConstant = "0\u001bwwa";
							nextCase = 5;
							continue decodeLoop;

						case 5:
							decoded[decodedIndex] = stringFinal;
							strings = decoded;
							break decodeLoop;

						default:
							decoded[decodedIndex] = stringFinal;
							decodedIndex = 1;
							stringConstant = "-\u001bjz9\u0017\u0017";
							nextCase = 0;
							continue decodeLoop;
					}
				}
				decodeState = 0;
			}
		}
	}
}
