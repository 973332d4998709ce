import javax.swing.JComponent;
import javax.swing.SwingConstants;

public class GammaSettingsPanel
  extends AnalysisModule
  implements Configurable
{
  @Override
  public String getTitle()
  {
    return strings[1];
  }
  
  public void setGamma(double gamma)
  {
    try
    {
      SettingsStore2.putDouble(strings[0], Math.max(0.1D, gamma));
    }
    catch (Exception exception)
    {
      ErrorLog.report(exception);
    }
  }
  
  public void onValueChanged(Object source)
  {
    try
    {
      commit();
      fireEvent(this, strings[5]);
    }
    catch (Exception exception)
    {
      ErrorLog.report(exception);
    }
  }
  
  @Override
  public boolean isAvailable()
  {
    return true;
  }
  
  protected FormPanel2 panel;
  protected SliderControl gammaSlider;
  
  @Override
  public JComponent buildPanel()
    throws Exception
  {
    try
    {
      if (this.panel == null)
      {
        this.panel = new FormPanel2(Orientation.Vertical, 0, null);
        
        double currentSetting = SettingsStore2.getDouble(strings[0], 1.0D);
        this.gammaSlider = new SliderControl(this, null, strings[0], SwingConstants.HORIZONTAL, currentSetting, 0.1D, 10.0D);
        this.gammaSlider.setValueVisible(true);
        FontUtil.applyFontRecursive(this.gammaSlider, -1, null, true);
        
        this.panel.addComponent(this.gammaSlider, 0);
        
        this.panel.addSpacing(10);
      }
      return this.panel;
    }
    catch (Exception exception)
    {
      ErrorLog.report(exception);
      throw exception;
    }
  }
  
  @Override
  public void commit()
  {
    try
    {
      if (this.panel == null) {
        return;
      }
      SettingsStore2.putDouble(strings[0], this.gammaSlider.getValue());
    }
    catch (Exception exception)
    {
      ErrorLog.report(exception);
    }
  }
  
  protected DataTable2 data = null;
  protected float[] gammaTable = null;
  
  protected void processData(DataTable2 data)
    throws Exception
  {
    // When the shared flag is set, each loop stops after its first pass.
    int flag = AnalysisFlags.branchFlag;
    try
    {
      this.data = data;
      

      double gammaFactor = SettingsStore2.getDouble(strings[0], 1.0D);
      
      for (int i = 0; i < data.getRowCount(); i++)
      {
        Record record = data.getRecord(i);
        if (record.hasSeries())
        {
          DataSeries series = record.getSeries();
          
          if (this.gammaTable == null) {
            this.gammaTable = new float[series.getSampleCount()];
          }
          if (this.gammaTable.length != series.getSampleCount()) {
            this.gammaTable = new float[series.getSampleCount()];
          }
          series.getSamples(this.gammaTable);
          for (int j = 0; j < this.gammaTable.length; j++)
          {
            float sample = this.gammaTable[j];
            if (sample > 0.0F) {
              sample = (float)Math.exp(gammaFactor * Math.log(sample));
            }
            if (sample < 0.0F) {
              sample = 0.0F - (float)Math.exp(gammaFactor * Math.log(0.0F - sample));
            }
            this.gammaTable[j] = sample;
            if (flag != 0) {
              break;
            }
          }
          series.setSamples(this.gammaTable, this.gammaTable.length);
        }
        if (flag != 0) {
          break;
        }
      }
    }
    catch (Exception exception)
    {
      ErrorLog.report(exception);
      

      this.success = false;
      this.errorMessage = exception.getMessage();
    }
  }
  
  public int getOptionCount()
  {
    return 1;
  }
  
  public boolean hasData(int outputType)
    throws Exception
  {
    try
    {
      if (outputType != 0) {
        return false;
      }
      return this.data != null;
    }
    catch (Exception exception)
    {
      throw exception;
    }
  }
  
  public String getLabel(int outputType)
    throws Exception
  {
    try
    {
      if (outputType == 0) {
        return strings[6];
      }
    }
    catch (Exception exception)
    {
      throw exception;
    }
    return strings[7];
  }
  
  @Override
  public DataTable2 getOutput(int outputType)
    throws Exception
  {
    try
    {
      if (outputType == 0) {
        return this.data;
      }
      return null;
    }
    catch (Exception exception)
    {
      throw exception;
    }
  }
  
  public GammaSettingsPanel()
  {
    try
    {
      this.name = strings[3];
      this.description = strings[4];
      this.category = strings[2];
      this.enabled = true;
    }
    catch (Exception exception)
    {
      ErrorLog.report(exception);
    }
  }
  
  private static final String[] strings;
  
  // Texts are stored XOR-encoded with a repeating five-value key and decoded once at class load.
  static
  {
    String[] encoded = { "\u0007\u0006\u0006\u0002O`\u0002\u0013\u001fA.\u0002\u0005\u001b", "\u0007\u0006\u0006\u0002O", "\u0001\n\u001b\u0003G4\u0012\u000f\n", "\u0007\u0006\u0006\u0002O\r\u0008\u000f\u001aB%", "\u0012\u0006\u0002\u001cK3G\u001f\u001dO#\u0002K\u000eC0\u000b\u0002\u001b[$\u0002\u0018OZ/G\nO^/\u0010\u000e\u001d\u0002`\u000c\u000e\n^)\u0009\u000cOZ(\u0002\u0002\u001d\u000e3\u000e\u000c\u0001", "'\u0006\u0006\u0002O\u0003\u000f\n\u0001I%\u0003", "\u000f\u0012\u001f\u001f[4", "\u000e\u0008\u0005\n" };
    String[] decoded = new String[encoded.length];
    for (int slot = 0; slot < encoded.length; slot++)
    {
      char[] chars = encoded[slot].toCharArray();
      int pos = 0;
      do
      {
        int key;
        switch (pos % 5)
        {
        case 0: 
          key = 64;
          break;
        case 1: 
          key = 103;
          break;
        case 2: 
          key = 107;
          break;
        case 3: 
          key = 111;
          break;
        default: 
          key = 46;
        }
        chars[pos] = ((char)(chars[pos] ^ key));
        pos++;
      } while (pos < chars.length);
      decoded[slot] = new String(chars).intern();
    }
    strings = decoded;
  }
}
