import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.ref.WeakReference;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
@brief UI for limits on the horizontal or vertical scales (in a plot)
*/
public class RangeEditor extends FormPanel2 implements SampleListener, ActionListener
{
    protected WeakReference<ValueSink> listener;

	protected Plot plot;
	protected JTextField maxField;
	protected JTextField minField;
	protected JCheckBox enableCheckBox;

	protected JButton clearButton;

	private static final String label = decode("/~K\u0007\u0014\u0010");

	// Each character is stored XORed with a key that repeats every five characters
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++)
		{
			int mask;
			switch (index % 5)
			{
				case 0: mask = 99; break;
				case 1: mask = 23; break;
				case 2: mask = 38; break;
				case 3: mask = 110; break;
				default: mask = 96; break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

    public RangeEditor(ValueSink listener)
	{
		super(Orientation.Vertical, 0, null);

		maxField = new JTextField(" ");
		minField = new JTextField(" ");
		enableCheckBox = new JCheckBox(label);

		try
		{
			if (listener!=null)
            {
                this.listener = new WeakReference<ValueSink>(listener);
			}
			plot = new Plot(this);
			addComponent(plot, 10);

			FormPanel2 buttonRow = addGroup(Orientation.Horizontal, 0, null, 0);

			// Clear button
			clearButton = ButtonFactory.create(buttonRow, ClearMode.ClearDead, this);
			buttonRow.addComponent(clearButton, 0);

            buttonRow.addComponent(enableCheckBox, 0);
            buttonRow.addComponent(minField, 10);
            buttonRow.addComponent(maxField, 10);
            enableCheckBox.setSelected(false);
            minField.setEnabled(false);
            maxField.setEnabled(false);
    		minField.addActionListener(this);
    		maxField.addActionListener(this);
            enableCheckBox.addActionListener(this);

    		// Apply the font to everything
			FontUtil.applyFontRecursive(this, -2, null, true);
		}
		catch(Exception error)
		{
			ErrorLog.log(error);
		}
	}

	public void onAdded(Object source)
	{
		try
		{
			// Set the value of the range text boxes
            double start = getRange().getMin();
            double end = getRange().getMax();
            minField.setText(NameValidator.format(start, end-start, true));
            maxField.setText(NameValidator.format(end, end-start, true));
        }
        catch(Exception error)
        {
            ErrorLog.log(error);
		}
	}

	public void onRemoved(Object source)
	{
		try
		{
			notifyListener();
		}
		catch(Exception error)
		{
			ErrorLog.log(error);
		}
	}

	public void repaintPlot()
	{
		plot.repaint();
	}

	public void setPlotTitle(String title)
	{
		try
		{
			plot.setTitle(title);
		}
		catch(Exception error)
        {
            ErrorLog.log(error);
        }
	}

	/**
	Inform the listeners (if any) when some change occurs.
	*/
    protected void notifyListener()
    {
		try
		{
	        if (listener!=null)
	        {
	            ValueSink target = listener.get();
	            try
	            {
	                if (target!=null)
	                    target.accept(this);
	            }
	            catch(Exception error1)
	            {
	                throw error1;
	            }
	        }
	    }
	    catch(Exception error)
	    {
	        ErrorLog.log(error);
	    }
    }

    public ViewState getRange()
    {
		return plot.getViewState();
	}

	public void actionPerformed(ActionEvent e)
	{
		try
		{
			if (e.getSource() == enableCheckBox)
			{
				boolean enabled = enableCheckBox.isSelected();

				try
				{
					minField.setEnabled(enabled);
					maxField.setEnabled(enabled);
					plot.getViewState().setAdjusting(enabled);

					if (!enabled)
					{
						plot.repaint();
						notifyListener();
					}
				}
				catch(Exception error1)
		        {
		            throw error1;
		        }
				return;
			}
			else if (e.getSource() == maxField)
			{
				double end = NumberParser.parse(maxField, getRange().getMax(), -1e20, 1e20);
				double start = NumberParser.parse(minField, getRange().getMin(), -1e20, end-0.01);

				getRange().setAdjusting(false);
				getRange().setRange(start, end);
				getRange().setAdjusting(true);

				plot.repaint();
				notifyListener();
				return;
			}
			else if (e.getSource() == minField)
			{
				double start = NumberParser.parse(minField, getRange().getMin(), -1e20, 1e20);
				double end = NumberParser.parse(maxField, getRange().getMax(), start+0.01, 1e20);

				getRange().setAdjusting(false);
				getRange().setRange(start, end);
				getRange().setAdjusting(true);

				plot.repaint();
				notifyListener();
				return;
			}
			else if (e.getSource() == clearButton)
			{
				getRange().reset();

				plot.repaint();
				notifyListener();
				return;
			}
		}
		catch (Exception error)
		{
			ErrorLog.log(error);
		}
	}
}
