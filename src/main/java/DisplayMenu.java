import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.prefs.Preferences;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class DisplayMenu implements ActionListener
{
  protected JMenu menu =
    new JMenu(strings[5]);

  protected JMenuItem fullModeItem, viewModeItem,
    refreshItem, closeViewsItem,
    widgetItem, autoItem, manualItem, offItem;

  protected JCheckBoxMenuItem toolTipsItem =
    new JCheckBoxMenuItem(strings[11]);

  public DisplayMenu(JMenuBar owner)
  {
    try
    {
      int mode = AppContext2.getInstance().getMode();

      try
        { owner.add(menu);

          if (mode == AppContext2.MODE_FULL)
          { closeViewsItem = createItem(menu,strings[17]);
            refreshItem = createItem(menu,strings[9]);
            menu.addSeparator(); } }
        finally { }

      try
        { widgetItem = createItem(menu,strings[4]);
          menu.addSeparator();

          if (mode == AppContext2.MODE_FULL)
            viewModeItem = createItem(menu,strings[10]); }
        finally { }

      try { if (mode == AppContext2.MODE_LIMITED)
              { fullModeItem = createItem(menu,strings[12]);
                viewModeItem = createItem(menu,strings[7]); } }
        finally { }

      try { if (mode == AppContext2.MODE_VIEW)
              fullModeItem = createItem(menu,strings[12]); }
        finally { }

      try
      {
        Preferences prefs = Preferences.userRoot();
        boolean on = prefs.getBoolean(strings[3], true);

        menu.addSeparator();
        toolTipsItem.addActionListener(this);
        menu.add(toolTipsItem);
        toolTipsItem.setState(on);
      }
      catch (Exception e)
        { e.printStackTrace(); }

      try
      {
        menu.addSeparator() ;
        autoItem = createItem(menu,strings[15]);
        manualItem = createItem(menu,strings[13]);
        offItem = createItem(menu,strings[14]);

        if (AppContext2.getInstance().sequenceState == 0)
          autoItem.setText(strings[16]);
      }
        finally { }

      try
        { if (AppContext2.getInstance().sequenceState == -1)
            manualItem.setText(strings[6]); }
        finally { }

      try
        { if (AppContext2.getInstance().sequenceState == -2)
            offItem.setText(strings[8]);}
        finally { }

      try
      { autoItem.setSelected
          (AppContext2.getInstance().sequenceState == 0); }
        finally { }

      try
      { manualItem.setSelected
          ( AppContext2.getInstance().sequenceState == -1); }
      finally { }

      offItem.setSelected
        (AppContext2.getInstance().sequenceState == -2);
    }
    catch (Exception e)
      { ErrorLog.log(e); }
  }

  protected JMenuItem createItem
    ( JMenu owner,
      String caption)
  {
    try
    {
      JMenuItem item = new JMenuItem(caption);

      owner.add(item);
      item.addActionListener(this);
      return item;
    }
    catch (Exception e)
    { ErrorLog.log(e);
      return null; }
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    try
    {
      if (e.getSource() == toolTipsItem)
      {
        Preferences prefs = Preferences.userRoot();
        boolean on =
          prefs.getBoolean(strings[3], true);

        prefs.putBoolean(strings[3], !on);
        prefs.sync();

        toolTipsItem.setState(!on);
        return;
      }

      Session session = AppContext2.getInstance().session();
      Preferences prefs = Preferences.userRoot();

      try
        { if (e.getSource() == fullModeItem)
            prefs.putInt(strings[0],
              AppContext2.MODE_FULL); }
        finally { }

      try
        { if (e.getSource() == viewModeItem)
            prefs.putInt(strings[0],
              AppContext2.MODE_VIEW); }
        finally { }

      try
        { if (e.getSource() == autoItem)
            prefs.putInt(strings[2], 0); }
        finally { }

      try
        { if (e.getSource() == manualItem)
            prefs.putInt(strings[2], -1); }
        finally { }

      try
        { if (e.getSource() == offItem)
            prefs.putInt
              (strings[2], -2); }
        finally { }

      prefs.sync();
      prefs.flush();

      if (e.getSource() == closeViewsItem)
        session.closeAllViews();

      else if (e.getSource() == refreshItem)
        session.refresh();

      else if (e.getSource() == widgetItem)
        session.open
          (SystemWidget.class.getName(),
           strings[1], strings[1], false);
    }
    catch (Exception x)
      { ErrorLog.log(x); }
  }

  private static final String[] strings;

  static
  {
    String[] map =
      new String[18];

    map[ 0] = "H09\u0011vM \u0007\u000e~I"   ;
    map[ 1] = "\u007f 9\u0015\u007fA" ;
    map[ 2] = "_<;\u0014\u007fB:/2nM-/" ;
    map[ 3] = "_1%\u0016NC6&5s\\*" ;
    map[ 4] = "\u007f 9\u0015\u007fAy=\u0008~K<>";
    map[ 5] = "h09\u0011vM ";
    map[ 6] = "a8$\u0014{@y9\u0004kY<$\u0002\u007f\u000cq)\u0014h^<$\u00153" ;
    map[ 7] = "z0/\u0016:A6.\u0004" ;
    map[ 8] = "\u007f<;\u0014\u007fB:/AuJ?jIyY+8\u0004tXp" ;
    map[ 9] = "~<,\u0013\u007f_1" ;
    map[10] = "\u007f.#\u0015yDy>\u000e:Z0/\u0016:A6.\u0004" ;
    map[11] = "\u007f1%\u0016:X6%\r:X0:\u0012" ;
    map[12] = "j,&\r:A6.\u0004" ;
    map[13] = "a8$\u0014{@y9\u0004kY<$\u0002\u007f" ;
    map[14] = "\u007f<;\u0014\u007fB:/AuJ?" ;
    map[15] = "m,>\u000e:_<;\u0014\u007fB:/" ;
    map[16] = "m,>\u000e:_<;\u0014\u007fB:/A2O,8\u0013\u007fB-c" ;
    map[17] = "o5%\u0012\u007f\u000c8&\r:Z0/\u0016i" ;

    String k;
    int i, j, s;

    s = -1;

    for (i = 0; i < map.length; i++)
    {
      k = map[i];

      char[] m =
        k.toCharArray();

      for (j = 0; j < m.length; j++)
        m[j] = (char) ((int) m[j] ^
          ",YJa\032".charAt(j % 5));

      k = (new String(m)).intern();

      switch (s)
      {
        case 0: map[   1] = k; break;
        case 1: map[   2] = k; break;
        case 2: map[   3] = k; break;
        case 3: map[   4] = k; break;
        case 4: map[   5] = k; break;
        case 5: map[   6] = k; break;
        case 6: map[   7] = k; break;
        case 7: map[   8] = k; break;
        case 8: map[   9] = k; break;
        case 9: map[  10] = k; break;
        case 10: map[ 11] = k; break;
        case 11: map[ 12] = k; break;
        case 12: map[ 13] = k; break;
        case 13: map[ 14] = k; break;
        case 14: map[ 15] = k; break;
        case 15: map[ 16] = k; break;
        case 16: map[ 17] = k; break;

        default: map[ 0] = k;
      }

      s = i;
    }

    strings = map;
  }
}
