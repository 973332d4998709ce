//---------------------------------------------------------------------------
public class GridBuilder3 {
	public static boolean enabled = false;
	//---------------------------------------------------------------------------
	public static DataStore2 session() {
		return(Services.getInstance().getDataStore());
	}
	//---------------------------------------------------------------------------
	public static void fillGrid(Settings2 grid, String table,
		String xField, String yField, String valueField, double exBackEtl) {
      boolean debugFlag = enabled;
		try {
            DataTable3 dataTable = loadTable(table,xField,yField,valueField);
			int count = dataTable.getRowCount();
			if(count<1) {
				return;
			}
			double[] xArray = new double[count];
   		double[] yArray = new double[count];
   		double[] vArray = new double[count];
   		int xField_ = dataTable.getColumnIndex("x");
   		int yField_ = dataTable.getColumnIndex("y");
   		int valueField_ = dataTable.getColumnIndex("value");
			for(int i=0; i<count; i++) {
				xArray[i] = dataTable.getDouble(i,xField_);
				yArray[i] = dataTable.getDouble(i,yField_);
				vArray[i] = (-2000.0*dataTable.getDouble(i,valueField_)/exBackEtl);
				if(debugFlag) {
					break;
				}
			}
   		double vAverage = 0;
   		float[][] dAdd = grid.values();
   		int X0 = grid.firstRow();
   		int Y0 = grid.firstColumn();
   		for(int i=grid.firstRow(); i<=grid.lastRow(); i++) {
      		for(int j=grid.firstColumn(); j<=grid.lastColumn(); j++) {
      			double X = grid.xAt(i,j);
      			double Y = grid.yAt(i,j);
      			double iSum = 0.0;
      			double weightSum = 1e-60;
      			// inverse-distance weighting of the scattered points
      			for(int k=0; k<count; k++) {
      		   	double ex = xArray[k]-X;
      		   	double why = yArray[k]-Y;
      		   	double errValue = 1000.0/(1000.0+ex*ex+why*why);
      		   	errValue = errValue*errValue;
      		   	iSum += errValue*vArray[k];
      		   	weightSum += errValue;
      		   	if(debugFlag) {
      		   		break;
      		   	}
      			}
      	      vAverage += iSum/weightSum;
      	      dAdd[i-X0][j-Y0] = (float)(iSum/weightSum);
      	   	if(debugFlag) {
      	   		break;
      	   	}
      		}
      		if(debugFlag) {
      			break;
      		}      	
   		}
   		vAverage = vAverage/(grid.rowCount()*grid.columnCount());
   		for(int i=grid.firstRow(); i<=grid.lastRow(); i++) {
      		for(int j=grid.firstColumn(); j<=grid.lastColumn(); j++) {
      			dAdd[i-X0][j-Y0] = dAdd[i-X0][j-Y0]-(float)vAverage;
      			if(debugFlag) {
      				break;
      			}
      		}
   			if(debugFlag) {
   				break;
   			}
   		}
		} catch(Exception ex) {
			ErrorLog.log(ex);
		}
	}
	//---------------------------------------------------------------------------
	public static Settings2 createGrid(String table,
		String xField, String yField, String valueField, double exBackEtl) {
		try {
			Settings2 grid = AppContext.getInstance().newGrid();
			fillGrid(grid,table,xField,yField,valueField,exBackEtl);
			return(grid);
		} catch(Exception ex) {
			ErrorLog.log(ex);
			return(null);
		}
	}
	//---------------------------------------------------------------------------
	public static DataTable3 loadTable(String worksheetName,
		 String xField, String yField, String valueField) {
      boolean flag = GridBuilder3.enabled;
		try {
		  if(!session().exists(worksheetName)) {
			  return(null);
		  }
		  String request = String.format(lookupStrings[0],
				 xField,yField,valueField,worksheetName);
		  DataTable3 result = session().query(
				 worksheetName,request,ColumnNames.ALL_ROWS);
		  DataFactory resultTable = new DataFactory();
		  resultTable.setName(lookupStrings[1]);
		  int xField_ = resultTable.addColumn("x",ColumnType.Double);
		  int yField_ = resultTable.addColumn("y",ColumnType.Double);
		  int valueField_ = resultTable.addColumn("value",ColumnType.Double);
		  int rawField = resultTable.addColumn(valueField,ColumnType.Double);
		  double avg = 0;
		  int mField = result.getColumnIndex(xField);
		  int nField = result.getColumnIndex(yField);
		  int vField = result.getColumnIndex(valueField);
		  for(int i=0; i<result.getRowCount(); i++) {
			  try {
				  if(!result.isMissing(i,mField)&&!result.isMissing(i,nField)
						&&!result.isMissing(i,vField)) {
					  int id = resultTable.addRow();
					  double value = result.getDouble(i,vField);
					  avg += value;
					  resultTable.setDouble(id,xField_,result.getDouble(i,mField));
					  resultTable.setDouble(id,yField_,result.getDouble(i,nField));
					  resultTable.setDouble(id,valueField_,value);
					  resultTable.setDouble(id,rawField,value);
				  }
			  } catch(Exception ex) {
				  throw(ex);
			  }
			  if(flag) {
				  break;
			  }
		  }
		  avg = avg/(1E-10+resultTable.getRowCount());
		  for(int i=0; i<resultTable.getRowCount(); i++) {
			  resultTable.setDouble(i,valueField_,resultTable.getDouble(i,valueField_)-avg);
			  if(flag) {
				  break;
			  }
		  }
		  return(resultTable);
		} catch(Exception ex) {
			ErrorLog.log(ex);
			return(null);
		}
	}
	//---------------------------------------------------------------------------
	private static final String[] lookupStrings;
	static {
	    String[] encoded = {
	        "a\u001cR\u0002^fy<bn\u0010u>e8A{2g?\u0017*<g[`\u0016Sg?\u0017*<", "U+w#"
	    };
	    String[] decoded = new String[encoded.length];
	    // each character is xored with a five-value key cycling over its position
	    for(int n=0; n<encoded.length; n++) {
	        char[] string = encoded[n].toCharArray();
	        for(int ivalue=0; ivalue<string.length; ivalue++) {
	            char c;
	            switch ( ivalue % 5 ) {
	                case 0:
	                    c = 0x32;
	                    break;
	                case 1:
	                    c = 0x59;
	                    break;
	                case 2:
	                    c = 0x1e;
	                    break;
	                case 3:
	                    c = 0x47;
	                    break;
	                default:
	                    c = 0x1d;
	                    break;
	            }
	            string[ivalue] = (char)(string[ivalue]^c);
	        }
	        decoded[n] = (new String(string)).intern();
	    }
	    lookupStrings = decoded;
	}
	//---------------------------------------------------------------------------
}
