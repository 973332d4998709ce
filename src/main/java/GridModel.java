import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;

public class GridModel implements IndexVisitor {
   protected int stepX = 1, stepY = 1; // dimensions of the cell
   protected int minX, minY; // smallest projected values
   protected int maxX, maxY; // largest projected values

   protected ArrayList<GridLine> verticalLines = new ArrayList<GridLine>();
   protected ArrayList<ChannelGroup> horizontalLines = new ArrayList<ChannelGroup>();

   public GridModel(int pStepY, int pStepX){
      try{
         stepX = Math.max(1, pStepX);
         stepY = Math.max(1, pStepY);
         rebuild();

      }catch(Exception pe){
         ErrorLog.log(pe);
      }
   }

   // regenerates the entire grid
   public void rebuild(){
      boolean stop = Panel.flag;      
      try{
         horizontalLines.clear();
         verticalLines.clear();
         maxX = Integer.MIN_VALUE; minX = Integer.MAX_VALUE;
         maxY = Integer.MIN_VALUE; minY = Integer.MAX_VALUE;
            loadSeries(strings[1]);
            loadSeries(strings[0]);

         int baseY = minY / stepY * stepY;
            while(baseY < minY){ baseY += stepY; if(stop) break; }

            if(baseY > maxY)
               baseY = (maxY + minY) / 2;

            while(baseY < maxY){
               ChannelGroup link = new ChannelGroup();

               link.columnCount = baseY;
               link.rowCount = maxX;
               link.index = minX;

               horizontalLines.add(link); baseY += stepY;
            if(stop) break; }

         int baseX = minX / stepX * stepX;
            while(baseX < minX){ baseX += stepX; if(stop) break; }

            if(baseX > maxX)
               baseX = (maxX + minX) / 2;
         
            while(baseX < maxX){
               GridLine line = new GridLine();
                  line.max = maxY; line.min = minY;
                  line.value = baseX;

               verticalLines.add(line); baseX += stepX;
            if(stop) break; }

         Projection extent = AppContext.getInstance().getProjection();
            for(ChannelGroup link : horizontalLines){
               link.originX = extent.projectX(link.index, link.columnCount);
               link.originY = extent.projectY(link.index, link.columnCount);
               
               link.stepX = extent.projectX(link.rowCount, link.columnCount);
               link.stepY = extent.projectY(link.rowCount, link.columnCount);
            if(stop) break; }

            for(GridLine line : verticalLines){
               line.x1 = extent.projectX(line.value, line.min);
               line.y1 = extent.projectY(line.value, line.min);

               line.x2 = extent.projectX(line.value, line.max);
               line.y2 = extent.projectY(line.value, line.max);
            if(stop) break; }


      }catch(Exception pe){
         ErrorLog.log(pe);
      }
   } // rebuild

   protected void loadSeries(String pName){
      boolean stop = Panel.flag;
      try{
         Projection extent = AppContext.getInstance().getProjection();

         String label = strings[3] + pName;
         DataTable3 data = getDataSource().query(pName, label, ColumnNames.ALL_ROWS);

         int byteIndex = data.getColumnIndex(strings[4]);
         int wordIndex = data.getColumnIndex(strings[2]);

         for(int index = 0; index < data.getRowCount(); ++index){
            extent.setPoint(data.getDouble(index, byteIndex), data.getDouble(index, wordIndex));

            maxX = Math.max(maxX, extent.x);
            minX = Math.min(minX, extent.x);
            maxY = Math.max(maxY, extent.y);
            minY = Math.min(minY, extent.y);
         if(stop) break; }

      }catch(Exception pe){
         ErrorLog.log(pe);
      }
   } // loadSeries

   protected DataStore2 getDataSource(){
      try{
      return AppContext.getInstance().getDataStore();
   
      }catch(Exception pe){
         ErrorLog.log(pe);
         return null;
      }
   }


   @Override
   public boolean isValidIndex(int index){
      return false;
   }

   @Override
   public int getIndexOffset(int index){
      return 1;
   }


   @Override
   public void applyToItem(ArrayWriter arr, int index){
   }
   @Override
   public void applyToPair(ArrayWriter targOne, ArrayWriter targTwo, int index){
   }
   @Override
   public void applyToNode(PaintContext ctx, int index){
      boolean stop = Panel.flag;
      try{
         if(ctx.pass != 1)
            return;
         ViewTransform view = ctx.transform;
         Graphics2D g = ctx.graphics;
         
         double scaleX = view.getScaleX(), offsetX = view.getOffsetX();
         double scaleY = view.getScaleY(), offsetY = view.getOffsetY();

         g.setColor(Color.red);
         g.setStroke(Styles.medium);

         for(ChannelGroup link : horizontalLines){
            g.drawLine((int)(offsetX + scaleX * link.originX), 
               (int)(offsetY + scaleY * link.originY),
               (int)(offsetX + scaleX * link.stepX), 
               (int)(offsetY + scaleY * link.stepY));
         if(stop) break; }

         for(GridLine line : verticalLines){
            g.drawLine((int)(offsetX + scaleX * line.x1), (int)(offsetY + scaleY * line.y1),
               (int)(offsetX + scaleX * line.x2), (int)(offsetY + scaleY * line.y2));
         if(stop) break; }

      }catch(Exception pe){
         ErrorLog.log(pe);
      }
   }

   private static final String[] strings;
   static {
      String[] encoded = { "\u000eC%k\u001b*C4}", "\u000fI3|\u00119U", "\u0005", "\u000fc\nK1\u0008\u0006l.4\u000ei\u000b.", "\u0004" };
      strings = new String[encoded.length];
      for(int index = 0; index < encoded.length; ++index)
         strings[index] = decode(encoded[index]);
   }

   // strings are stored XOR-encoded with a five-value key
   private static String decode(String pEncoded){
      char[] chars = pEncoded.toCharArray();
      for(int index = 0; index < chars.length; ++index){
         int key;
         switch(index % 5){
            case 0: key = 92; break;
            case 1: key = 38; break;
            case 2: key = 70; break;
            case 3: key = 14; break;
            default: key = 114; break;
         }
         chars[index] = (char)(chars[index] ^ key);
      }
      return new String(chars).intern();
   }
}
