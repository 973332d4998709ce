/**
* An accumulator that computes linear regression f(x) = slope*x + intercept
*/
public class LinearFitAccumulator{



  //running sums
  public double
    sumX  = 0,
    sumY = 0,
    sumXX = 0,
    sumXY = 0;
  public int
    count = 0;
  
  //fitted line
  public double slope = 0.0;
  public double intercept = 0.0;
  
  //has it been solved?
  protected boolean valid  = false;
   
  //result of projection
  public double
    projectedY,
    projectedX,
    projectedDistance;
  //------------------------------------
  //whether the fit has been solved
  public boolean isValid(){return valid;}
  //------------------------------------
  //resets the accumulator   
  public void reset(){
    // Slope and intercept keep their old values until the next solveFit.
    valid = false;
    sumX = 0;
    sumY = 0;
    sumXX = 0;
    sumXY = 0;
    count = 0;
  }
  //------------------------------------
  //projects a point onto the line (x,y)
  public void projectOntoFit(double x, double y){
    try{
      //vertical residual
      double distance = y - (slope*x + intercept);
      //numerator and denominator of the projected x
      double
        xNum = x + (slope * y) - (slope * intercept),
        xDen = 1.0 + (slope * slope);
      // Foot of the perpendicular from (x, y), e.g. slope 1, intercept 0 and point (0, 2) give (1,
      // 1).
      projectedX = xNum / xDen;
      projectedY = slope * projectedX + intercept;
      // Signed distance along the line from its point at x = 0, e.g. projectedX 1 with slope 1
      // gives about 1.414.
      projectedDistance =
         //x component
         projectedX *
         //line length per unit x
         Math.sqrt(1.0 +  (slope * slope));
    }catch(Exception e){
      ErrorLog.log(e);
    }
  }


  //------------------------------------
  //add an observation
  public void addSample(double x, double y){
    // Any new sample invalidates the fit until solveFit runs again.
    valid = false;
    sumX  += x;
    sumY  += y;
    sumXX += (x * x);
    sumXY += (x * y);
    count++;    
  }
  //------------------------------------
  //executes a regression of the samples
  public boolean solveFit(){
    try{
      valid = false;
      // Needs at least two samples with distinct x; otherwise valid stays false and the old slope
      // and intercept remain.
      if(count < 2) return false;
      double
        slopeNum = (count * sumXY) - (sumX * sumY),
        slopeDen = (count * sumXX) - (sumX * sumX);
      if(Math.abs(slopeDen) < 1E-20) return false;
      slope = (slopeNum / slopeDen);
      // E.g. points (0,1) and (1,3) give slope 2 and intercept (4 - 2) / 2 = 1.
      intercept = (sumY - (slope * sumX))/count;
      valid = true;
      return true;
    }catch(Exception e){
      ErrorLog.log(e);
      return false;
    }
  }

 

}//end class
