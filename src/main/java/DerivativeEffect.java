import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DerivativeEffect extends AnalysisModule
        implements Configurable, ActionListener, ItemListener, ChangeListener, EffectExtension, Observer {
    protected DataTable2 input = null;
    protected float[] buf = new float[10];
    protected float[] buf2 = new float[10];
    protected float[] buf2sqr = new float[10];
    protected float[] buf3 = new float[10];
    protected FormPanel2 panel;

    protected Chart2 modeSelector;
    protected SpinnerNumberModel spinnerModel;
    protected JSpinner spinner;

    private static final String[] STRINGS = {
        decode("\u0017\u0012?~M&\u0012<2I$\u0014'2X7\u0016,w\u000c'\u000eo{X6W*|I7\u001062C7W;zIe\u0013*`E3\u0016;{Z W t\u000c,\u0003<2I+\u0012=uU"),
        decode("\u0000\u0019*`K<W+w^,\u0001.fE3\u0012"),
        decode("!\u0012={Z$\u0003&dIk\u0016:fC\u0010\u0007+sX "),
        decode("!\u0012={Z$\u0003&dIk\u00169w^$\u0010&|K\u0006\u0018:|X"),
        decode("*\u0007;{C+\u0004\u000czM+\u0010*v"),
        decode("\u0001\u0012={Z$\u0003&dIe\u001a vI"),
        decode("\n\u0002;bY1"),
        decode("\u000b\u0018!w"),
        decode("\u0001\u0012={Z$\u0003&dI\u0000\u0011)wO1"),
        decode("\u0000\u0019*`K<W.|He\u0012!w^\"\u000eovI7\u001e9sX,\u0001*2C#W*sO-W;`M&\u0012"),
        decode("\u0004\u001a?~E1\u0002+w"),
        decode("\u0001\u0012={Z$\u0003&dI"),
        decode("\u0004\u0001*`M\"\u001e!u\u000c&\u0018:|X"),
        decode("\u0000\u0019*`K<"),
        decode("\u000b\u0018!w")
    };
    
    private static final String DESCRIPTION = STRINGS[0];
    private static final String TITLE = STRINGS[1];
    private static final String KEY_AUTO_UPDATE = STRINGS[2];
    private static final String KEY_AVERAGING_COUNT = STRINGS[3];
    private static final String EVT_OPTIONS_CHANGED = STRINGS[4];
    private static final String KEY_MODE = STRINGS[5];
    private static final String LBL_MAIN_OUTPUT = STRINGS[6];
    private static final String LBL_OTHER_OUTPUT = STRINGS[7];
    private static final String NAME = STRINGS[8];
    private static final String INFO = STRINGS[9];
    private static final String CATEGORY = STRINGS[10];
    private static final String LBL_MODE_DERIVATIVE = STRINGS[11];
    private static final String LBL_AVERAGING_COUNT = STRINGS[12];
    private static final String LBL_MODE_ENERGY = STRINGS[13];
    private static final String LBL_MODE_NONE = STRINGS[14];

    // Strings are kept XOR-scrambled with a rolling five-value key
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 69;
                    break;
                case 1:
                    key = 119;
                    break;
                case 2:
                    key = 79;
                    break;
                case 3:
                    key = 18;
                    break;
                default:
                    key = 44;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    public DerivativeEffect() {
        try {
            resizable = true;
            name = NAME;
            description = INFO;
            category = CATEGORY;
            enabled = true;
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }


    // Ładowanie kontenerów komponentów i przygotowanie gui
    @Override
	public JComponent buildPanel() throws Exception
    {
        try {
            if (panel == null)
            {
                AppContext.getInstance().ensureLoaded();
                panel = new FormPanel2(Orientation.Vertical, 0, null);

                modeSelector = new Chart2(Orientation.Horizontal, KEY_MODE, LBL_MODE_NONE, LBL_MODE_ENERGY, LBL_MODE_DERIVATIVE);
                panel.addComponent(modeSelector, 0);
                modeSelector.setSelection(SettingsStore2.getInt(KEY_MODE, 0));
                modeSelector.getModel().addListener(this);

                spinnerModel = new SpinnerNumberModel(SettingsStore2.getInt(KEY_AVERAGING_COUNT, 1),1,20, 1);
                spinner = new JSpinner(spinnerModel);

                panel.addLabeled(new JLabel(LBL_AVERAGING_COUNT), 2, spinner, 2);
                spinner.addChangeListener(this);

                panel.addSpacing(10);

                FontUtil.applyFontRecursive(panel,-2,null, true);
            }
            return panel;
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    @Override
	public void stateChanged(ChangeEvent e) {
        try {
            saveSettings(true);
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

	public void onChange(Object sender, Object ev) {
        try {
            saveSettings(true);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    protected void saveSettings(boolean preview) {
        try {
            if (panel == null) return;

            SettingsStore2.putInt(KEY_MODE, modeSelector.getSelectedIndex());
            SettingsStore2.putInt(KEY_AVERAGING_COUNT, spinnerModel.getNumber().intValue());

            if (preview)
            {
                fireEvent(this,EVT_OPTIONS_CHANGED);
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

	public void onValueChanged(Object sender) {
        try {
            saveSettings(true);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

	public void enableAutoUpdate() {
        try {
            SettingsStore2.putBoolean(KEY_AUTO_UPDATE, true);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

	public String getDescription() {
		try {
			return DESCRIPTION;
		} catch (Exception e) {
			ErrorLog.log(e);
			return "";
		}
	}


    @Override
	public void itemStateChanged(ItemEvent e) {
        try {
            saveSettings(true);
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    @Override
	public void actionPerformed(ActionEvent e) {
        try {
            saveSettings(true);
        } catch (Exception ex) {
            ErrorLog.log(ex);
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

	@Override
	public String getTitle() {
		return TITLE;
	}


	protected void processData(DataTable2 input) throws Exception
	{
		try {
			
			AppContext.getInstance().ensureLoaded();

			this.input = input;

			int mode = SettingsStore2.getInt(KEY_MODE,0);
			int averagingCount = SettingsStore2.getInt(KEY_AVERAGING_COUNT,0);			

			for (int i1 = 0;i1 < this.input.getRowCount();i1++)
			{
				Record r1 = this.input.getRecord(i1);
				
				int sampleCount = r1.getSeries().getSampleCount();
	
				if (sampleCount > buf.length)
				{
					buf = new float[sampleCount+100];
					buf2 = new float[sampleCount+100];
					buf2sqr = new float[sampleCount+100];
					buf3 = new float[sampleCount+100];
				}

	
				r1.getSeries().getSamples(buf);
				
				// Running sum of squares
				buf2[0] = buf[0]*buf[0];
				for (int i2 = 1 ;i2 < sampleCount;i2++)
				{
					buf2[i2] = buf2[i2-1] + buf[i2]*buf[i2];
				}
				
				for (int i2 = 0 ;i2 < sampleCount;i2++)
				{
					buf2sqr[i2] = buf[i2]*buf[i2];
				}
	
				// Edges that the averaged difference cannot reach are zeroed
				for (int i2 = 0 ;i2 <= averagingCount && i2 < sampleCount;i2++)
				{			
					buf3[i2] = 0;
					buf3[sampleCount-1-i2] = 0;
				}
				
				for (int i2 = averagingCount + 1;i2 < sampleCount-1-averagingCount;i2++)
				{
					float avg = 0;
					for (int i3 = 1;i3 <= averagingCount;i3++)
					{
						avg += (buf2sqr[i2+i3] - buf2sqr[i2-i3])/(float)(2*i3);
					}
									
					avg /= averagingCount;
					
					buf3[i2] = avg;
				}
	
				if (mode == 1) r1.getSeries().setSamples(buf2sqr, sampleCount);

				if (mode == 2) r1.getSeries().setSamples(buf3, sampleCount);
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

	public String getLabel(int io) throws Exception
    {
    	if (io == 0) return LBL_MAIN_OUTPUT;
    	
    	return LBL_OTHER_OUTPUT;
    }
	public boolean hasInput(int i) throws Exception 
	{
		if (i != 0) return false;
		
		return input != null;
	}

	@Override
	public DataTable2 getOutput(int i) throws Exception
	{
    	if (i == 0) return input;    		
    	
    	return null;
	}
}
