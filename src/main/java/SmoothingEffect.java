import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class SmoothingEffect extends AnalysisModule implements Configurable, ActionListener{
	
	protected DataTable2 input = null;
	protected float[] buf = null;
    protected float[] val = null;

    protected FormPanel2 panel;
    protected SliderControl slider;
    protected JTextField powerField;

	private static final String[] STRINGS = {
		decode("\u0017e\u0019.a\u000ca\u0018&;\u0013a\u0018%z\u0013"),
		decode("4g\u0001$g"),
		decode("\u0017e\u0019.a\u000ca\u0018&;\u0014g\u0001$g"),
		decode("3a\u0018%z\u0013(^,fM"),
		decode("\u000bx\u0002(z\n{5)t\no\u0013%"),
		decode("7e\u0019.a\u000ca\u0018&P\u0002n\u0013\"a"),
		decode("%e\u0006-|\u0010}\u0012$"),
		decode("&i\u001a {\u0007m\u0005aa\u0016i\u0015$5\u0005e\u0006-|\u0010}\u0012$fDg\u0000$gDiV2y\rl\u001f/rD\u007f\u001f/q\u000b\u007f"),
		decode("3a\u0018%z\u0013(\u0014 y\u0005f\u0015$"),
		decode("*g\u0018$"),
		decode("+}\u00021`\u0010")
	};
    
	private static final String KEY_WINDOW = STRINGS[0];
	private static final String LBL_POWER = STRINGS[1];
	private static final String KEY_POWER = STRINGS[2];
	private static final String LBL_WINDOW = STRINGS[3];
	private static final String EVT_OPTIONS_CHANGED = STRINGS[4];
	private static final String NAME = STRINGS[5];
	private static final String CATEGORY = STRINGS[6];
	private static final String INFO = STRINGS[7];
	private static final String TITLE = STRINGS[8];
	private static final String LBL_OTHER_OUTPUT = STRINGS[9];
	private static final String LBL_MAIN_OUTPUT = STRINGS[10];

	// Strings are kept XOR-scrambled with a rolling five-value key
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
				case 0:
					key = 100;
					break;
				case 1:
					key = 8;
					break;
				case 2:
					key = 118;
					break;
				case 3:
					key = 65;
					break;
				default:
					key = 21;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	public SmoothingEffect() {
		try {
			name = NAME;
			description = INFO;
			category = CATEGORY;

			enabled = true;
		} catch (Exception e) {
			ErrorLog.log(e);
		}
    }

	@Override
	public String getTitle() {
		return TITLE;		
	}
	// Call if settings change
	public void onValueChanged(Object sender) {
		try {
			saveSettings(true);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
	@Override
	public void actionPerformed(ActionEvent evt) {
		try {
			if (evt.getSource() == powerField) {
				saveSettings(true);
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	@Override
	public JComponent buildPanel() throws Exception {
		try {
			if (panel == null)
			{
				panel = new FormPanel2(Orientation.Vertical, 0, null);
				
				double window = SettingsStore2.getDouble(KEY_WINDOW, 50.0);
				slider = new SliderControl(this,null,LBL_WINDOW, SwingConstants.HORIZONTAL, window, 1.0, 500.0);
				slider.setLogScale(false);
	            FontUtil.applyFontRecursive(slider,-1,null,true);
				panel.addComponent(slider, 0);
				
				GridBuilder grd = panel.addGrid(3, null, 0);
				
				int power = SettingsStore2.getInt(KEY_POWER, 2);
				powerField = new JTextField(Integer.toString(power));
				powerField.addActionListener(this);
			
				grd.addRow(1, new JLabel(LBL_POWER),powerField);
				
				panel.addSpacing(10);
			}
			return panel;
		} catch (Exception e) {
			ErrorLog.log(e);
			throw e;
		}
	}

	protected void saveSettings(boolean preview) {
		try {
			if (panel == null) return;

			int power = NumberParser.parse(powerField, 2, 1, 20);

			SettingsStore2.putInt(KEY_POWER, power);

			SettingsStore2.putDouble(KEY_WINDOW, slider.getValue());

			if (preview)
			{
				fireEvent(this,EVT_OPTIONS_CHANGED);
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	@Override
	public void commit() {
		try {
			if (panel == null) return;

			saveSettings(false);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
    @Override
    public boolean isAvailable() {
    	return true;
    }

	protected void processData(DataTable2 input) throws Exception
	{
		try {
			this.input = input;
			
			int power = SettingsStore2.getInt(KEY_POWER,2);
			double windowMs = SettingsStore2.getDouble(KEY_WINDOW, 50.0);

			
			for (int i1 = 0;i1 < input.getRowCount();i1++)
			{
				Record r1 = input.getRecord(i1);
				
				if (r1.hasSeries())
				{
					DataSeries ch = r1.getSeries();					
					
					if (buf == null) buf = new float[ch.getSampleCount()];

					if (buf.length != ch.getSampleCount()) buf = new float[ch.getSampleCount()];

					if (val == null) val = new float[ch.getSampleCount()];

					if (val.length != ch.getSampleCount()) val = new float[ch.getSampleCount()];

					ch.getSamples(buf);

					int win = Math.min(buf.length / 2, Math.max(2,(int)(windowMs / ch.getSampleInterval())));
					
					for (int i2 = 0 ;i2 < 2*win;i2++)
					{
						val[i2] = 0;
					}

					for (int i2 = 2*win;i2 < buf.length;i2++)
					{
						val[i2] = Math.abs(buf[i2]);
					}

					// Sum over the sliding window and running sum over everything seen so far
					double valSumPeak = 0;
					double valSumLow = 1e-40;

					for (int i2 = 0;i2 < win;i2++)
					{
						valSumPeak += val[i2];
						valSumLow += val[i2];
					}

					for (int i2 = win;i2 < buf.length;i2++)
					{
						valSumPeak = valSumPeak - val[i2-win] + val[i2];
						valSumLow += val[i2];

						double factor = Math.max(0.2, Math.pow(valSumPeak/valSumLow, power)); // Minimalna wartość mnożnika

						buf[i2] = buf[i2] * (float)factor;						
					}
					
					ch.setSamples(buf, buf.length);
				}
			}			
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
			
			success = false;
			errorMessage = e.getMessage();
		}
	}

	public int getNumOutputs() {
    	return 1;
    }
    
	public boolean hasInput(int io) throws Exception
    {
    	if (io == 0) return input != null;    		
    	
    	return false;
    }       
    
	public String getLabel(int io) throws Exception
    {
    	if (io == 0) return LBL_MAIN_OUTPUT;
    	
    	return LBL_OTHER_OUTPUT;
    }
    @Override
	public DataTable2 getOutput(int io) throws Exception
    {
    	if (io == 0) return input;    		
    	
    	return null;
    }     
}
