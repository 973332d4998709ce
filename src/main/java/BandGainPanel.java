import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class BandGainPanel
    extends AnalysisModule
    implements ActionListener
{


  protected DataTable2 lastData = null;


  protected FormPanel2 panel = null;
  protected ArrayList<JTextField> lowerFrequencyFields;
  protected ArrayList<JTextField> gainFields;
  protected JTextField topFrequencyField;
  protected final static int BAND_COUNT = 10;

  protected CurveSet curve = new CurveSet();

  // texts and setting keys, stored XOR-encoded
  private static final String[] TEXT = new String[12];

  static
  {
    String[] encoded = { "\u0006&={\n\u0005.=1\u0019\u000b7", "#&:qMLv|.]Twz", "&&={M", "(($z\u001fD!!z\u001c\u0011\"=|\u0014Do\u001beD", "0(#?\u000b\u0016\"\"j\u0008\n$*?E,=z", "&&={M\u0003&:q", "\".?k\u0008\u00164", "7$2s\u0008\u0017g6~\u000e\u000cg5m\u0008\u001526q\u000e\u001dg1~\u0003\u0000g<yM\u0010/6?\u0019\u0016&0z\u001eD%*?\u0004\u00104sx\u000c\r)", "&&={*\u0005.=", "\u000b7'v\u0002\n4\u0010w\u000c\n 6{", "*(=z", "+2'o\u0018\u0010" };

    for (int n = 0; n < encoded.length; ++n)
    {
      char[] chars = encoded[n].toCharArray();

      for (int i = 0; i < chars.length; ++i)
      {
        chars[i] = (char) (chars[i] ^ keyAt(i));
      }

      TEXT[n] = new String(chars).intern();
    }
  }


  private static int keyAt(int position)
  {
    switch (position % 5)
    {
      case 0:
        return 100;
      case 1:
        return 71;
      case 2:
        return 83;
      case 3:
        return 31;
      default:
        return 109;
    }
  }




  public BandGainPanel()
  {
	  try
	  {
		  name = TEXT[8];
		  category = TEXT[6];
		  description = TEXT[7];

		  enabled = true;
		  resizable = false;
		  resizable = false;

	} catch (Exception e) {
		ErrorLog.log(e);
	}
  }




  @Override
  public String getTitle()
  {
    return TEXT[5];
  }






  @Override
  public void actionPerformed(ActionEvent e)
  {
	  try
	  {
		  applyValues(true);
	} catch (Exception err) {
		ErrorLog.log(err);
	}
  }




  @Override
  public void commit()
  {
	  try
	  {
		  applyValues(false);
	} catch (Exception err) {
		ErrorLog.log(err);
	}
  }




  public void applyValues(boolean changedByUser)
  {
	  try
	  {
		  if (panel == null) return;

		  SettingsStore2.putDouble(TEXT[0],
				  NumberParser.parse(topFrequencyField, 3000, 1000, 6000));


		  double lastFreq = 500;

		  for (int i = 0; i < BAND_COUNT; ++i)
		  {
			  double lowerFreq = NumberParser.parse(lowerFrequencyFields.get(i),
					  lastFreq + 100, lastFreq + 10, lastFreq + 5000);

			  double gain = NumberParser.parse(gainFields.get(i),
					  400, 10, 5000);



			  SettingsStore2.putDouble("bandgain.freq" + Integer.toString(i), lowerFreq);
			  SettingsStore2.putDouble("bandgain.gain" + Integer.toString(i), gain);


			  lastFreq = lowerFreq;
		  }



		  if (changedByUser)
		  {
			  fireEvent(this, TEXT[9]);
		}



	} catch (Exception e) {
		ErrorLog.log(e);
	}
  }




  @Override
  public boolean isAvailable() { return true; }






  @Override
  public JComponent buildPanel()
      throws Exception
  {
	  try
	  {
		  if (panel == null)
		  {
			  panel = FormPanel2.create(3, null);


			  double topFreqVal = SettingsStore2.getDouble(TEXT[0], 3000);

			  topFrequencyField = new JTextField(Double.toString(topFreqVal));
			  topFrequencyField.addActionListener(this);

			  panel.addLabeled(new JLabel(TEXT[4]),
					  0, topFrequencyField, 10);



			  lowerFrequencyFields = new ArrayList<JTextField>();
			  gainFields = new ArrayList<JTextField>();


			  for (int i = 0; i < BAND_COUNT; ++i)
			  {
				  double defaultFreq = (5000 + 500 * i);

				  double lowerFreq = SettingsStore2.getDouble("bandgain.freq" + Integer.toString(i),
						  defaultFreq);


				  double defaultGain = 1000;

				  double gain = SettingsStore2.getDouble(
						  "bandgain.gain" + Integer.toString(i), defaultGain);


				  JTextField frequencyField = new JTextField(Double.toString(lowerFreq));

				  lowerFrequencyFields.add(frequencyField);

				  JTextField gainField = new JTextField(Double.toString(gain));

				  gainFields.add(gainField);
			  }



			  GridBuilder grid = panel.addGrid(0, null, 0);
			  int row = 0;

			  grid.addRow(row++, new JLabel(""),
					  new JLabel(TEXT[3]),
					  new JLabel(TEXT[1]));



			  for (int i = 0; i < BAND_COUNT; ++i)
			  {
				  lowerFrequencyFields.get(i).addActionListener(this);
				  gainFields.get(i).addActionListener(this);

				  grid.addRow(row++, new JLabel(TEXT[2]
				  		+ Integer.toString(i + 1)),
						  lowerFrequencyFields.get(i),
						  gainFields.get(i));
			  }

			  panel.addSpacing(10);
			  FontUtil.applyFontRecursive(panel, -2, null, true);

			  commit();
		}

		  return panel;

	} catch (Exception e) {
		ErrorLog.log(e);
		throw e;
	}
  }




  protected void processData(DataTable2 data)
      throws Exception
  {
	  try
	  {
		  lastData = data;
		  if (lastData.getRowCount() < 1) return;



		  applyValues(false);


		  double topFreq = SettingsStore2.getDouble(TEXT[0], 3000);
		  double binSize = 4.0;

		  int len = (int) (0.5 + topFreq / binSize);


		  curve.setBandCount(BAND_COUNT);
		  for (int i = 0; i < BAND_COUNT; ++i)
		  {
			  double defaultFreq = (5000 + 500 * i);

			  double lowerFreq = SettingsStore2.getDouble(
					  "bandgain.freq" + Integer.toString(i), defaultFreq);


			  double defaultGain = 1000;

			  double gain = SettingsStore2.getDouble(
					  "bandgain.gain" + Integer.toString(i), defaultGain);


			  curve.setBand(i, gain, lowerFreq);
		  }

		  curve.prepare();


		  curve.process(lastData,
				  lastData.getRowCount(), 100000, 0, (float) binSize, len);


	} catch (Exception err) {
		ErrorLog.log(err);
		success = false;
		errorMessage = err.getMessage();
	}
  }









  public int getNumOutputs() { return 1; }



  public boolean hasResult(int index)
    throws Exception
  {
	  try
	  {
		if (index != 0)	return false;

		try
		{
			return (lastData != null);

	} catch (Exception e) {
		throw e;
}
	} catch (Exception e) {
		throw e;
	}
  }



  public String getResultName(int index)
      throws Exception
  {
	  try
	  {
		if (index == 0)
		{
			return TEXT[11];
		}

		return TEXT[10];

	} catch (Exception e) {
		throw e;
	}
  }



  @Override
  public DataTable2 getOutput(int index)
      throws Exception
  {
	  try
	  {
		if (index == 0)
		{
			return lastData;
		}

		return null;

	} catch (Exception e) {
		throw e;
	}
  }


}
