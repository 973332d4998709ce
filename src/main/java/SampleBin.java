/**
 * Keeps a running sum and count of float samples for one column and row cell tied to a request.
 */
public class SampleBin
{
  public int rowIndex;
  public int colIndex;
  public double sum;
  public double count;
  public double weight;
  final Request owner;
  
  public SampleBin(Request request, int column, int row)
  {
    int flag = Request.branchFlag;
    this.owner = request;
    this.sum = 0.0D;
    // Starting at a tiny positive value rather than zero means dividing by count on an empty bin
    // gives 0 instead of NaN.
    this.count = 1.0E-20D;
    this.weight = 0.0D;
    this.colIndex = column;
    this.rowIndex = row;
    if (AppContext.branchFlag != 0) {
      Request.branchFlag = flag + 1;
    }
  }
  
  public void addSample(float value) {
    this.sum += value;
    this.count += 1.0D;
  }
}
