import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class ToolMenu implements ActionListener {

    protected JMenu primaryMenu = new JMenu(strings[2]);
    protected JMenu secondaryMenu = new JMenu(strings[1]);
    protected JMenuItem helpItem;
    
    public ToolMenu(JMenuBar menuBar)
    {
        try
        {
            menuBar.add(primaryMenu);
            helpItem = addItem(primaryMenu, strings[0]);
            
        } catch (Exception e)
        {
            ErrorLog.log(e);
        }
    }
    
    
        
    protected JMenuItem addItem(JMenu menu, String text)
    {
        try {
            
            JMenuItem item = new JMenuItem(text);
            menu.add(item);
            item.addActionListener(this);
            
            return item;
        } catch (Exception e)
        {
            ErrorLog.log(e);
        }
        
        return null;
        
    }
    
    public void actionPerformed(ActionEvent e)
    {
        try {
            if (e.getSource() == helpItem)
            {
                AppContext2.getInstance().open(HelpDialog.class.getName(), 256);
            }
            
        } catch (Exception ex)
        {
            ErrorLog.log(ex);
        }
    }

    private static final String[] strings;

    static
    {
        String[] encoded = { "\u000c9T\u001b", "\u00093J\u000e", "\u00103W\u0007b" };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
        {
            strings[i] = decode(encoded[i]);
        }
    }

    // XOR with a repeating five-value key
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0: key = 68; break;
                case 1: key = 92; break;
                case 2: key = 56; break;
                case 3: key = 107; break;
                default: key = 17; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
}
