import java.util.ArrayList;

public class RecordTable extends PreferenceStore{



  //=== the data table
  public ArrayList<EdgeEntry> entries2 = new ArrayList();
  public IndexMap<PointRecord> pointsByKey = new IndexMap();
  public ArrayList<PointRecord> points = new ArrayList();
  public int minKey;
  public int maxKey;
  
  //field names
  private static final String[] columnNames = {
        decodeString("\u001af \u0011A\nb%"),
        decodeString("\u0008u&\u000cA\u001a"),
        decodeString("\u0016b;\u000eA\u001a"),
        decodeString("\u0008u&\u000cA\u0019"),
        decodeString("\u0016b;\u000eA\u0019"),
        decodeString("\u000bb \u000eW\u0017i<\u0011[\u0001"),
        decodeString("vU\u00178"),
        decodeString("\u000bs\"\u0008J\u0007q\"\u0016K\u001d"),
        decodeString("\u000fb*\u001dV\u000c"),
        decodeString("\u001b\u0016"),
        decodeString("\u001di'\u0005H\u0019k6\u001f"),
        decodeString("\u0019\u0015"),
        decodeString("\u0013b:"),
        decodeString("\u0019\u0016"),
        decodeString("\u001a\u0015"),
        decodeString("\u0013n-\u001e"),
        decodeString("\u001a\u0016"),
        decodeString("\u001c\u0016"),
        decodeString("\u001b\u0015"),
        decodeString("\u001c\u0015")};
  
  //----------------------------------------
  /**
  * Find and load all the entries.
  */
  public boolean loadEntries(DataTable3 dt){
    try{
      entries2.clear();
      //find column indices
      int
        k1 = dt.getColumnIndex(columnNames[12]),
        k2 = dt.getColumnIndex(columnNames[15]),
        k3 = dt.getColumnIndex(columnNames[7]),
        k4 = dt.getColumnIndex(columnNames[10]),
        k5 = dt.getColumnIndex(columnNames[8]),
        k6 = dt.getColumnIndex(columnNames[13]),
        k7 = dt.getColumnIndex(columnNames[16]),
        k8 = dt.getColumnIndex(columnNames[11]),
        k9 = dt.getColumnIndex(columnNames[14]),
        k10 = dt.getColumnIndex(columnNames[9]),
        k11 = dt.getColumnIndex(columnNames[17]),
        k12 = dt.getColumnIndex(columnNames[18]),
        k13 = dt.getColumnIndex(columnNames[19]);
      EdgeEntry entry = new EdgeEntry(this);
      for(int row=0; row<dt.getRowCount(); row++){
        int
          v2 = dt.getInt(row, k2),
          v10 = dt.getInt(row, k10),
          v11 = dt.getInt(row, k11),
          v12 = dt.getInt(row, k12),
          v13 = dt.getInt(row, k13),
          v6 = dt.getInt(row, k6),
          v7 = dt.getInt(row, k7),
          v8 = dt.getInt(row, k8),
          v9 = dt.getInt(row, k9);
        if(v2 < 1){
          if(entry.kind > 0){
            //add to the current entry
            entry.addPoints(v6, v7, v10, v11);
            entry.addPoints(v8, v9, v12, v13);
          }else{
            //no entry yet, skip
            continue;
          }
        }else{
          //it's a new entry, start over
          entry = new EdgeEntry(this);
          entry.kind = v2;
          entry.addPoints(v6, v7, v10, v11);
          entry.addPoints(v8, v9, v12, v13);
          entry.weight =
            defaultIfInvalid(dt.getDouble(row, k5), 0.0);
          entry.startValue =
            defaultIfInvalid(dt.getDouble(row, k3), 0.0);
          entry.endValue = 
            defaultIfInvalid(dt.getDouble(row, k4), 0.0);
          entry.key =
            dt.getInt(row, k1);
          entries2.add(entry);
        }   
      }
      return true;
    }catch(Exception e){
      ErrorLog.log(e);
      return false;
    }   
  }
  //-----------------------------------------
  protected double defaultIfInvalid(double value, double def){
    if(Math.abs(value) < 99999){
      return value;
    }else{
      return def;
    }
  }
  //----------------------------------------------
  public boolean loadPoints(DataTable3 dt){
    try{
      //clear
      points.clear();
      pointsByKey.clear();
      minKey = Integer.MAX_VALUE;
      maxKey = Integer.MIN_VALUE;
      //find indices
      int k1 = dt.getColumnIndex(columnNames[5]),
          k2 = dt.getColumnIndex(columnNames[4]),
          k3 = dt.getColumnIndex(columnNames[2]),
          k4 = dt.getColumnIndex(columnNames[3]),
          k5 = dt.getColumnIndex(columnNames[1]),
          k6 = dt.getColumnIndex(columnNames[0]);
      //load all the points
      for(int row=0; row < dt.getRowCount(); row++){
         PointRecord pt = new PointRecord(this);
         pt.row = row;
         pt.sectionKey = dt.getInt(row, k1);
         pt.nextA = dt.getInt(row, k2);
         pt.nextB = dt.getInt(row, k3);
         pt.prevA = dt.getInt(row, k4);
         pt.prevB = dt.getInt(row, k5);
         pt.backRef = dt.getInt(row, k6);
         pointsByKey.put(pt, pt.sectionKey);
         //keep track of range
         minKey = Math.min(minKey, pt.sectionKey);
         maxKey = Math.max(maxKey, pt.sectionKey);
      }
      //now stuff them into the main list in key order
      for(int preel = minKey; preel <= maxKey; preel++){
        if(pointsByKey.contains(preel)){
          points.add(pointsByKey.get(preel));
        }
      }
      //all done
      return true;
    }catch(Exception e){
      ErrorLog.log(e);
      return false;
    }
  }
  
  public void clearAll(){
    try{
      points.clear();
      pointsByKey.clear();
      entries2.clear();
    }catch(Exception e){
      ErrorLog.log(e);
    }
  
  
  }
  
  /**
  * Creates a table for the named store.
  * @param name of the store.
  */  
  public RecordTable(String name) throws Exception{
    try{
      prefix = name;
      basePath = FileUtil.combine(AppContext.getInstance().getDataDirectory(), prefix);
      storageKey = basePath + "" + columnNames[6];
      store.load(storageKey);
      dirty = true;
    }catch(Exception e){
      ErrorLog.log(e);
    }
  }

  //xors each character with a repeating five value key
  private static String decodeString(String s){
    char[] cs = s.toCharArray();
    for(int n = 0; n < cs.length; n++){
      int k;
      switch(n % 5){
        case 0: k = 88; break;
        case 1: k = 39; break;
        case 2: k = 99; break;
        case 3: k = 90; break;
        default: k = 30; break;
      }
      cs[n] = (char)(cs[n] ^ k);
    }
    return new String(cs).intern();
  }
}
