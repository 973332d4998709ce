/**
* Represents the configuration data used to draw
* a single series of plottable points.
*
*/
public class SeriesConfig  {



  /**
  * A name that can be displayed describing
  * this data series.
  */
  public String defaultName =  decodeString("");
    
  /** Type of the values */
  public ColumnType
      valueType = ColumnType.Int;


  /** The data column used for X */
  public int xColumn = -1;

  /** The data column used for Y */
  public int yColumn = -1;
  
  /** Whether or not the series should be drawn */
  public boolean visible = true;

  /** Type for the labels */
  public ColumnType labelType = ColumnType.Int;

  public int capacity = 100;

  /**
  * Whether or not the series should be hidden
  */
  public boolean hidden = false;

  /**
  * Whether or not the series should be drawn in
  * reverse
  */
  public boolean reversed = false;

  public int unsetIndex = -9999;
  
  //----------------------------------------------
  public SeriesConfig(){
    if(Option.enabled){
      Counter.count++;
    }
  }

  //xors each character with a repeating five value key
  private static String decodeString(String s){
    char[] cs = s.toCharArray();
    for(int n = 0; n < cs.length; n++){
      int k;
      switch(n % 5){
        case 0: k = 65; break;
        case 1: k = 86; break;
        case 2: k = 37; break;
        case 3: k = 101; break;
        default: k = 43; break;
      }
      cs[n] = (char)(cs[n] ^ k);
    }
    return new String(cs).intern();
  }
}//end class
