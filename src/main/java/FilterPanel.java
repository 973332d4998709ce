import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

/** Panel for editing the settings */
public class FilterPanel extends FormPanel2 implements ConfigPanel, ActionListener, StateObserver
{
  protected AppContext3 settings;
  protected JCheckBox enabledCheck = new JCheckBox(labels[25]);
  protected JTextField freqField = new JTextField(labels[23]);
  protected JTextField resonanceField = new JTextField("");
  protected JCheckBox bandLimitCheck = new JCheckBox(labels[18]);
  protected JTextField lowerLimitField = new JTextField("");
  protected JTextField upperLimitField = new JTextField(labels[21]);
  protected JCheckBox orderCheck = new JCheckBox(labels[26]);
  protected JTextField orderField = new JTextField("");
  protected JCheckBox notchCheck = new JCheckBox(labels[24]);
  protected JTextField notchFrequencyField = new JTextField(labels[19]);
  protected JTextField notchWidthField = new JTextField(labels[17]);
  protected JCheckBox taperCheck = new JCheckBox(labels[13]);
  protected JTextField taperLengthField = new JTextField(labels[22]);
  protected JTextField taperDepthField = new JTextField(labels[20]);

  /** Constructor */
  public FilterPanel(AppContext3 settings)
  {
    super(Orientation.Vertical, 3, null);
    try {
      this.settings = settings;
      addComponent(createEnablePanel(), 0);
      addComponent(createModePanel(), 0);
      addComponent(createLfoPanel(), 0);
      addSpacing(10);
    } catch (Exception e) {
      ErrorLog.report(e);
    }
  }

  /** {@inheritDoc} */
  @Override
  public void refresh() {
  }

  /** {@inheritDoc} */
  @Override
  public ChangeSupport getHandler()
  {
    return null;
  }

  /** {@inheritDoc} */
  public void refreshState(Object source, Object oldValue)
  {
    try {
      updateControls();
    } catch (Exception e) {
      ErrorLog.report(e);
    }
  }

  /** Refresh the enabled status of the controls */
  protected void updateControls()
  {
    int flags = AppContext3.flags;
    try {
      boolean isBandFilter = settings.mode.equalsIgnoreCase(labels[0]);
      boolean enabled = enabledCheck.isSelected();
      freqField.setEnabled(enabledCheck.isSelected());
      resonanceField.setEnabled(enabledCheck.isSelected());
      orderField.setEnabled(orderCheck.isSelected());

      lowerLimitField.setEnabled(bandLimitCheck.isSelected() && enabledCheck.isSelected());
      upperLimitField.setEnabled(bandLimitCheck.isSelected() && enabledCheck.isSelected());
      if (!isBandFilter || !enabled) {
        notchCheck.setSelected(false);
        notchCheck.setEnabled(false);
        if (flags != 0) {
          notchCheck.setEnabled(true);
        }
      } else {
        notchCheck.setEnabled(true);
      }
      notchFrequencyField.setEnabled(isBandFilter && notchCheck.isSelected());
      notchWidthField.setEnabled(isBandFilter && notchCheck.isSelected());
      taperCheck.setEnabled(enabled);
      if (!enabled) {
        taperCheck.setSelected(false);
      }
      taperDepthField.setEnabled(taperCheck.isSelected());
      taperLengthField.setEnabled(taperCheck.isSelected());

      ArrayList<float[]> translationArray = new ArrayList<float[]>();
      for (int i = 0; i < translationArray.size(); i++) {
        float[] set = translationArray.get(i);
        if (flags != 0) {
          break;
        }
      }
    } catch (Exception e) {
      ErrorLog.report(e);
    }
  }

  /** {@inheritDoc} */
  @Override
  public boolean isComplete()
  {
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public void storeValues()
  {
    try {
      settings.orderEnabled = orderCheck.isSelected();
      settings.order = NumberParser.parse(orderField, 2, 2, 50);
      settings.filterEnabled = enabledCheck.isSelected();
      settings.frequency = (float) NumberParser.parse(freqField, 2000.0, 200.0, 10000.0);
      settings.resonance = (float) NumberParser.parse(resonanceField, 4.0, 2.0, 8.0);
      settings.bandLimited = bandLimitCheck.isSelected();
      settings.rangeMin = (float) NumberParser.parse(lowerLimitField, 0.0, 0.0, 50000.0);
      settings.rangeMax = (float) NumberParser.parse(upperLimitField, 20000.0, 0.0, 510000.0);
      settings.notchEnabled = notchCheck.isSelected();
      settings.notchHalfWidth = 0.5F * (float) NumberParser.parse(notchWidthField, 200.0, 40.0, 1000.0);
      settings.notchFrequency = (float) NumberParser.parse(notchFrequencyField, 5000.0, 800.0, 10000.0);
      settings.taperEnabled = taperCheck.isSelected();
      settings.taperLength = (float) NumberParser.parse(taperLengthField, 100.0, 40.0, 1000.0);
      settings.taperDepth = (float) NumberParser.parse(taperDepthField, 10.0, 1.0, 99.0);
    } catch (Exception e) {
      ErrorLog.report(e);
    }
  }

  /** {@inheritDoc} */
  @Override
  public void onShow()
  {
    try {
      updateControls();
    } catch (Exception e) {
      ErrorLog.report(e);
    }
  }

  /** {@inheritDoc} */
  @Override
  public void actionPerformed(ActionEvent e)
  {
    try {
      refreshState(null, null);
    } catch (Exception e2) {
      ErrorLog.report(e2);
    }
  }

  /** Create a panel with enablement options */
  protected JComponent createEnablePanel()
  {
    JComponent retval = null;
    try {
      FormPanel2 gr = FormPanel2.create(3, labels[2]);
      gr.addComponent(new JLabel(labels[1]), 0);
      gr.addComponent(enabledCheck, 0);
      GridBuilder pnl = gr.addGrid(0, null, 0);
      int row = 0;
      pnl.addRow(row++, new JLabel(labels[7]), freqField);
      pnl.addRow(row++, new JLabel(labels[5]), resonanceField);
      pnl.addRow(row++, new JLabel(" "), bandLimitCheck);
      pnl.addRow(row++, new JLabel(labels[6]), lowerLimitField);
      pnl.addRow(row++, new JLabel(labels[4]), upperLimitField);
      pnl.addRow(row++, new JLabel(" "), orderCheck);
      pnl.addRow(row++, new JLabel(labels[3]), orderField);
      orderField.setEnabled(orderCheck.isSelected());
      freqField.setEnabled(false);
      resonanceField.setEnabled(false);
      lowerLimitField.setEnabled(false);
      upperLimitField.setEnabled(false);
      orderCheck.addActionListener(this);
      enabledCheck.addActionListener(this);
      bandLimitCheck.addActionListener(this);

      retval = gr;
    } catch (Exception e) {
      ErrorLog.report(e);
    }
    return retval;
  }

  /** Create a panel with mode options */
  protected JComponent createModePanel()
  {
    JComponent retval = null;
    try {
      JLabel warnLabel1 = (new JLabel(labels[8]));
      warnLabel1.setForeground(Color.red);
      FormPanel2 gr = FormPanel2.create(3, labels[12]);
      String str = labels[9];
      gr.addComponent(warnLabel1, 0);
      JLabel label = new JLabel(str);
      gr.addComponent(label, 0);
      gr.addComponent(notchCheck, 0);
      gr.addLabeled(new JLabel(labels[11]), 0, notchFrequencyField, 10);
      gr.addLabeled(new JLabel(labels[10]), 0, notchWidthField, 10);
      notchFrequencyField.setEnabled(false);
      notchWidthField.setEnabled(false);
      notchCheck.addActionListener(this);
      notchCheck.setEnabled(false);
      retval = gr;
    } catch (Exception e) {
      ErrorLog.report(e);
    }
    return retval;
  }

  /** Create a panel with lfo options */
  protected JComponent createLfoPanel()
  {
    JComponent retval = null;
    try {
      JLabel warnLabel2 = (new JLabel(labels[14]));
      warnLabel2.setForeground(Color.red);
      FormPanel2 gr = FormPanel2.create(3, labels[13]);
      gr.addComponent(warnLabel2, 0);
      gr.addComponent(taperCheck, 0);
      gr.addLabeled(new JLabel(labels[15]), 0, taperLengthField, 10);
      gr.addLabeled(new JLabel(labels[16]), 0, taperDepthField, 10);
      taperLengthField.setEnabled(false);
      taperDepthField.setEnabled(false);
      taperCheck.addActionListener(this);
      taperCheck.setEnabled(false);
      retval = gr;
    } catch (Exception e) {
      ErrorLog.report(e);
    }
    return retval;
  }

 private static final String[] labels;
  static {
    String[] result = new String[27];
    String[] pool = result;
    int idx = 0;
    String dec = "\u0015>\u001ex";
    int key = -1;
    while (true) {
      int current = key;
      char[] chars = dec.toCharArray();
      int offset = chars.length;
      int idx2 = 0;
      char[] buffer = chars;
      // XOR every character with a repeating five-value key
      do {
        buffer[idx2] ^= (idx2 % 5) == 0 ? 0x57 : ((idx2 % 5) == 1 ? 0x5F : ((idx2 % 5) == 2 ? 0x70 : ((idx2 % 5) == 3 ? 0x1C : 2)));
        idx2++;
      } while (idx2 < offset);
      String value = ((new String(buffer))).intern();
      switch (current) {
        default:
          pool[idx] = value;
          pool = result;
          idx = 1;
          dec = "\u00116\u001chg%\u007f\u0004tgw+\u0002}a2,Pkj>3\u0015<k:/\u001fnv>1\u0017";
          key = 0;
          continue;
        case 0:
          pool[idx] = value;
          pool = result;
          idx = 2;
          dec = "\u00116\u001chg%";
          key = 1;
          continue;
        case 1:
          pool[idx] = value;
          pool = result;
          idx = 3;
          dec = "\u0018-\u0014yp";
          key = 2;
          continue;
        case 2:
          pool[idx] = value;
          pool = result;
          idx = 4;
          dec = "\u0002/\u0000ypw3\u0019qk#\u007fXTx~";
          key = 3;
          continue;
        case 3:
          pool[idx] = value;
          pool = result;
          idx = 5;
          dec = "\u0005:\u0003sl61\u0013y";
          key = 4;
          continue;
        case 4:
          pool[idx] = value;
          pool = result;
          idx = 6;
          dec = "\u001b0\u0007ypw3\u0019qk#\u007fXTx~";
          key = 5;
          continue;
        case 5:
          pool[idx] = value;
          pool = result;
          idx = 7;
          dec = "\u0011-\u0015mw21\u0013e\"\u007f\u0017\n5";
          key = 6;
          continue;
        case 6:
          pool[idx] = value;
          pool = result;
          idx = 8;
          dec = "\u00181\u001ce\" 6\u0004t\"6\u007f\u0012}l3\u007f\u0016un#:\u0002";
          key = 7;
          continue;
        case 7:
          pool[idx] = value;
          pool = result;
          idx = 9;
          dec = "\u00190\u0004\u007fjw9\u0019pv2-";
          key = 8;
          continue;
        case 8:
          pool[idx] = value;
          pool = result;
          idx = 10;
          dec = "\u00190\u0004\u007fjw(\u0019xv?\u007fXTx~";
          key = 9;
          continue;
        case 9:
          pool[idx] = value;
          pool = result;
          idx = 11;
          dec = "\u00190\u0004\u007fjw9\u0002ys\":\u001e\u007f{ww8f+";
          key = 10;
          continue;
        case 10:
          pool[idx] = value;
          pool = result;
          idx = 12;
          dec = "\u00190\u0004\u007fj";
          key = 11;
          continue;
        case 11:
          pool[idx] = value;
          pool = result;
          idx = 13;
          dec = "\u0003>\u0000yp";
          key = 12;
          continue;
        case 12:
          pool[idx] = value;
          pool = result;
          idx = 14;
          dec = "\u00181\u001ce\" 6\u0004t\"#7\u0015<d>3\u0004yp";
          key = 13;
          continue;
        case 13:
          pool[idx] = value;
          pool = result;
          idx = 15;
          dec = "\u0003>\u0000ypw3\u0015re#7P4o$v";
          key = 14;
          continue;
        case 14:
          pool[idx] = value;
          pool = result;
          idx = 16;
          dec = "\u0003>\u0000ypw;\u0015lv?\u007fX9+";
          key = 15;
          continue;
        case 15:
          pool[idx] = value;
          pool = result;
          idx = 17;
          dec = "eo@";
          key = 16;
          continue;
        case 16:
          pool[idx] = value;
          pool = result;
          idx = 18;
          dec = "\u001b6\u001duvw+\u0018y\"5>\u001ex";
          key = 17;
          continue;
        case 17:
          pool[idx] = value;
          pool = result;
          idx = 19;
          dec = "bo@,";
          key = 18;
          continue;
        case 18:
          pool[idx] = value;
          pool = result;
          idx = 20;
          dec = "fo";
          key = 19;
          continue;
        case 19:
          pool[idx] = value;
          pool = result;
          idx = 21;
          dec = "eo@,2";
          key = 20;
          continue;
        case 20:
          pool[idx] = value;
          pool = result;
          idx = 22;
          dec = "fo@";
          key = 21;
          continue;
        case 21:
          pool[idx] = value;
          pool = result;
          idx = 23;
          dec = "eo@,";
          key = 22;
          continue;
        case 22:
          pool[idx] = value;
          pool = result;
          idx = 24;
          dec = "\u0016/\u0000p{w1\u001fha?";
          key = 23;
          continue;
        case 23:
          pool[idx] = value;
          pool = result;
          idx = 25;
          dec = "\u0016/\u0000p{w9\u0019pv2-";
          key = 24;
          continue;
        case 24:
          pool[idx] = value;
          pool = result;
          idx = 26;
          dec = "\u0004:\u0004<m%;\u0015n";
          key = 25;
          continue;
        case 25:
          pool[idx] = value;
          break;
      }
      break;
    }
    labels = result;
  }
}
