import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

//  Table model listing the rows in reverse order
public class RowTableModel extends AbstractTableModel  {
  protected ArrayList<AxisLabels> rows  = new ArrayList<AxisLabels>();
  private static final String[] strings;

  // Decode the string table
  static {
    String[] s = new String[4];
    String k = "";
    int q = -1;
    char[] c;
    int ch;
    while( true ) {
      q++;
      c = k.toCharArray(); ch = c.length;
      for(int i=0; i < ch; i++) {
        c[i] ^= (char)(i%5 == 0 ? 0x0021 : (i%5 == 1 ? 0x001C : (i%5 == 2 ? 0x003A : (i%5 == 3 ? 0x0037 : 0x006A))));
      }
      s[q] = new String(c).intern();
      switch( q ) {
        case 0:
          k = "y<[O\u0003R";
          continue;
        case 1:
          k = "x<[O\u0003R";
          continue;
        case 2:
          k = "bt[E\u001e";
          continue;
      }
      break;
    }
    strings = s;
  }

  //  Constructor
  public RowTableModel(ChartParent parent, ArrayList chartRows) {
    super();
    rows = chartRows;
  }

  //  Get the value at a location
  @Override
  public Object getValueAt(int r, int c) {
    try {
      r = rows.size() - r - 1;
      AxisLabels row;
      Object  s;
      row = rows.get(r);
      if (c == 0)
        s = row.title;
      else if (c == 1)
        s = row.xLabel;
      else if (c == 2)
        s = row.yLabel;
      else
        s = strings[0];
      return s;
    }
    catch (Exception ex) {
      ErrorLog.report(ex);
      return strings[0];
    }
  }

  //  Get the row count
  @Override
  public int getRowCount() {
    if (rows == null)
      return 0;
    return rows.size();
  }

  //  Get the column count
  @Override
  public int getColumnCount() {
    if (rows == null)
      return 0;
    return 3;
  }

  //  Get the column name
  @Override
  public String getColumnName(int n) {
    try {
      if (n == 0)
        return strings[3];
      else if (n == 1)
        return strings[1];
      else if (n == 2)
        return strings[2];
      return strings[0];
    }
    catch (Exception ex) {
      ErrorLog.report(ex);
      return strings[0];
    }
  }

  //  Cells are never editable
  @Override
  public boolean isCellEditable(int r, int c) {
    return false;
  }

}
