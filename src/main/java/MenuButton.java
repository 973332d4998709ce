import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public class MenuButton
    extends JButton
    implements ActionListener, MouseListener {
  protected DataSource menuSource;
  protected WeakReference<EventHandler> listener;
  protected JPopupMenu popupMenu = null;
  protected boolean showAll = true;
  private static final String[] labels = new String[] {unmask("85\u001c3\u0002\u00165\r\u007f\n"), unmask("\u00185\u001c=\u001f\u00176")};

  // Strings are stored XOR-masked
  private static String unmask(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 121;
          break;
        case 1:
          key = 81;
          break;
        case 2:
          key = 120;
          break;
        case 3:
          key = 19;
          break;
        default:
          key = 111;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  public MenuButton(DataSource model, boolean all, EventHandler owner) {
    try {
      menuSource = model;
      showAll = all;
      listener = new WeakReference<EventHandler>(owner);
      URL icon = ButtonFactory.findIcon(labels[1]);
      try {
        setToolTipText(labels[0]);
        if (icon != null) {
          setIcon(new ImageIcon(icon, labels[0]));
        }
        // the label is shown as text when no icon was found
        if (icon == null || Settings3.flag != 0) {
          setText(labels[0]);
        }
      } catch (Exception e) {
        throw e;
      }
      addMouseListener(this);
    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {
      if (e.getSource() instanceof ItemMenuItem) {
        Class clazz =
            ((ItemMenuItem)
                e.getSource()).item.getClass();
        ClassLoader loader = this.getClass().getClassLoader();
        EventHandler eventHandler = listener.get();
        try {
          if(eventHandler != null) {
            eventHandler.handle((AnalysisModule) clazz.newInstance());
          }
        } catch (Exception ex) {
          throw ex;
        }
      }
    } catch (Exception ex) {
      ErrorLog.log(ex);
    }
  }

  @Override
  public void mouseClicked(MouseEvent ev) {}

  @Override
  public void mouseEntered(MouseEvent ev) {}

  @Override
  public void mouseExited(MouseEvent ev) {}

  protected void showPopup(MouseEvent ev) {
    try {
      if (popupMenu == null) {
        MenuRegistry registry = MenuRegistry.getInstance();
        ArrayList<String> categories = registry.listCategories(showAll, menuSource.getCategories());
        popupMenu = new JPopupMenu();
        for (String category : categories) {
          JMenu categoryMenu = new JMenu(category);
          popupMenu.add(categoryMenu);
          ArrayList<AnalysisModule> items = registry.itemsIn(category);
          for (AnalysisModule item : items) {
            ItemMenuItem itemMenuItem = new ItemMenuItem(item);
            itemMenuItem.addActionListener(this);
            categoryMenu.add(itemMenuItem);
            if ((Settings3.flag != 0)) break;
          }
          if ((Settings3.flag != 0)) break;
        }
      }
      popupMenu.show(ev.getComponent(), ev.getX(), ev.getY());
      popupMenu.setVisible(true);
    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }

  @Override
  public void mousePressed(MouseEvent ev) {
    try {
      showPopup(ev);
    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }

  @Override
  public void mouseReleased(MouseEvent ev) {}
}
