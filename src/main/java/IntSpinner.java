/*
 * Builds its integer SpinnerNumberModel once in the constructor and reads and writes that model's
 * value as a plain int, reporting any failure to ErrorLog instead of throwing it.
 */
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class IntSpinner
  extends JSpinner
{
  public IntSpinner(int value, int min, int max, int stepSize)
  {
    try
    {
      setModel(new SpinnerNumberModel(value, min, max, stepSize));
    }
    catch (Exception e)
    {
      ErrorLog.report(e);
    }
  }
  
  public void setIntValue(int value)
  {
    try
    {
      SpinnerNumberModel model = (SpinnerNumberModel)getModel();
      model.setValue(value);
    }
    catch (Exception e)
    {
      ErrorLog.report(e);
    }
  }
  
  public int getIntValue()
  {
    try
    {
      SpinnerNumberModel model = (SpinnerNumberModel)getModel();
      return model.getNumber().intValue();
    }
    catch (Exception e)
    {
      ErrorLog.report(e);
    }
    // Reached only when reading fails, for example if another model replaced the number model and
    // the cast throws.
    return 0;
  }
}
