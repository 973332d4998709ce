import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class FilterSettingsPanel
     extends AnalysisModule
     implements ActionListener
{
  protected DataTable2 model = null, defaultModel = new DataTable2();
  protected FormPanel2 panel = null;
  protected JTextField firstField,
               secondField,
               thirdField,
               fourthField,
               fifthField,
               sixthField,
               seventhField,
               eighthField,
               ninthField,
               tenthField;
  protected double firstValue,
           secondValue,
           thirdValue,
           fourthValue,
           fifthValue,
           sixthValue,
           seventhValue,
           eighthValue,
           ninthValue,
           tenthValue;

  public FilterSettingsPanel()
  {
    try
    {
      name = lookupStrings[27];
      category = lookupStrings[26];
      description = lookupStrings[25];
      enabled = false;
      resizable = false;
    }
    catch (Exception e)
    {
      ErrorHandler.handle(e);
    }
  }

  @Override
  public String getTitle()
  {
    return lookupStrings[34];
  }

  @Override
  public boolean initialize()
  {
    return false;
  }

  @Override
  public double getProgress()
  {
    return 0.;
  }

  @Override
  public DataTable2 getOutput()
  {
    return null;
  }

  @Override
  public void commit()
  {
    try
    {
      if (panel == null)
        return;
      firstValue = NumberParser.parse(firstField, 100.,
        10., 500.);
      secondValue = NumberParser.parse(secondField, 100. + firstValue,
        10. + firstValue, 1000. + firstValue);
      SettingsStore2.putDouble(lookupStrings[17], firstValue);
      SettingsStore2.putDouble(lookupStrings[9], secondValue);
      thirdValue = NumberParser.parse(thirdField, 3000.,
        1000., 5000.);
      SettingsStore2.putDouble(lookupStrings[5], thirdValue);
      fifthValue = NumberParser.parse(fifthField, 2000. + thirdValue,
        500. + thirdValue, 5000. + thirdValue);
      fourthValue = NumberParser.parse(fourthField, 200.,
        100., 3000.);
      SettingsStore2.putDouble(lookupStrings[12], fifthValue);
      SettingsStore2.putDouble(lookupStrings[18], fourthValue);
      seventhValue = NumberParser.parse(seventhField, 2000. + fifthValue,
        500. + fifthValue, 5000. + fifthValue);
      sixthValue = NumberParser.parse(sixthField, 200.,
        100., 3000.);
      SettingsStore2.putDouble(lookupStrings[13], seventhValue);
      SettingsStore2.putDouble(lookupStrings[16], sixthValue);
      eighthValue = NumberParser.parse(eighthField, 2000. + seventhValue,
        500. + seventhValue, 5000. + seventhValue);
      SettingsStore2.putDouble(lookupStrings[14], eighthValue);
      tenthValue = NumberParser.parse(tenthField, 1000.,
        300., 2000.);
      ninthValue = NumberParser.parse(ninthField, 3000.,
        2000., 5000.);
      SettingsStore2.putDouble(lookupStrings[0], tenthValue);
      SettingsStore2.putDouble(lookupStrings[2], ninthValue);
    }
    catch (Exception e)
    {
      ErrorHandler.handle(e);
    }
  }

  @Override
  public boolean isAvailable()
  {
    return true;
  }

  @Override
  public JComponent buildPanel() throws Exception
  {
    try
    {
      if (panel == null)
      {
        panel = FormPanel2.create(3, null);
        firstField = new JTextField(lookupStrings[3]);
        secondField = new JTextField(lookupStrings[24]);
        thirdField = new JTextField(lookupStrings[20]);
        fourthField = new JTextField(lookupStrings[15]);
        fifthField = new JTextField(lookupStrings[11]);
        sixthField = new JTextField(lookupStrings[15]);
        seventhField = new JTextField(lookupStrings[11]);
        eighthField = new JTextField(lookupStrings[11]);
        ninthField = new JTextField(lookupStrings[11]);
        tenthField = new JTextField(lookupStrings[11]);
        firstField.addActionListener(this);
        secondField.addActionListener(this);
        thirdField.addActionListener(this);
        fourthField.addActionListener(this);
        fifthField.addActionListener(this);
        sixthField.addActionListener(this);
        seventhField.addActionListener(this);
        eighthField.addActionListener(this);
        ninthField.addActionListener(this);
        tenthField.addActionListener(this);
        SettingsStore2.initField(firstField, lookupStrings[17],
          100.);
        SettingsStore2.initField(secondField, lookupStrings[9], 400.);
        SettingsStore2.initField(ninthField, lookupStrings[2],
          3000.);
        SettingsStore2.initField(tenthField, lookupStrings[0],
          1500.);
        SettingsStore2.initField(thirdField, lookupStrings[5],
          3000.);
        SettingsStore2.initField(fifthField, lookupStrings[12],
          5000.);
        SettingsStore2.initField(fourthField, lookupStrings[18], 500.);
        SettingsStore2.initField(seventhField, lookupStrings[13],
          7000.);
        SettingsStore2.initField(sixthField, lookupStrings[16], 500.);
        SettingsStore2.initField(eighthField, lookupStrings[14],
          10000.);
        GridBuilder gridBuilder = panel.addGrid(3, null, 0);
        int row = 0;
        gridBuilder.addRow(row++,new JLabel(lookupStrings[10]), firstField);
        gridBuilder.addRow(row++,new JLabel(lookupStrings[22]), secondField);
        gridBuilder.addRow(row++,new JLabel(lookupStrings[7]), thirdField);
        gridBuilder.addRow(row++,new JLabel(lookupStrings[4]), fourthField);
        gridBuilder.addRow(row++,new JLabel(lookupStrings[1]), fifthField);
        gridBuilder.addRow(row++,new JLabel(lookupStrings[8]), sixthField);
        gridBuilder.addRow(row++,new JLabel(lookupStrings[23]), seventhField);
        gridBuilder.addRow(row++,new JLabel(lookupStrings[21]), eighthField);
        gridBuilder.addRow(row++,new JLabel(lookupStrings[6]), ninthField);
        gridBuilder.addRow(row++,new JLabel(lookupStrings[19]), tenthField);
        panel.addSpacing(10);
        commit();
      }
      return panel;
    }
    catch (Exception e)
    {
      ErrorHandler.handle(e);
      throw e;
    }
  }

  protected void processData(DataTable2 table)
       throws Exception
  {
    Record record;
    float[] rply;
    boolean yes = Slot.enabled;
    try
    {
      model = table;
      commit();
      firstValue = SettingsStore2.getDouble(lookupStrings[17], 100.);
      secondValue = SettingsStore2.getDouble(lookupStrings[9], 400.);
      ninthValue = SettingsStore2.getDouble(lookupStrings[2], 3000.);
      tenthValue = SettingsStore2.getDouble(lookupStrings[0], 1500.);
      thirdValue = SettingsStore2.getDouble(lookupStrings[5], 3000.);
      fifthValue = SettingsStore2.getDouble(lookupStrings[12], 5000.);
      fourthValue = SettingsStore2.getDouble(lookupStrings[18], 500.);
      seventhValue = SettingsStore2.getDouble(lookupStrings[13], 7000.);
      sixthValue = SettingsStore2.getDouble(lookupStrings[16], 500.);
      eighthValue = SettingsStore2.getDouble(lookupStrings[14], 10000.);
      double step = 4.;
      rply = new float[(int) (.5 + ninthValue / step)];
      int col1X = table.getSchema().findColumn(lookupStrings[28], lookupStrings[32]),
          col1Y = table.getSchema().findColumn(lookupStrings[28], lookupStrings[31]),
          col2 = table.getSchema().findColumn(lookupStrings[28], lookupStrings[30]),
          col4X = table.getSchema().findColumn(lookupStrings[29], lookupStrings[32]),
          col4Y = table.getSchema().findColumn(lookupStrings[29], lookupStrings[31]),
          col4 = table.getSchema().findColumn(lookupStrings[29], lookupStrings[30]);
      int i = 0;
      for (;;)
      {
        if (i >= table.getRowCount())
          break;
        record = table.getRecord(i);
        for (int j = 0; j < rply.length; ++j)
        {
          rply[j] = 0.f;
          if (yes)
          {
            ++AppContext.counter;
            break;
          }
        }
        double x1Value = record.getValues().getDouble(col1X);
        double y1Value = record.getValues().getDouble(col1Y);
        double x4Value = record.getValues().getDouble(col4X);
        double y4Value = record.getValues().getDouble(col4Y);
        double dx = x4Value - x1Value;
        double dy = y4Value - y1Value;
        double totalLength = Math.sqrt(dx * dx + dy * dy);
        double lambda1 = sineValue(x1Value, y1Value);
        double lambda4 = sineValue(x4Value, y4Value);
        record.getValues().setDouble(col2, 5000. + lambda1);
        record.getValues().setDouble(col4, 5000. + lambda4);
        addRippleSamples(rply, (float) step, (float)
          (1000. * totalLength / thirdValue), 100.f);
        addRippleSamples(rply, (float) step, (float)
          (thirdStageLoss(lambda1) + thirdStageLoss(lambda4)
          + 1000. * totalLength / fifthValue), 100.f);
        addRippleSamples(rply, (float) step, (float)
          (fourthStageLoss(lambda1) + fourthStageLoss(lambda4)
          + 1000. * totalLength / seventhValue), 100.f);
        addRippleSamples(rply, (float) step, (float)
          (fifthStageLoss(lambda1) + fifthStageLoss(lambda4)
          + 1000. * totalLength / eighthValue), 100.f);
        record.getSeries().setSamples(rply, rply.length);
        record.getSeries().setStartTime(0.f);
        record.getSeries().setSampleInterval((float) step);
        ++i;
        if (yes)
          break;
      }
    }
    catch (Exception e)
    {
      ErrorHandler.handle(e);
      success = false;
      errorMessage = e.getMessage();
    }
  }

  protected void addRippleSamples(float[] accum, float spacing,
            float position, float peak)
  {
    boolean flag = Slot.enabled;
    try
    {
      float sigma = .007f, excDur = .012f;
      for (int i = 0; i < accum.length; ++i)
      {
        float x = (float) Math.abs(.001 * (position
          - i * spacing));
        double b = Math.cos(x / sigma);
        double f = Math.exp(-x / excDur);
        accum[i] += peak * (float) (b * f);
        if (flag)
          break;
      }
    }
    catch (Exception e)
    {
      ErrorHandler.handle(e);
    }
  }

  protected double sineValue(double locX, double locY)
  {
    double outVal;
    try
    {
      double wavelength = 2500.;
      double half = .5 * (secondValue - firstValue);
      double mean = .5 * (secondValue + firstValue);
      outVal = mean + half * Math.sin((2. * Math.PI) *
        locY / wavelength);
    }
    catch (Exception e)
    {
      outVal = 400.;
      ErrorHandler.handle(e);
    }
    return outVal;
  }

  protected double computeAttenuation(double squareValue)
  {
    double total;
    try
    {
      total = 1000. * (
        squareValue / thirdValue
        + fourthValue / fifthValue
        + sixthValue / seventhValue
      );
    }
    catch (Exception e)
    {
      total = 0.;
      ErrorHandler.handle(e);
    }
    return total;
  }

  protected double thirdStageLoss(double squareValue)
  {
    double total;
    try
    {
      total = 1000. * squareValue * Math.sqrt(
        fifthValue * fifthValue
        - thirdValue * thirdValue
      ) / (fifthValue * thirdValue);
    }
    catch (Exception e)
    {
      total = 20.;
      ErrorHandler.handle(e);
    }
    return total;
  }

  protected double fourthStageLoss(double squareValue)
  {
    double total;
    try
    {
      total = 1000. * squareValue * Math.sqrt(
        seventhValue * seventhValue
        - thirdValue * thirdValue
      ) / (seventhValue * thirdValue)
        + 1000. * fourthValue * Math.sqrt(
        seventhValue * seventhValue
        - fifthValue * fifthValue
      ) / (seventhValue * fifthValue);
    }
    catch (Exception e)
    {
      total = 20.;
      ErrorHandler.handle(e);
    }
    return total;
  }

  protected double fifthStageLoss(double squareValue)
  {
    double total;
    try
    {
      total = 1000. * squareValue * Math.sqrt(
        eighthValue * eighthValue
        - thirdValue * thirdValue
      ) / (eighthValue * thirdValue)
        + 1000. * fourthValue * Math.sqrt(
        eighthValue * eighthValue
        - fifthValue * fifthValue
      ) / (eighthValue * fifthValue)
        + 1000. * sixthValue * Math.sqrt(
        eighthValue * eighthValue
        - seventhValue * seventhValue
      ) / (eighthValue * seventhValue);
    }
    catch (Exception e)
    {
      total = 20.;
      ErrorHandler.handle(e);
    }
    return total;
  }

  @Override
  public void actionPerformed(ActionEvent evt)
  {
    try
    {
      commit();
      fireEvent(this, lookupStrings[33]);
    }
    catch (Exception e)
    {
      ErrorHandler.handle(e);
    }
  }

  public int getCount()
  {
    return 1;
  }

  public boolean hasModel(int whichModel) throws Exception
  {
    try
    {
      return whichModel != 0 ? false : null != model;
    }
    catch (Exception e)
    {
      throw e;
    }
  }

  public String getLabel(int whichModel) throws Exception
  {
    try
    {
      if (whichModel == 0)
        return lookupStrings[35];
    }
    catch (Exception e)
    {
      throw e;
    }
    return lookupStrings[36];
  }

  @Override
  public DataTable2 getOutput(int whichModel)
       throws Exception
  {
    try
    {
      if (whichModel == 0)
        return model;
      return null;
    }
    catch (Exception e)
    {
      throw e;
    }
  }

  private static final String[] lookupStrings;

  static
  {
    String[] strings = new String[37];
    String[] target = strings;
    int slot = 0;
    String encoded = "82\u007fJC\u0019.wLJ(?xQEe<t__#.cWE,\u001dtRD(\"eG";
    int marker = -1;
    String decoded;
outer:
    for (;;)
    {
      int n = marker;
      char[] c = encoded.toCharArray();
      int length = c.length;
      int r = 0;
      // each character is XORed with a repeating five-value key
      do
      {
        int key = switch (r % 5)
        {
          case 0 -> 75;
          case 1 -> 75;
          case 2 -> 17;
          case 3 -> 62;
          default -> 43;
        };
        c[r] = (char) (c[r] ^ key);
        ++r;
      }
      while (r < length);
      decoded = new String(c).intern();
      switch (n)
      {
        case 0:
          target[slot] = decoded;
          target = strings;
          slot = 2;
          encoded = "82\u007fJC\u0019.wLJ(?xQEe9t]D9/][E,?y";
          marker = 1;
          break;
        case 1:
          target[slot] = decoded;
          target = strings;
          slot = 3;
          encoded = "z{!";
          marker = 2;
          break;
        case 2:
          target[slot] = decoded;
          target = strings;
          slot = 4;
          encoded = "\u001f#x]@%.bM\u000b$-1RJ2.c\u001e\u0019kc|\u0017";
          marker = 3;
          break;
        case 3:
          target[slot] = decoded;
          target = strings;
          slot = 5;
          encoded = "82\u007fJC\u0019.wLJ(?xQEe=tRD(\"eG\u001a";
          marker = 4;
          break;
        case 4:
          target[slot] = decoded;
          target = strings;
          slot = 6;
          encoded = "\u0019.rQY/k}[E,?y\u001e\u0003&88";
          marker = 5;
          break;
        case 5:
          target[slot] = decoded;
          target = strings;
          slot = 7;
          encoded = "\u001d.}QH\"?h\u001eD-k}_R.91\u000f\u000bc&>M\u0002";
          marker = 6;
          break;
        case 6:
          target[slot] = decoded;
          target = strings;
          slot = 8;
          encoded = "\u001f#x]@%.bM\u000b$-1RJ2.c\u001e\u0018kc|\u0017";
          marker = 7;
          break;
        case 7:
          target[slot] = decoded;
          target = strings;
          slot = 9;
          encoded = "82\u007fJC\u0019.wLJ(?xQEe?yWH %tMXz\u0006pF";
          marker = 8;
          break;
        case 8:
          target[slot] = decoded;
          target = strings;
          slot = 10;
          encoded = "\u0006\"\u007fWF>&1JC\"(zPN881QMk'pGN9k \u001e\u0003&b";
          marker = 9;
          break;
        case 9:
          target[slot] = decoded;
          target = strings;
          slot = 11;
          encoded = "~{!\u000e";
          marker = 10;
          break;
        case 10:
          target[slot] = decoded;
          target = strings;
          slot = 12;
          encoded = "82\u007fJC\u0019.wLJ(?xQEe=tRD(\"eG\u0019";
          marker = 11;
          break;
        case 11:
          target[slot] = decoded;
          target = strings;
          slot = 13;
          encoded = "82\u007fJC\u0019.wLJ(?xQEe=tRD(\"eG\u0018";
          marker = 12;
          break;
        case 12:
          target[slot] = decoded;
          target = strings;
          slot = 14;
          encoded = "82\u007fJC\u0019.wLJ(?xQEe=tRD(\"eG\u001f";
          marker = 13;
          break;
        case 13:
          target[slot] = decoded;
          target = strings;
          slot = 15;
          encoded = "~{!";
          marker = 14;
          break;
        case 14:
          target[slot] = decoded;
          target = strings;
          slot = 16;
          encoded = "82\u007fJC\u0019.wLJ(?xQEe?yWH %tMXx";
          marker = 15;
          break;
        case 15:
          target[slot] = decoded;
          target = strings;
          slot = 17;
          encoded = "82\u007fJC\u0019.wLJ(?xQEe?yWH %tMXz\u0006xP";
          marker = 16;
          break;
        case 16:
          target[slot] = decoded;
          target = strings;
          slot = 18;
          encoded = "82\u007fJC\u0019.wLJ(?xQEe?yWH %tMXy";
          marker = 17;
          break;
        case 17:
          target[slot] = decoded;
          target = strings;
          slot = 19;
          encoded = "\u001c.pJC.9xPLk=tRD(\"eG\u000bc&>M\u0002";
          marker = 18;
          break;
        case 18:
          target[slot] = decoded;
          target = strings;
          slot = 20;
          encoded = "x{!\u000e";
          marker = 19;
          break;
        case 19:
          target[slot] = decoded;
          target = strings;
          slot = 21;
          encoded = "\u001d.}QH\"?h\u001eD-k}_R.91\n\u000bc&>M\u0002";
          marker = 20;
          break;
        case 20:
          target[slot] = decoded;
          target = strings;
          slot = 22;
          encoded = "\u0006*iWF>&1JC\"(zPN881QMk'pGN9k \u001e\u0003&b";
          marker = 21;
          break;
        case 21:
          target[slot] = decoded;
          target = strings;
          slot = 23;
          encoded = "\u001d.}QH\"?h\u001eD-k}_R.91\r\u000bc&>M\u0002";
          marker = 22;
          break;
        case 22:
          target[slot] = decoded;
          target = strings;
          slot = 24;
          encoded = "\u007f{!";
          marker = 23;
          break;
        case 23:
          target[slot] = decoded;
          target = strings;
          slot = 25;
          encoded = "\u0019.aRJ(.b\u001e_#.1JY*(tM\u000b<\"eV\u000b*kbGE?#tJB(kc[M9*rJB$%1YJ?#tL\u0011k*1ZB9.rJ\u000b<*g[\u000b*%u\u001e_#9t[\u000b#.pZ\u000b<*g[Xk-cQFk*1XD>9<RJ2.c\u001eF$/tR\u000b<#~MNk-xLX?k}_R.91JC\"(zPN881HJ9\"tM\u000b*'~PLk2";
          marker = 24;
          break;
        case 24:
          target[slot] = decoded;
          target = strings;
          slot = 26;
          encoded = "\u00182\u007fJC.?x]X";
          marker = 25;
          break;
        case 25:
          target[slot] = decoded;
          target = strings;
          slot = 27;
          encoded = "\u00182\u007fJC.?x]y.-c_H?\"~P";
          marker = 26;
          break;
        case 26:
          target[slot] = decoded;
          target = strings;
          slot = 28;
          encoded = "\u0018$dLH.";
          marker = 27;
          break;
        case 27:
          target[slot] = decoded;
          target = strings;
          slot = 29;
          encoded = "\u0019.r[B=.c";
          marker = 28;
          break;
        case 28:
          target[slot] = decoded;
          target = strings;
          slot = 30;
          encoded = "\u000e'tHJ?\"~P";
          marker = 29;
          break;
        case 29:
          target[slot] = decoded;
          target = strings;
          slot = 31;
          encoded = "\u0012";
          marker = 30;
          break;
        case 30:
          target[slot] = decoded;
          target = strings;
          slot = 32;
          encoded = "\u0013";
          marker = 31;
          break;
        case 31:
          target[slot] = decoded;
          target = strings;
          slot = 33;
          encoded = "\u0006$u[Gk(y_E,.u";
          marker = 32;
          break;
        case 32:
          target[slot] = decoded;
          target = strings;
          slot = 34;
          encoded = "\u00182\u007fJC.?x]\u000b9.wLJ(?xQEk,pJC.9";
          marker = 33;
          break;
        case 33:
          target[slot] = decoded;
          target = strings;
          slot = 35;
          encoded = "\u00182\u007fJC.?x]\u000b,*eVN9";
          marker = 34;
          break;
        case 34:
          target[slot] = decoded;
          target = strings;
          slot = 36;
          encoded = "\u0005$\u007f[";
          marker = 35;
          break;
        case 35:
          target[slot] = decoded;
          break outer;
        default:
          target[slot] = decoded;
          target = strings;
          slot = 1;
          encoded = "\u001d.}QH\"?h\u001eD-k}_R.91\u000c\u000bc&>M\u0002";
          marker = 0;
      }
    }
    lookupStrings = strings;
  }
}
