/*
 * Paints a small cross button that removes its owner's tab from a JTabbedPane when clicked. The
 * action looks up the tab whose tab component is the owner and removes it. Painting uses a custom
 * cross instead of look-and-feel rendering.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.plaf.basic.BasicButtonUI;

class TabCloseButton extends JButton implements ActionListener {

  private BasicStroke crossStroke = new BasicStroke(2);
  final TabButtonPanel owner;

  public TabCloseButton(TabButtonPanel pOwner){
    owner = pOwner;
    try{
         int size = 17;
         // With size 17 and delta 6, the cross runs from 6 to 10 on each axis (17-6-1).
         setPreferredSize(new Dimension(size, size));
         // The empty updateUI keeps this BasicButtonUI from being replaced on look-and-feel
         // changes.
         setUI(new BasicButtonUI());
         setContentAreaFilled(false);
         setFocusable(false);
         setBorder(BorderFactory.createEtchedBorder());
         setBorderPainted(false);
         addMouseListener(TabButtonPanel.getMouseListener());
         setRolloverEnabled(true);
         addActionListener(this);
         
     }catch(Exception pe){ ErrorLog.log(pe); }
  }

  @Override
  public void actionPerformed(ActionEvent e){
    try{
         JTabbedPane tabbedPane = owner.tabbedPane.get();
         // A null pane makes the click do nothing.
         if(tabbedPane == null) return;

         // This returns -1 when the owner is no longer a tab component, and the check below skips
         // removal in that case.
         int index = tabbedPane.indexOfTabComponent(owner);
        try {
          if (index != -1)
             tabbedPane.remove(index);
        }catch(Exception lex){ throw lex; }
     }catch(Exception pe){ ErrorLog.log(pe); }
  }

  @Override
 public void updateUI(){
    //we don't want to update UI for this button
  }

  @Override
  protected void paintComponent(Graphics g){
    try{
       super.paintComponent(g);
       // Drawing goes to a copy, so the translate, stroke and colour do not leak to the caller's
       // Graphics.
       Graphics2D g2d = (Graphics2D) g.create();
       try{
         //shift the image for pressed buttons
         if (getModel().isPressed()) 
            g2d.translate(1, 1);
       }catch(Exception lex){ throw lex; }
       try{
         g2d.setStroke(crossStroke);
         g2d.setColor(Color.BLACK);
         // The rollover colour overrides the default black.
         if (getModel().isRollover()) 
            g2d.setColor(Color.MAGENTA);
       }catch(Exception lex){ throw lex; }

         int delta = 6;
         g2d.drawLine(delta, delta, getWidth() - delta - 1, getHeight() - delta - 1);
         g2d.drawLine(getWidth() - delta - 1, delta, delta, getHeight() - delta - 1);
         g2d.dispose();

    }catch(Exception pe){ ErrorLog.log(pe); }
  }
}
