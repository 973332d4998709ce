import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class WindowMenu extends JMenu implements ActionListener, MenuListener {
  
  private Desktop  desktop;

  private JMenuItem  cascadeItem = new JMenuItem( strings[1] );
  private JMenuItem  tileItem = new JMenuItem( strings[0] );

  public WindowMenu(  Desktop desktop) {
    
	  try{
	  
	  this.desktop = desktop;
    setText( strings[2]);

    cascadeItem.addActionListener(this);
    tileItem.addActionListener(this);

    addMenuListener(this);
  } catch (  Exception nexc ) {
		ErrorLog.log(nexc);
	  }
  }

  /* (non-Javadoc)
   * @see javax.swing.event.MenuListener#menuCanceled(javax.swing.event.MenuEvent)
   */
  public void menuCanceled(MenuEvent event) {}

  /* (non-Javadoc)
   * @see javax.swing.event.MenuListener#menuDeselected(javax.swing.event.MenuEvent)
   */
  public void menuDeselected(MenuEvent event) {
    removeAll();   
  }

  /* (non-Javadoc)
   * @see javax.swing.event.MenuListener#menuSelected(javax.swing.event.MenuEvent)
   */
  public void menuSelected(MenuEvent event) {
	  
	  try{
		  
		    this.rebuildMenu();
		    
	  } catch (  Exception nexc ) {
		   	ErrorLog.log(nexc);
	  	}
  }

  /**
   * actionPerformed
   * 
   * @param ae ActionEvent
   */
  public void actionPerformed(ActionEvent ae) {
	  
	  try{
	  
    if (ae.getSource() ==  cascadeItem ) 
    	this.desktop.cascade();
    else if (ae.getSource() == tileItem ) 
    	this.desktop.tile();
    else if (ae.getSource() instanceof FrameMenuItem) {
    	
      FrameMenuItem selected =(FrameMenuItem) ae.getSource();
      selected.getFrame().moveToFront();
      selected.getFrame().setSelected(true);
    }
    
	  } catch (  Exception nexc ) {
			ErrorLog.log(nexc);
		  }
  } 
 
  private void rebuildMenu() {
	  
		int  loopInterOp = Desktop.stopFlag;
		
	  
	  try{
	  
    removeAll();

    JInternalFrame[] frames = desktop.getAllFrames();

    add( cascadeItem );
    add( tileItem);

    if (frames.length > 0) addSeparator();

    cascadeItem.setEnabled(frames.length > 0);
    tileItem.setEnabled(frames.length > 0);

    for (int i = 0; i < frames.length; i++) {
      FrameMenuItem frameItem =
          new FrameMenuItem(this, frames[i]);
      frameItem.setState(i == 0);
      frameItem.addActionListener(this);
      add(frameItem);
      
      if( loopInterOp != 0 ) break;
    }
    
	  } catch (  Exception nexc ) {
		  ErrorLog.log(nexc);
	  	}
  }
  
	
	private static final String[] strings;
	static{
		String[] encoded = { "D\u0000b\u0019", "S\u0008}\u001f-t\u000c", "G\u0000`\u0018#g" };
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			decoded[n] = decode(encoded[n]);
		}
		strings = decoded;
	}

	// reverses the XOR masking of the string table
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int pos = 0; pos < chars.length; pos++) {
			int mask;
			switch (pos % 5) {
				case 0: mask = 16;
					break;
				case 1: mask = 105;
					break;
				case 2: mask = 14;
					break;
				case 3: mask = 124;
					break;
				default: mask = 76;
					break;
			}
			chars[pos] = (char) (chars[pos] ^ mask);
		}
		return new String(chars).intern();
	}

}
