public class ValueBinding  extends CalcStep {



  //--- table lookup
  protected IndexMap<LookupTable> grid;
  protected int columnIndex;    //which column
  protected ColumnType dataType;        //type of data in column
  protected double scale;       //from 'subdivision' resolution to table resolution
  
  protected boolean usesGrid = false;
  
  protected boolean usesTable = false;
  
  /**
  * This can be switched off to avoid changing a cell that would otherwise
  * be updated.
  */
  public boolean enabled = true;

  //===== namelookup
  /**
  * A ref to a sparse table of named values.
  */
  protected IndexMap<SparseFloatTable> table;
  //value names (key, field)
  private static final String[] lookupNames = new String[]{
         decodeString("7\u0001\u0016k\u0010\u000b\u001b"),
         decodeString("'\u001d\u0016q\u0017\u0001\u0019")};
  //values of those names (for fast lookup)
  protected int keyIndex=-9999;
  protected int fieldIndex=-9999;

  //###############################################################3
  /**
  * Named Value constructor.
  */
  public ValueBinding(
     ChangeListener2 listener,
     DataTable dataTable,
     IndexMap<SparseFloatTable> table,
     String targetColumn){
     try{
       usesTable = true;
       this.listener = listener;
       this.table = table;
       this.columnIndex = dataTable.getColumnIndex(targetColumn);
       this.dataType = dataTable.getColumnType(columnIndex);
       
     }catch(Exception e){
       ErrorLog.log(e);
     }
   }


  //###############################################################3
  /**
  * 'Griddy' (position dependent) constructor.
  */
  public ValueBinding(
     ChangeListener2 listener,
     double scale,
     DataTable dataTable,
     IndexMap<LookupTable> grid,
     String targetColumn){
     try{
       usesGrid = true;
       this.listener = listener;
       this.scale = scale;
       this.grid = grid;
       this.columnIndex = dataTable.getColumnIndex(targetColumn);
       this.dataType = dataTable.getColumnType(columnIndex);
     }catch(Exception e){
       ErrorLog.log(e);
     }
  }
  //===============================================================
  //nothing to prepare.
  @Override
  public void prepare() throws Exception{
    return;
  }
  //-----------------------------------------------------------------
  //looks up a value in the table and stuffs the data table entry
  @Override
  public void process() throws Exception{
    try{
      //a disabled binding only fills cells below -800
      if(
        (data.getInt(row,columnIndex) >= -800) &&
        (!enabled)
      ) return;
      if(usesTable){
        if(keyIndex<0) keyIndex = upperTable.getColumnIndex(lookupNames[0]);
        if(fieldIndex<0) fieldIndex = data.getColumnIndex(lookupNames[1]);
        //retrieve the key and field values.
        int key = upperTable.getInt(upperIndex,keyIndex);
        int field = data.getInt(row, fieldIndex);
        if(!table.contains(key)) return;
        SparseFloatTable spft = table.get(key);
        if(spft.lookup(field)){
          if(dataType == ColumnType.Float){
            data.setFloat(
              row,
              columnIndex,
              spft.lastValue);
          }else if(dataType == ColumnType.Int){
            int val = (int)(spft.lastValue);
            data.setInt(row,columnIndex, val);
          }
        }
      }
      if(usesGrid){
        //dispatch if available
        int gx = (int)(0.5 + (scale * gridColumn));
        int gy = (int)(0.5 + (scale * gridRow));
        int sx = (int)(0.5 + (scale * x));
        int sy = (int)(0.5 + (scale * y));
        if(grid.contains(gx,gy)){
          LookupTable lt = grid.get(gx,gy);
          if(lt.find(sx,sy)){
            //now stuff it
            if(dataType == ColumnType.Float){
              data.setFloat(
                row,
                columnIndex,
                lt.lastValue);
            }else if(dataType == ColumnType.Int){
              int val = (int)(lt.lastValue);
              data.setInt(row,columnIndex, val);
            }
          }
        }
      }
    }catch(Exception e){
      ErrorLog.log(e);
      throw(e);
    }
  }
  //===============================================================
  //xors each character with a repeating five value key
  private static String decodeString(String s){
    char[] cs = s.toCharArray();
    for(int n = 0; n < cs.length; n++){
      int k;
      switch(n % 5){
        case 0: k = 100; break;
        case 1: k = 117; break;
        case 2: k = 119; break;
        case 3: k = 31; break;
        default: k = 121; break;
      }
      cs[n] = (char)(cs[n] ^ k);
    }
    return new String(cs).intern();
  }


}//end class
