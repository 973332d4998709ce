import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JSplitPane;

public class SplitConfigPane
  extends JSplitPane
  implements ActionListener, Observer, Labelled
{
  @Override
  public String getTitle()
  {
    return strings[5];
  }
  
  @Override
  public String getDescription2()
  {
    return strings[4];
  }
  
  @Override
  public String getKey()
  {
    return strings[4];
  }
  
  @Override
  public boolean isActive()
  {
    return false;
  }
  
  protected FileChooser2 editor;
  
  public SplitConfigPane()
  {
    super(JSplitPane.HORIZONTAL_SPLIT);
    try
    {
      setLeftComponent(buildLeftPane());
      

      setRightComponent(buildRightPane());
    }
    catch (Exception exception)
    {
      ErrorLog.report(exception);
    }
  }
  
  protected JComponent buildLeftPane()
  {
    try
    {
      FormPanel2 result = FormPanel2.create(0, null);
      
      this.editor = new FileChooser2(false, false, 0, strings[2], this);
      result.addComponent(this.editor, 0);
      
      this.actionButton = result.addButton(strings[3], this, 0);
      

      result.addSpacing(10);
      
      FontUtil.applyFontRecursive(result, -2, null, true);
      
      return result;
    }
    catch (Exception exception)
    {
      ErrorLog.report(exception);
    }
    return null;
  }
  
  protected JComponent buildRightPane()
  {
    try
    {
      FormPanel2 result = FormPanel2.create(0, null);
      

      FontUtil.applyFontRecursive(result, -2, null, true);
      

      return result;
    }
    catch (Exception exception)
    {
      ErrorLog.report(exception);
    }
    return null;
  }
  
  protected JButton actionButton;
  
  public boolean isEditable()
  {
    return true;
  }
  
  public boolean isDefaultOpen()
  {
    return true;
  }
  
  public void applyCommand()
  {
    try
    {
      String command = this.editor.getPath();
      if (command.endsWith(strings[0])) {
        isEditable();
      }
      if (command.endsWith(strings[1])) {
        isDefaultOpen();
      }
    }
    catch (Exception exception)
    {
      ErrorLog.report(exception);
    }
  }
  
  public void onChange(Object id, Object data)
  {
    try
    {
      if (id != this.editor) {
        return;
      }
      applyCommand();
    }
    catch (Exception exception)
    {
      ErrorLog.report(exception);
    }
  }
  
  @Override
  public void actionPerformed(ActionEvent evt)
  {
    try
    {
      if (evt.getSource() != this.actionButton) {
        return;
      }
      applyCommand();
    }
    catch (Exception exception)
    {
      ErrorLog.report(exception);
    }
  }
  
  public static int instanceCount = 0;
  private static final String[] strings;
  
  // Texts are stored XOR-encoded with a repeating five-value key and decoded once at class load.
  static
  {
    String[] encoded = { "\u0009\u0002\u0018,", "\u0009\u0019\u0013'", "d\u0015\u001b&L@\u000f\u0007!QN\u0015\u001b`cN\u0016\u0010", "f\n\u0005,\\", "t\n\u0019)Q\u0007\u0019\u001a.CN\u001d\u00002DS\u0013\u001a.\u0005A\u0008\u001a-\u0005FZ\u0013)IB", "t\n\u0019)Q\u00079\u001a.CN\u001d\u00002DS\u0013\u001a." };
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
          key = 39;
          break;
        case 1: 
          key = 122;
          break;
        case 2: 
          key = 117;
          break;
        case 3: 
          key = 64;
          break;
        default: 
          key = 37;
        }
        chars[pos] = ((char)(chars[pos] ^ key));
        pos++;
      } while (pos < chars.length);
      decoded[slot] = new String(chars).intern();
    }
    strings = decoded;
  }
}
