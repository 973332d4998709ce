import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public class ChoiceSelectorPanel
  extends FormPanel2
  implements ItemListener, ConfigPanel
{
  protected StatusInfo settings;
  protected JComboBox<String> itemCombo = new JComboBox<>();
  protected boolean updating = true;
  protected JLabel statusLabel = new JLabel();
  
  protected String selectedName = "";
  
  public ChoiceSelectorPanel(StatusInfo settings)
  {
    super(Orientation.Vertical, 3, null);
    try
    {
      this.settings = settings;
      addSpacing(10);
      

      FormPanel2 mainPanel = addGroup(Orientation.Horizontal, 3, null, 0);
      mainPanel.addComponent(new JLabel(strings[4]), 0);
      mainPanel.addComponent(this.itemCombo, 10);
      this.itemCombo.addItemListener(this);
      

      addSpacing(10);
      addComponent(this.statusLabel, 0);
      
      refresh();
      
      this.itemCombo.addItemListener(this);
      

      addSpacing(10);
      
      updateStatusLabel();
    }
    catch (Exception e)
    {
      ErrorLog.report(e);
    }
  }
  
  @Override
  public ChangeSupport getHandler()
  {
    return null;
  }
  
  @Override
  public void refresh()
  {
    // When the shared flag is set, each loop stops after its first pass.
    int flag = ControlFlags.branchFlag;
    try
    {
      this.updating = true;
      this.itemCombo.removeAllItems();
      
      this.itemCombo.addItem(strings[1]);
      
      this.itemCombo.setSelectedIndex(0);
      if (Flags.exists(OldColumnNames.primaryName(0), true, true))
      {
        for (int i = 1; i <= this.settings.depth; i++)
        {
          this.itemCombo.addItem(String.format(strings[0], new Object[] { Integer.valueOf(i) }));
          

          this.itemCombo.addItem(String.format(strings[2], new Object[] { Integer.valueOf(i) }));
          

          this.itemCombo.addItem(String.format(strings[3], new Object[] { Integer.valueOf(i) }));
          if (flag != 0) {
            break;
          }
        }
        for (int i = 1; i <= this.settings.depth; i++)
        {
          if (this.selectedName.equalsIgnoreCase(OldColumnNames.primaryName(i))) {
            this.itemCombo.setSelectedIndex(1 + 3 * (i - 1));
          }
          if (this.selectedName.equalsIgnoreCase(OldColumnNames.secondaryName(i))) {
            this.itemCombo.setSelectedIndex(2 + 3 * (i - 1));
          }
          if (this.selectedName.equalsIgnoreCase(OldColumnNames.tertiaryName(i))) {
            this.itemCombo.setSelectedIndex(3 + 3 * (i - 1));
          }
          if (flag != 0) {
            break;
          }
        }
      }
      this.updating = false;
      
      updateStatusLabel();
    }
    catch (Exception exception)
    {
      ErrorLog.report(exception);
    }
  }
  
  protected void updateStatusLabel()
  {
    try
    {
      storeValues();
      

      String status = strings[9];
      if (this.settings.closed) {
        status = strings[5];
      }
      if (this.settings.hidden) {
        status = strings[7];
      }
      if (this.settings.inverted)
      {
        if (this.settings.count >= 1) {
          status = strings[6];
        }
        if ((this.settings.count < 1) || (ControlFlags.branchFlag != 0)) {
          status = strings[8];
        }
      }
      this.statusLabel.setText(status);
    }
    catch (Exception exception)
    {
      ErrorLog.report(exception);
    }
  }
  
  public void setSelectedName(String name)
  {
    try
    {
      this.selectedName = name;
      if (this.selectedName == null) {
        this.selectedName = "";
      }
    }
    catch (Exception exception)
    {
      ErrorLog.report(exception);
    }
  }
  
  @Override
  public void itemStateChanged(ItemEvent evt)
  {
    try
    {
      if (this.updating) {
        return;
      }
      updateStatusLabel();
    }
    catch (Exception exception)
    {
      ErrorLog.report(exception);
    }
  }
  
  @Override
  public boolean isComplete()
  {
    return true;
  }
  

  @Override
  public void onShow() {}
  
  @Override
  public void storeValues()
  {
    try
    {
      this.settings.label = ((String)this.itemCombo.getSelectedItem());
      this.settings.hidden = false;
      this.settings.inverted = false;
      this.settings.closed = false;
      
      int index = this.itemCombo.getSelectedIndex();
      if (index < 1)
      {
        this.settings.inverted = true;
        this.settings.count = 0;
        return;
      }
      index--; this.settings.inverted = (index % 3 == 0); this.settings.closed = (index % 3 == 1); this.settings.hidden = (index % 3 == 2); this.settings.count = (1 + index / 3);
      if (ControlFlags.branchFlag != 0)
      {
        this.settings.inverted = true;
        this.settings.count = 0;
      }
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
    String[] encoded = { "\u000e\u0010(i(bP:,2'\u00191o-6\u000c", "\u000c\u001a0i", "\u000e\u0010(i(bP:,0+\u0018;", "\u000e\u0010(i(bP:, '\u0005*d", "\u0000\u001a+b #\u0007',(#\u000c;~", "\u0003U*e)'U<c1,\u0011?~=b\u001c-,'*\u001a-i*", "\u0003U(i(-\u00167x=b\u00171y*&\u0014,ud+\u0006~o,-\u0006;b", "\u0003U:i46\u001d~n+7\u001b:m6;U7\u007fd!\u001d1\u007f!,", "\u000c\u001a~n+7\u001b:m6;O~i2'\u0007',6-\u0002~e7b\u001c3|+0\u0001;h", "\u000c\u001a~n+7\u001b:m6;U=d+1\u00100" };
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
          key = 66;
          break;
        case 1: 
          key = 117;
          break;
        case 2: 
          key = 94;
          break;
        case 3: 
          key = 12;
          break;
        default: 
          key = 68;
        }
        chars[pos] = ((char)(chars[pos] ^ key));
        pos++;
      } while (pos < chars.length);
      decoded[slot] = new String(chars).intern();
    }
    strings = decoded;
  }
}
