/*
 * Draws a green curve over the plot on paint pass 1 and writes nothing to the data table.
 * applyToNode samples x from 0 to a maximum range derived from offset, speed and dampingPercent.
 * For each x it computes y = sqrt(offset² + (1000·x/speed)²) and joins neighbouring points after
 * mapping them through the view transform's scales and offsets.
 */
import java.awt.Color;
import java.awt.Graphics2D;

/**
* Draws an additional dispersion curve on top of the existing graphs.
*/
public class DispersionCurveLayer implements IndexVisitor{



  
  public double offset=0;
  public double speed;
  public double dampingPercent = 25.0;
  
  /**
  * Always false.
  */
  @Override
  public boolean isValidIndex(int row){
    return false;
  }

  /**
  * Steps one row at a time.
  */
  @Override
  public int getIndexOffset(int row){
    return 1;
  }
  
  @Override
  public void applyToItem(ArrayWriter dataTable, int row){
    //no o/p to the data table.
   return;
  }
  
  @Override
  public void applyToNode(
    PaintContext context,
    int item){
    try{
      int haltFlag = PolygonRegion.haltFlag;
      if(context.pass != 1) return;
      if(speed < 10) return;
      if(offset < 10) return;
      if(dampingPercent < 1) return;
      // Example: offset 100, speed 2000 and damping 25 give a factor of 1.25, so maxRange =
      // 0.001·100·2000·sqrt(1.5625−1) = 200·0.75 = 150.
      double
        dampingFactor = 1 + (0.01 * dampingPercent),
        maxRange =
          (0.001 * offset * speed) *
          Math.sqrt((dampingFactor * dampingFactor) - 1);
      // 100 sample points give 99 segments, so rangeStep is 150/99 ≈ 1.515.
      int steps = 100;
      double rangeStep = maxRange/(steps-1);
      ViewState cartesianRange = context.state;
      ViewTransform displayRange = context.transform;
      Graphics2D g = context.graphics;
      //scale and offset from data to pixel coordinates
      double scaleX = displayRange.getScaleX();
      double offsetX = displayRange.getOffsetX();
      double scaleY = displayRange.getScaleY();
      double offsetY = displayRange.getOffsetY();
      g.setColor(Color.green);
      g.setStroke(Styles.thick);
      for(int a = 1; a < steps; a++){
        double
          xOld = (a-1) * rangeStep,
          xNew = a * rangeStep,
          yOld = 1000.0*xOld/speed,
          yNew = 1000.0*xNew/speed;
        //pixel transforms
        int
          xPixOld = (int)(scaleX * xOld + offsetX),
          yPixOld = (int)(scaleY *
            Math.sqrt((offset*offset)+(yOld*yOld))
            + offsetY),
          xPixNew = (int)(scaleX * xNew + offsetX),
          yPixNew =  (int)(scaleY *
            Math.sqrt((offset*offset)+(yNew*yNew))
            + offsetY);
        //draw the thing
        g.drawLine(xPixOld, yPixOld, xPixNew, yPixNew);
        // Uses the flag value read at entry, so a nonzero value stops drawing after the first
        // segment.
        if(haltFlag != 0) break;
      }//next a
      
    }catch(Exception e){
      ErrorLog.log(e);
    }
  }
  
  
  @Override
  public void applyToPair(
     ArrayWriter rowTable, ArrayWriter colTable,
     int item){
    //no item matching.
    return;
  }
}//end class
