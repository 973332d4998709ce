import java.util.ArrayList;

public class ImportTask extends BaseTask {

  public static int taskCount;

  public ImportTask() {
    super();
    if (taskCount != 0)
      AppContext.counter++;
    enabled = true;
    name = strings[0];
    modal = false;
    flags = 512;
  }

  @Override
  protected void initialize() {}

  @Override
  public boolean execute(TextWriter tw) {
    int count = taskCount;
    try {
      String rd = SettingsStore2.getString(strings[4], "");
      ArrayList list = NameValidator.split(rd, '=');
      if (list.size() < 2)
        return false;
      String name = NameValidator.sanitize((String) list.get(0), false);

      System.out.println(strings[2] + name);

      DataTable table = AppContext.getInstance().getTableSource().getTable();

      if (!table.hasColumn(name)) {
        System.out.println(strings[3] + name);
        return false;
      }

      tw.writeLabel(strings[8]);
      DataTable3 table2 = new DataFactory();
      table2.setName(strings[1]);

      int offset = 0;
      int ts = 5000;
      String tableName = strings[7] + rd;
      String sql = strings[5] + name + strings[6];

      while (offset < table.getRowCount() && !cancelled) {
        double perc = 100.0 * offset / table.getRowCount();
        tw.writeNumber(perc);

        table2.clearRows();
        table.copyRows(table2, offset, ts);

        DataStore2 provider = ProviderFactory.createProvider(true, strings[9]);

        provider.saveTable(table2);
        provider.createIndex(table2, 0);
        provider.submit(tableName);
        DataTable3 t2 = provider.query(strings[1], sql, ts + 1000);

        int nrC = table.getColumnIndex(name);
        ColumnType t = table.getColumnType(nrC);
        int nrC2 = t2.getColumnIndex(name);
        int nr2 = t2.getRowCount();

        for (int i = 0 ; i < nr2; i++) {
          try {
            if (t == ColumnType.Float || t == ColumnType.Double) {
              table.setDouble(i + offset, nrC, t2.getDouble(i, nrC2));
              if (count == 0) continue;
            }
            table.setText(i + offset, nrC, t2.getText(i, nrC2));
          } catch (Exception ex) {
             throw ex;
          }
          if (count != 0) break;
        }

        provider.remove(strings[1]);
        provider.close();
        provider = null;
        System.gc();
        System.gc();
        System.gc();
        offset += ts;
        if (count != 0) return true;
      }
      return true;

    } catch (Exception ex) {
      ErrorLog.log(ex);
      errorMessage = ex.getMessage();
      failed = true;
      return false;
    }
  }

private static final String[] strings;
static {
    String[] decoded = new String[10];
    for (int n = 0; n < decoded.length; n++) {
      char[] chars = new String[] { "\u0016n#DX;!)CZ8!\u001c`yud7AG0r<XZ;", "!d\"A", "\u0016n#DX;;o", "\u001bnoB@6ioRZ9t\"_\u000fu", "<l?^G!D7AG0r<XZ;", "\u0006D\u0003tv\u0001!m", "w!\u0009cz\u0018!mEP8qm", "\u0000Q\u000bpa\u0010!mEP8qm\u0011f\u0010Uo", "\u0016n\"A@!h!V\u00156n#DX;", "&b=PA6i" }[n].toCharArray();
      int length = chars.length;
      int position = 0;
      boolean decodeNext = length <= 1;
      while (true) {
        if (decodeNext) {
          int key;
          switch (position % 5) {
            case 0:
              key = 85;
              break;
            case 1:
              key = 1;
              break;
            case 2:
              key = 79;
              break;
            case 3:
              key = 49;
              break;
            default:
              key = 53;
              break;
          }
          chars[position] = (char) (chars[position] ^ key);
          position++;
          decodeNext = false;
          continue;
        }
        if (length <= position) break;
        decodeNext = true;
      }
      decoded[n] = new String(chars).intern();
    }
    strings = decoded;
}

}
