import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class ToolMenu2 implements ActionListener {
    
    protected JMenu menu;
    protected JMenuItem launchItem;
    protected JMenuItem openItem;

    protected boolean enabled;
    
    public static int counter;
    
    public ToolMenu2(JMenuBar menuBar) {
        this.menu = new JMenu(ToolMenu2.langSet[0]);
        this.enabled = true;
        try {
            menuBar.add(this.menu);
            if(!this.enabled) this.menu.setEnabled(false);
            this.openItem = this.addItem(this.menu, ToolMenu2.langSet[1]);
        }
        catch(Exception e) { ErrorLog.log(e);}
    }
    
    protected JMenuItem addItem(JMenu menu2, String text) {
        try {
            JMenuItem item = new JMenuItem(text);
            menu2.add(item);
            item.addActionListener(this);
            return item;
        }
        catch(Exception e) { ErrorLog.log(e); return null; }
    }
    
    protected void launchExternalTool() {
        try {
            AppContext2 appContext = AppContext2.getInstance();
            String localPath = FileUtil.combine(ToolMenu2.langSet[2], appContext.getProperty(ToolMenu2.langSet[3]));
            if(!FileUtil.exists(localPath)) return;
            Runtime.getRuntime().exec(localPath);
        }
        catch(Exception e) { ErrorLog.log(e); }
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            AppContext2 appContext = AppContext2.getInstance();
            Session session = appContext.session();
            if(e.getSource() ==  this.launchItem) {
               this.launchExternalTool();
               return;
            }
            if(e.getSource() != this.openItem) {
               return;
            }
            session.open(ToolPanel.class.getName(), 
                                      ToolMenu2.langSet[0], ToolMenu2.langSet[0],true);
        }
        catch(Exception ex) {
            ErrorLog.log(ex);
        }
    }
    
    private static final String[] langSet;
    
    static {        
        String ap[] = {"", "", "", ""};
        int stage = -1;
        String text = "b/\u001cM\"A)\u0017FgB3";
        while (true) {
            char ac[] = text.toCharArray();
            for (int i = 0; i < ac.length; i++) {
                int key;
                switch(i % 5) { 
                    case 0: key = 54; break;
                    case 1: key = 64; break;
		    case 2: key = 115; break;
                    case 3: key = '!'; break;
                    default: key = '\002'; break;
		} 
                ac[i] = (char)(ac[i] ^ key);
            }
	    text = new String(ac).intern();
			
            switch (stage) {
                case 0:
                ap[1]=text;
                text="B/\u001cMq";
                stage = 1;
                continue;
                case 1:
                ap[2]=text;
                text="B/\u001cMRW4\u001b";
                stage = 2;
                continue;
                case 2:
                ap[3]=text;
                break;
                default:
                ap[0]=text;
                text="y0\u0016O\"B(\u0016\u0001vY/\u001f\u0001rW.\u0016M";
                stage = 0;
                continue;
            } break;
        }
        langSet = ap;    
    }

}
