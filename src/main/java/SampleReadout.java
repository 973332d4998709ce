public class SampleReadout {
  Dataset model;
  DataTable3 primaryTable;
  DataTable3 secondaryTable;
  String key;
  int ratioColumn;
  private static final String[] texts = new String[] {
    unmask("n$Lq"), unmask("`.Xq*"), unmask("p @o2F2"), unmask("\u000faNp+M5\r"), unmask("\u001c"),
    unmask("\u000fa^~3S-Hl~"), unmask("u Aj;\u0003"), unmask("\u0006o\u001ey"), unmask("\u001c"), unmask("q Yv1\u0003")};

  // Strings are stored XOR-masked
  private static String unmask(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 35;
          break;
        case 1:
          mask = 65;
          break;
        case 2:
          mask = 45;
          break;
        case 3:
          mask = 31;
          break;
        default:
          mask = 94;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }

  public SampleReadout(Dataset dataset) {
    try {
      ratioColumn = -1;
      model = dataset;
      primaryTable = dataset.getPrimaryTable();
      secondaryTable = dataset.getSecondaryTable();
      key = texts[0];
      if (secondaryTable != null) {
        try {
          if (primaryTable == null) return;
          if (secondaryTable.hasColumn(key)) {
            ratioColumn = secondaryTable.getColumnIndex(key);
          }
        } catch (Exception e) {
          throw e;
        }
        try {
          if (primaryTable.hasColumn(key)) {
            valueColumn = primaryTable.getColumnIndex(key);
          }
        } catch (Exception e) {
          throw e;
        }
        try {
          if (secondaryTable.hasColumn(texts[1])) {
            countColumn = secondaryTable.getColumnIndex(texts[1]);
          }
        } catch (Exception e) {
          throw e;
        }
        try {
          if (primaryTable.hasColumn(texts[2])) {
            sizeColumn = primaryTable.getColumnIndex(texts[2]);
          }
        } catch (Exception e) {
          throw e;
        }
      }
    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }

  @Override
  public String toString() {
    try {
      Setting setting = model.getSetting();
      if (setting.enabled) {
        int count = model.getCount();
        try {
          if (setting.index >= 0 && setting.index < count) {
            double ratio = getRatioAt(setting.index);
            int size = getCountAt(setting.index);
            return texts[9] + String.format(texts[7], ratio) + texts[3] + Integer.toString(size);
          }
        } catch (Exception e) {
          throw e;
        }
        if (!Dataset.usesSecondary) {
          return texts[4];
        }
      }

      int rowCount = model.getOtherCount();
      try {
        if (setting.index >= 0 && setting.index < rowCount) {
          double value = getValueAt(setting.index);
          int size = getSizeAt(setting.index);
          return texts[6] + String.format(texts[7], value) + texts[5] + Integer.toString(size);
        }
      } catch (Exception e) {
        throw e;
      }
      return texts[4];
    } catch (Exception e) {
      ErrorLog.log(e);
    }
    return texts[8];
  }

  int valueColumn = -1;
  int countColumn = -1;
  int sizeColumn = -1;

  public int getCountAt(int index) throws Exception {
    int size = 0;
    if (countColumn >= 0) {
      size = secondaryTable.getInt(index, countColumn);
    }
    return size;
  }

  public double getRatioAt(
      int index)
      throws Exception {
    double ratio = 0.0;
    if (ratioColumn >= 0) {
      ratio = secondaryTable.getDouble(index, ratioColumn);
    }
    return ratio;
  }

  public int getSizeAt(
      int index)
      throws Exception {
    int size = 0;
    if (sizeColumn >= 0) {
      size = primaryTable.getInt(index, sizeColumn);
    }
    return size;
  }

  public double getValueAt(int index) throws Exception {
    double value = 0.0;
    if (valueColumn >= 0) {
      value = primaryTable.getDouble(index, valueColumn);
    }
    return value;
  }
}
