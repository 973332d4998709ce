public class ColumnMapper
{
   public DataTable3 table;
   
   public int maxRows = 1000;
   public int keyColumn;
   public int valueColumn;
   
   protected IndexMap<Integer> rowIds = new IndexMap();
   protected ValueBuffer buffer = new ValueBuffer(1);
   protected CodeMapper stats = new CodeMapper();
   protected boolean forceLookup;
   protected IndexMap<Integer> pairIds = new IndexMap();
   protected int nextId = 1;
   protected int[] columns = new int[60];
   protected int[] types = new int[60];
   protected ColumnType[] columnTypes = new ColumnType[60];
   public boolean includeAll = false;
   
   private static final String[] names;
   static {
      char[][] v = new char[][] {
         "M".toCharArray(),
         "L".toCharArray(),
         "_\u0008\u001a".toCharArray(),
         "D\u0002\n\u0008(".toCharArray(),
         "@\u001f\u0002\u00059".toCharArray(),
         "X\u0004\r\u0003".toCharArray(),
         "A\u001e\u0006".toCharArray(),
         "F\u0008\u0000\u00035b\u0008\u0011".toCharArray() };
      for (int l = 0; l < v.length; l++) {
         for (int i1 = 0; i1 < v[l].length; i1++) {
            switch(i1 % 5) {
            case 0: v[l][i1] ^= 0x14;break;
            case 1: v[l][i1] ^= 'm';break;
            case 2: v[l][i1] ^= 'c';break;
            case 3: v[l][i1] ^= 'f';break;
            default: v[l][i1] ^= '\\';break;
            }
         }
      }
      names = new String[] {
         String.valueOf(v[0]).intern(),
         String.valueOf(v[1]).intern(),
         String.valueOf(v[2]).intern(),
         String.valueOf(v[3]).intern(),
         String.valueOf(v[4]).intern(),
         String.valueOf(v[5]).intern(),
         String.valueOf(v[6]).intern(),
         String.valueOf(v[7]).intern() };
   }
   
   public ColumnMapper(DataTable3 dataStore, boolean singleKey)
   {
      try
      {
         forceLookup = singleKey;
         table = dataStore;
         
         keyColumn = table.addColumn(names[2], ColumnType.Int);
         valueColumn = table.addColumn(names[7], ColumnType.Int);
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
      }
   }
   
   
   public void mapRows(DataTable2 source)
   {
      int flag = PreferenceStore.loopFlag;
      try
      {
         RowSet rs = source.getSchema();
         int keyRef = -9999;
         int valueRef = -9999;
         if (forceLookup)
         {
            if (rs.hasColumn(names[7], names[7]) == false) return;
         }
         else
         {
            keyRef = rs.findColumn(names[7], names[5]);
            valueRef = rs.findColumn(names[7], names[3]);
         }
         
         rs.findColumn(names[4], names[1]);
         rs.findColumn(names[4], names[0]);
         
         int scoreRef = -9999;
         if (source.getSchema().hasColumn(names[4], names[6]))
         {
            scoreRef = source.getSchema().findColumn(names[4], names[6]);
         }
         
         int idColumn = rs.addColumn(names[7], names[7], ColumnType.Int);
         int linkColumn = rs.addColumn(names[7], names[2], ColumnType.Int);
         int resultColumn = rs.addColumn(names[4], names[2], ColumnType.Int);
         
         if (columns.length < rs.size())
         {
            columns = new int[rs.size() + 10];
            types = new int[rs.size() + 10];
            columnTypes = new ColumnType[rs.size() + 10];
         }
         
         // Collect the source fields that are copied into the table
         int ic = 0;
         for (int g = 0; g < rs.size(); g++)
         {
            Field f = rs.getField(g);
            if (f.group.equalsIgnoreCase(names[7]))
            {
               types[ic] = f.index;
               columnTypes[ic] = f.type;
               columns[ic] = table.addColumn(f.name, f.type);
               ic++;
            }
            if (flag != 0) break;
         }
         
         for (int rowIndex = 0; rowIndex < source.getRowCount(); rowIndex++)
         {
            Row r = source.getRecord(rowIndex).getValues();
            
            int v;
            if (forceLookup)
            {
               v = r.getInt(idColumn);
            }
            else
            {
               int VH = r.getInt(keyRef);
               int VV = r.getInt(valueRef);
               if (pairIds.contains(VH, VV))
               {
                  v = pairIds.get(VH, VV);
               }
               else
               {
                  v = nextId;
                  pairIds.put(new Integer(v), VH, VV);
                  nextId++;
               }
               r.setInt(idColumn, v);
            }
            
            int score = 1;
            if (scoreRef >= 0) {
               score = r.getInt(scoreRef);
            }
            
            int keyId = -9999;
            if (includeAll || score == 1)
            {
               if (!rowIds.contains(v))
               {
                  keyId = v;
                  int rowNumber = table.addRow();
                  for (int col = 0; col < ic; col++)
                  {
                     if (columnTypes[col] == ColumnType.Int || columnTypes[col] == ColumnType.Short)
                     {
                        int dv = r.getInt(types[col]);
                        table.setInt(rowNumber, columns[col], dv);
                     }
                     else
                     {
                        double dv = r.getDouble(types[col]);
                        table.setDouble(rowNumber, columns[col], dv);
                     }
                     if (flag != 0) break;
                  }
                  table.setInt(rowNumber, keyColumn, keyId);
                  table.setInt(rowNumber, valueColumn, v);
                  rowIds.put(new Integer(rowNumber), v);
                  maxRows++;
               }
               else
               {
                  int rv = rowIds.get(v);
                  keyId = table.getInt(rv, keyColumn);
                  r.setInt(resultColumn, keyId);
               }
            }
            r.setInt(resultColumn, keyId);
            r.setInt(linkColumn, keyId);
            if (flag != 0) break;
         }
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
      }
   }
}
