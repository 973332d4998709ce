import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

/**
 * Import values from a text file into a new float column of the data buffer.
 * A line "row X Y" takes the source station at X, Y of the Station table; each "val v" line after it gives v to
 * that shot's trace of receiver station 1, 2, ... in turn (a bare "val" skips one).
 */
public class TextGridImporter extends BaseTask {

	/**
	 * Name of new channel. 
	 */
	public String columnName = strings[1];

	/**
	 * Path and file name of grid file. Must be set.
	 */
	public String filePath = "";

	/**
	 * Offset added to read data. Init with zero.
	 */
	public double offset = 0;
	
	/**
	 * Current series to be analyzed.
	 * In this series the column with values is searched. 
	 */
	protected DataTable2 currentSeries;

	/**
	 * Column number of data column inside current series.
	 */
	protected int receiverStationColumn;
	
	/**
	 * Column number of time column inside current series.
	 */
	protected int bufferRowColumn;

	/**
	 * List of series.
	 */
	protected DataTable3 table;
	
	/**
	 * Column in series list, containing row meta data.
	 */
	protected int yColumn; 

	/**
	 * Column in series list, containing series meta data.
	 */
	protected int xColumn; 

	/**
	 * Column in series list, containing id meta data.
	 */
	protected int stationColumn; 
	
	/**
	 * Output channel.
	 */
	protected DataTable dataBuffer;

	/**
	 * Column of output channel, to be filled during task.
	 */
	protected int dataIndex;

	private static final String[] strings;

	static {
		String[] table = new String[10];
		for (int i = 0; i < table.length; i++) {
			table[i] = decode(new String[] { "\u000fHz\u001fn2\u0005~\u0015d2\u0005m\u0002u\"", "!Wc\u0014", ".@k\u0014y4", "\u0014@i\u0015u0@x#h'Qc\u001fr", "4J}", "\u0015Qk\u0004u)K", "\u0005Io\u0011n/KmP\u007f)I\u007f\u001dr", "\u001e", "\u001f", "\u0014@k\u0014u(B*\u0017n/A" }[i]);
		}
		strings = table;
	}

	/**
	 * Reverses the XOR scrambling of a stored string constant.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 70; break;
				case 1: key = 37; break;
				case 2: key = 10; break;
				case 3: key = 112; break;
				default: key = 28; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public TextGridImporter() {
		this.enabled = true;

	  this.name = strings[0];
		this.modal = false;
		
		this.flags = 512;
	}
	

	@Override
	public boolean execute(TextWriter warnings) {
	  try {
  		// does file exists?
  	  if (!FileUtil.exists(filePath)) return false;
  		
  	  AppContext mainframe = AppContext.getInstance();
  	  
  	  // database
  	  table = mainframe.getFirstTable();
  	  yColumn = table.getColumnIndex(strings[8]); 
  	  xColumn = table.getColumnIndex(strings[7]);
  	  stationColumn = table.getColumnIndex(strings[5]);
  	      
  	  // channel
  		this.dataBuffer = mainframe.getTableSource().getTable();
  		this.dataIndex = dataBuffer.addColumn(columnName, 
  																					 		ColumnType.Float);
  		warnings.writeLabel(strings[6]); 
  		for (int i = 0; i < dataBuffer.getRowCount()  ; ++ i) {
  			dataBuffer.setFloat(i, // row
  							 dataIndex, // column
  							 -9999.0F); // value
  		
  			// notify
  			if (i % 10000 == 0) warnings.writeNumber(i * 100.0 / dataBuffer.getRowCount());
  		}
  		warnings.writeNumber(0);
  		warnings.writeLabel(strings[9]); 

  		// read lines
  		BufferedReader lineReader = new BufferedReader(new FileReader(filePath));
  		{
  			String token = lineReader.readLine();
  			int currentColumn = 1;
  			int currentGroupID = -9999;
  			int currentRow = -9999;
  			
  			while (token != null && !cancelled) {
  				if (token.startsWith("#")) {
  					token = lineReader.readLine();
  					continue; // comment
  				}
  				   		
  				ArrayList<String> parts = NameValidator.tokenize(token, false); // parsed line tokens
  				
  				if (parts.size() < 1) { // whitespace line
  					token = lineReader.readLine();
  					continue; // next line
  				}
  				
  				if (parts.get(0).equalsIgnoreCase("val")) {
  					if (parts.size() == 2) {
  						applyValue(currentColumn, 
  											Float.parseFloat(parts.get(1)));
  					}
  					++ currentColumn;
  				}
  				
  				if (parts.size() == 3 && parts.get(0).equalsIgnoreCase("row")) {
  					// begin of a row
  					currentColumn = 1;
  					loadSeries(Integer.parseInt(parts.get(1)), 
  										Integer.parseInt(parts.get(2)));
  				}
					
  				token = lineReader.readLine();
  			}
    		lineReader.close();
  		}
  		
  		dataBuffer.setModifiedFlag(true);
  	  return true;
    } catch (Exception exc) {
      ErrorLog.log(exc);
      errorMessage = exc.getMessage();
      failed = true;
    }
    return false;
	}
	
	/**
	 * Find series specified by current text line.
	 * Search list of series for series with row and series meta data of current grid line.
	 * Set {@link #currentSeries}.
	 * Search value column in that series.
	 * @param x Column of grid line with series number.
	 * @param y Column of grid line with row number.
	 */
	protected void loadSeries(int x, int y) 
  		throws Exception {
  	try {
  		currentSeries = null;
  		
  		AppContext ab = AppContext.getInstance();
  		
  		// search group
  		for (int i = 0; i < table.getRowCount(); ++ i) {
  			int filerow = table.getInt(i, yColumn);
  			int fileseries = table.getInt(i, xColumn);
  			if (filerow != y || fileseries != x) continue;
  			
  			// correct group
  			int fileid = table.getInt(i, stationColumn);
  			currentSeries = new DataTable2();
				ab.loadRecords(currentSeries, fileid, false);
				// search column
				this.receiverStationColumn = currentSeries.getSchema().findColumn(strings[2], strings[3]); 
	  		this.bufferRowColumn = currentSeries.getSchema().findColumn(strings[2], strings[4]);
  			break; // stop searching groups
  		}
  	} catch (Exception exc) {
      ErrorLog.log(exc);
      throw exc;
  	}
	}	
	
	/**
	 * Use index and input value to calculate destination index and then set destination value.
	 * Find current series in current list for data transfer.
	 * Uses {@link #offset} and input parameters.
	 * @param receiverStation Index to look for in the value column.
	 * @param value Column in grid line with data value.
	 */
	protected void applyValue(int receiverStation, float value) 
  		throws Exception {
  	try {
  		if (currentSeries == null) {
  			return;
  		}

  		value += (float) offset;

  		// find column
  		for (int i = 0; i < currentSeries.getRowCount(); ++ i) {
    		if (currentSeries.getRecord(i)
          					 .getValues()
    					      .getInt(receiverStationColumn) == receiverStation) {
  				
    			// cursor for series
  				int src = currentSeries
  							  			.getRecord(i)
  							  			.getValues()
  							  			.getInt(bufferRowColumn);
  				dataBuffer.setFloat(src, // row
												 dataIndex, // column
												 value);
  				return;
  			}
  		}
  	} catch (Exception exc) {
      ErrorLog.log(exc);
      throw exc;
  	}
	}

	@Override
	protected void initialize() {
	}
}
