//---------------------------------------------------------------------------
public class ContourExport extends BaseTask {
	protected double xScale = 100;
	protected double yScale = 100;
	protected int steps = 100;
	protected float step = 10;
	protected double highValue = 10000;
	protected double minimum = java.lang.Double.MAX_VALUE;
	protected double maximum = -java.lang.Double.MAX_VALUE;
	protected double threshold = 200;
	protected boolean running = true;
	protected int stride = 1;
	protected float[] column;
	protected float[] snapshot;
	protected Settings2 baseGrid; 
	protected float[][] baseValues;
	protected Settings2 lowerGrid; 
	protected float[][] lowerValues;
	protected Settings2 middleGrid; 
	protected float[][] middleValues;
	protected Settings2 topGrid; 
	protected float[][] topValues;
	protected Settings2 bottomGrid;
    protected float[][] bottomValues;
	//---------------------------------------------------------------------------
	public ContourExport()  {	
		enabled = true;
		name = lookupStrings[0];
      modal = false;  
		flags = 512;
	}
   //---------------------------------------------------------------------------
	@Override
	protected void initialize() {
	}
	//---------------------------------------------------------------------------
	@Override
	public boolean execute(TextWriter writer) {
		boolean crossfade_flag = DebugFlags3.active;
		try {
			AppContext app = AppContext.getInstance();
			Flags.grids.clear();
			baseGrid = Flags.loadGrid(yScale,xScale,lookupStrings[5], false);
			baseValues = baseGrid.values();
			lowerGrid = Flags.loadGrid(yScale,xScale,ColumnNames.surface(0), false);
			lowerValues = lowerGrid.values();
			middleGrid = Flags.loadGrid(yScale,xScale,ColumnNames.surface(1), false);
			middleValues = middleGrid.values();
			topGrid = Flags.loadGrid(yScale,xScale,ColumnNames.attribute(0), false);
			topValues = topGrid.values();
			bottomGrid = Flags.loadGrid(yScale,xScale,ColumnNames.attribute(1), false);
			bottomValues = bottomGrid.values();
			for(int y=0; y<middleGrid.rowCount(); y++) {
				for(int x=0; x<middleGrid.columnCount(); x++) {
					float LEVELa = middleValues[y][x];
					float LEVELb = baseValues[y][x];
					minimum = Math.min(minimum,LEVELa);
					maximum = Math.max(maximum,LEVELb);
					if(crossfade_flag) {
						break;
					}
				}
				if(crossfade_flag) {
					break;
				}
			}
			try {
				steps = 5+(int)((maximum-minimum)/step);
				stride = (int)(threshold/step);
				stride = Math.max(1,stride);
				if(threshold<1) {
					running = false;
				}
			} catch(Exception ex) {
				throw(ex);
			}
			column = new float[steps];
			snapshot = new float[steps];
			SeriesWriter data_writer = new SeriesWriter();
			data_writer.path = app.outputDirectory()+lookupStrings[10];
			data_writer.sampleInterval = step;
			data_writer.sampleCount = steps;
			data_writer.schema = new FieldSchema();
			data_writer.schema.addField(lookupStrings[6],lookupStrings[9],ColumnType.Int,
				ColumnType.Int,200,Bounds.None,1);
			data_writer.schema.addField(lookupStrings[6],lookupStrings[11],ColumnType.Int,
				ColumnType.Int,204,Bounds.None,1);
			data_writer.schema.addField(lookupStrings[6],lookupStrings[1],ColumnType.Int,
				ColumnType.Int,208,Bounds.None,1);
			data_writer.schema.addField(lookupStrings[6],lookupStrings[7],ColumnType.Int,
				ColumnType.Int,212,Bounds.None,1);
			data_writer.schema.addField(lookupStrings[6],lookupStrings[8],ColumnType.Int,
				ColumnType.Int,228,Bounds.None,1);
			data_writer.schema.addField(lookupStrings[6],lookupStrings[2],ColumnType.Int,
				ColumnType.Int,216,Bounds.None,1);
			data_writer.schema.addField(lookupStrings[6],lookupStrings[3],ColumnType.Int,
				ColumnType.Int,220,Bounds.None,1);
			data_writer.schema.addField(lookupStrings[6],lookupStrings[4],ColumnType.Int,
				ColumnType.Int,224,Bounds.None,1);
			data_writer.open();
			for(int y=0; y<middleGrid.rowCount(); y++) {
				DataTable2 table = new DataTable2();
				int col_y = table.getSchema().addColumn(lookupStrings[6],
				   lookupStrings[9],ColumnType.Int);
				int col_x = table.getSchema().addColumn(lookupStrings[6],
				   lookupStrings[11],ColumnType.Int);
				int col_row = table.getSchema().addColumn(lookupStrings[6],
				   lookupStrings[1],ColumnType.Int);
				int col_column = table.getSchema().addColumn(lookupStrings[6],
               lookupStrings[7],ColumnType.Int);
				int col_lower_surface = table.getSchema().addColumn(lookupStrings[6],
				   lookupStrings[2],ColumnType.Int);
				int col_middle_surface = table.getSchema().addColumn(lookupStrings[6],
				   lookupStrings[3],ColumnType.Int);
				int col_top_value = table.getSchema().addColumn(lookupStrings[6],
				   lookupStrings[4],ColumnType.Int);
				int col_base_surface = table.getSchema().addColumn(lookupStrings[6],
				   lookupStrings[8],ColumnType.Int);
				for(int x=0; x<middleGrid.columnCount(); x++) {
					double X = middleGrid.xAt(y,x);
					double Y = middleGrid.yAt(y,x);
					double level_middle = middleValues[y][x];
					double level_top = topValues[y][x];
					double level_bottom = bottomValues[y][x];
					double level_lower = lowerValues[y][x];
					double level_base = baseValues[y][x];
					for(int l=0; l<steps; l++) {
						double LEVEL = level_base-l*step;
						try {
							// above the lower surface the high value, else the top value,
							// below the middle surface the bottom value
							if(LEVEL>=level_lower) {
								column[l] = (float)highValue;
							}
							if(LEVEL<level_lower||crossfade_flag) {
								column[l] = (float)level_top;
							}
							if(LEVEL<level_middle) {
								column[l] = (float)level_bottom;
							}
						} catch(Exception ex) {
							throw(ex);
						}
						if(crossfade_flag) {
							break;
						}
					}
					for(int l=0; l<steps; l++) {
						snapshot[l] = column[l];
						if(crossfade_flag) {
							break;
						}
					}
					Record row = table.addRecord();
					row.getValues().set(col_lower_surface,level_lower);
					row.getValues().set(col_middle_surface,level_middle);
					row.getValues().set(col_top_value,level_top);
					row.getValues().set(col_row,y);
					row.getValues().set(col_column,x);
					row.getValues().set(col_y,Y);
					row.getValues().set(col_x,X);
					row.getValues().set(col_base_surface,level_base);
					row.getSeries().setSamples(snapshot,steps);
					if(crossfade_flag) {
						break;
					}
				}
				data_writer.write(table,false);
				if(crossfade_flag) {
					break;
				}
			}
			return true;
		} catch(Exception ex) {
			ErrorLog.log(ex);
			this.errorMessage = ex.getMessage();     
			this.failed = true;
			return false;
		}
	}
	//---------------------------------------------------------------------------
	private static final String[] lookupStrings;
	static {
	    String[] encoded = {
	        "Vj\u0001yYg2\u0012yEg}\u0004d\u000b~}\u0015sG", "a}\u0006", "\u007f}\u0006sYLa\u0004dMrq\u0014", "~{\u0015rGvM\u0002cYus\u0012s", "g}\u0001I]r~\u0004s", "V~\u0014`Jg{\u001ex", "{w\u0010rNa", "p}\u001dcF}", "qs\u0002st`g\u0003pJpw", "j", "p}\u001fbDf`.{Dww\u001d8Xtk", "k"
	    };
	    String[] decoded = new String[encoded.length];
	    // each character is xored with a five-value key cycling over its position
	    for(int n=0; n<encoded.length; n++) {
	        char[] string = encoded[n].toCharArray();
	        for(int ivalue=0; ivalue<string.length; ivalue++) {
	            char c;
	            switch ( ivalue % 5 ) {
	                case 0:
	                    c = 0x13;
	                    break;
	                case 1:
	                    c = 0x12;
	                    break;
	                case 2:
	                    c = 0x71;
	                    break;
	                case 3:
	                    c = 0x16;
	                    break;
	                default:
	                    c = 0x2b;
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
