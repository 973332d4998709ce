import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Logger;

/**
 * Reads feature and track records from a text data file, saves them as tables, and writes one
 * tile record for every matching pair of points on the two track tables.
 */
public class GridTileBuilder extends BaseTask {
	// //////////////////////////////////////////////////////////////////
	// ////data members
	// //////////////////////////////////////////////////////////////////
	/**
	 * path of the input data file
	 */
	protected String inputPath = null;
	/**
	 * String value
	 */
	protected String namePrefix = "";
	/**
	 * String value
	 */
	protected String nameSuffix = "";
	/**
	 * prefix and suffix joined
	 */
	protected String fullName = "";
	/**
	 * String value
	 */
	protected String outputPath = "";
	/**
	 * String value
	 */
	protected String scaleSetting = "";
	/**
	 * String value
	 */
	protected String colorSetting = "";
	/**
	 * map projection
	 */
	protected Projection projection = new Projection();
	protected DataTable3 pointTable = new DataFactory();
	/**
	 * column index
	 */
	protected int pointIdCol;
	/**
	 * column index
	 */
	protected int pointXCol;
	/**
	 * column index
	 */
	protected int pointYCol;
	/**
	 * column index float
	 */
	protected int pointValueCol;
	/**
	 * column index
	 */
	protected int pointFlagCol;
	protected DataTable3 labelTable = new DataFactory();
	/**
	 * column index
	 */
	protected int labelIdCol;
	/**
	 * column index
	 */
	protected int labelXCol;
	/**
	 * column index
	 */
	protected int labelYCol;
	/**
	 * column index float
	 */
	protected int labelWeightCol;
	/**
	 * column index int
	 */
	protected int labelRankCol;
	/**
	 * column index text
	 */
	protected int labelTextCol;
	protected DataTable3 regionTable = new DataFactory();
	/**
	 * column index
	 */
	protected int regionIdCol;
	/**
	 * column index
	 */
	protected int regionXCol;
	/**
	 * column index
	 */
	protected int regionYCol;
	/**
	 * column index int
	 */
	protected int regionYEndCol;
	/**
	 * column index float
	 */
	protected int regionScaleCol;
	protected DataTable3 lineTable = new DataFactory();
	/**
	 * column index
	 */
	protected int lineIdCol;
	/**
	 * column index
	 */
	protected int lineXCol;
	/**
	 * column index
	 */
	protected int lineYCol;
	/**
	 * column index
	 */
	protected int lineWidthCol;
	/**
	 * column index float
	 */
	protected int lineScaleCol;
	protected DataTable3 primaryTrack = new DataFactory();
	protected CodeMapper primaryIndex = new CodeMapper();
	/**
	 * row of the primary track by level and x
	 */
	protected IndexMap<Integer> primaryLookup = new IndexMap<Integer>();
	/**
	 * column index
	 */
	protected int primaryRowCol;
	/**
	 * column index
	 */
	protected int primaryXCol;
	/**
	 * column index
	 */
	protected int primaryLevelCol;
	/**
	 * column index
	 */
	protected int primaryFlagCol;
	/**
	 * column index
	 */
	protected int primaryLonCol;
	/**
	 * column index
	 */
	protected int primaryLatCol;
	/**
	 * column index double
	 */
	protected int primaryValueCol;
	protected DataTable3 secondaryTrack = new DataFactory();
	protected CodeMapper secondaryIndex = new CodeMapper();
	/**
	 * row of the secondary track by level and x
	 */
	protected IndexMap<Integer> secondaryLookup = new IndexMap<Integer>();
	/**
	 * column index
	 */
	protected int trackRowCol;
	/**
	 * column index
	 */
	protected int trackXCol;
	/**
	 * column index
	 */
	protected int trackLevelCol;
	/**
	 * column index
	 */
	protected int trackFlagCol;
	/**
	 * column index
	 */
	protected int trackLonCol;
	/**
	 * column index
	 */
	protected int trackLatCol;
	/**
	 * column index double
	 */
	protected int trackValueCol;
	protected DataTable3 outputTable = new DataFactory();
	/**
	 * column index
	 */
	protected int outputIdCol;
	/**
	 * column index
	 */
	protected int outputXCol;
	/**
	 * column index
	 */
	protected int outputYCol;
	/**
	 * column index
	 */
	protected int outputPixelXCol;
	/**
	 * column index
	 */
	protected int outputPixelYCol;
	/**
	 * column index float
	 */
	protected int outputValueCol;
	/**
	 * counter
	 */
	protected int writtenCount = 0;
	/**
	 * counter
	 */
	protected int nextOutputId = 999;
	/**
	 * writes the output tile table in blocks
	 */
	protected TableWriter tableWriter;
	public ConfigReader config = new ConfigReader();
	/**
	 * array value
	 */
	private static final String[] lookupStrings;
	static
	{
		// every entry is stored XOR-encoded with a repeating five-value key
		String[] encoded = new String[] { "\n\"i\u0019\u0002c*p\u0000\u0013c\"v\u0018V%#l\u0002\u0012", "*\"i\u0019\u0002\u0013-m\u0004", "\r#9\u0005\u001839mL\u0010* |L\u0011*:|\u0002", "3>p\u0001\u001715M\u001e\u0017 'I\u0003\u001f-8j", "0/x\u0000\u0013", "m%w\n\u0019",
				"7>x\u000f\u001d", " #u\u0003\u0004", "!9p\u0000\u0012\u0017%t\u0009", "m<k\u0003\u001c&/m\u0005\u0019-", "5)k\u001f\u001f,\"", "\u001c*|\r\u00026>|\u001f",
				"$>x\u001c\u001e*/U\u0005\u00057", "0)z\u0003\u0018'-k\u0015\"1-z\u0007&,%w\u0018\u0005", "'-m\r\"\".u\u0009", "7%u\u00090,/l\u001f\u0013'", "7%u\u00095,9w\u0018", "\u0017>x\u000f\u001dc8x\u000e\u001a&?9\u001f\u00175)}L^.?0VV",
				"7>x\u000f\u001d0", "rb)", "\u001c8k\r\u0015(?", "\u00019p\u0000\u0012c+k\u0005\u0012c8p\u0000\u00130", "\u0010$v\u001b\u001f-+9\u0018\u001e&lm\u0005\u001a&?", "f(9\u0018\u001f/)9\u001e\u0013 #k\u0008\u0005c;k\u0005\u00027)w",
				"\u0014>p\u0018\u001f-+9\u0018\u001f/)9\u001e\u0013 #k\u0008\u0005", "sb,", "\r#9\u001f\u0015\" |L\u0011*:|\u0002", "r", "0<x\u0002", "\"?z\u0009\u0018'%w\u000b",
				"/%w\u0009", "/-{\u0009\u001a", "')j\u000f\u0013-(p\u0002\u0011", "0)~\u0001\u0013-8", "3#p\u0002\u0002", "1)~\u0005\u0019-",
				"\r#9\u0002\u0017.)9\u000b\u001f5)w", "\u0017$|L\u0018\"!|L\u001b6?mL\u0014&lu\u0003\u0018$)kL\u0002+-wL\u0019-)9\u000f\u001e\">x\u000f\u0002&>", "--t\u0009%6*\u007f\u0005\u000e", "5-u\u0019\u0013", "/)o\u0009\u001a", "7%u\u0009\u0005",
				"3#j\u0005\u0002*#w", "3>p\u0001\u001715", "0)z\u0003\u0018'-k\u0015", "5-u\u0019\u0013", "*(", "/#w",
				"\":|\u001e\u0017$)", "3>p\u0001\u001715K\u0003\u0001", "0)z\u0003\u0018'-k\u0015$,;", ";", "3%a\u0009\u001a\u001a", "7%u\u0009\u0005",
				"/-m", "5-u\u0005\u0012", ":", "1-w\u0007", "7%u\u0009?'", "7)a\u0018",
				"3%a\u0009\u001a\u001b", "--t\u0009&1)\u007f\u0005\u000e", "\u0017$|L\u001968i\u0019\u0002c*v\u0000\u0012&>9\u0008\u0019&?9\u0002\u00197l|\u0014\u001f08", "\r#9\u0003\u00037<l\u0018V%#u\u0008\u00131l~\u0005\u0000&\"", "\u0017$|L\u001968i\u0019\u0002c-u\u001e\u0013\"(`L\u0013;%j\u0018\u0005", "\u0007)\u007f\r\u0003/8",
				"\u00009j\u0018\u0019.", "\r#9\u000f\u0019/#l\u001eV$%o\u0009\u0018" };
		String[] s = new String[68];
		for (int stringNo = 0; stringNo < encoded.length; stringNo++)
		{
			char[] chars = encoded[stringNo].toCharArray();
			for (int i = 0; i < chars.length; i++)
			{
				int key;
				switch (i % 5)
				{
					case 0:
						key = 67;
						break;
					case 1:
						key = 76;
						break;
					case 2:
						key = 25;
						break;
					case 3:
						key = 108;
						break;
					default:
						key = 118;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			s[stringNo] = new String(chars).intern();
		}
		lookupStrings = s;
	}

	// //////////////////////////////////////////////////////////////////
	// ////constructor
	// //////////////////////////////////////////////////////////////////
	/**
	 * Set the task name and size
	 */
	public GridTileBuilder()
	{
		super();
		this.name = GridTileBuilder.lookupStrings[21];
		this.flags = 1024;
	}

	/**
	 * Nothing to reset
	 */
	@Override
	protected void initialize()
	{
	}

	// //////////////////////////////////////////////////////////////////
	// ////table definitions
	// //////////////////////////////////////////////////////////////////
	/**
	 * Define the columns of all tables and open the tile writer
	 * 
	 * @return boolean value
	 */
	protected boolean loadTables()
	{
		boolean res = false;
		try
		{
			labelTable.setName(GridTileBuilder.lookupStrings[31]);
			labelIdCol = labelTable.addColumn(GridTileBuilder.lookupStrings[46],
					ColumnType.Int);
			labelXCol = labelTable.addColumn(GridTileBuilder.lookupStrings[51],
					ColumnType.Int);
			labelYCol = labelTable.addColumn(GridTileBuilder.lookupStrings[56],
					ColumnType.Int);
			labelWeightCol = labelTable.addColumn(GridTileBuilder.lookupStrings[45],
					ColumnType.Float);
			labelRankCol = labelTable.addColumn(GridTileBuilder.lookupStrings[57],
					ColumnType.Int);
			labelTextCol = labelTable.addColumn(GridTileBuilder.lookupStrings[59],
					ColumnType.Text);
			pointTable.setName(GridTileBuilder.lookupStrings[34]);
			pointIdCol = pointTable.addColumn(GridTileBuilder.lookupStrings[46],
					ColumnType.Int);
			pointXCol = pointTable.addColumn(GridTileBuilder.lookupStrings[51],
					ColumnType.Int);
			pointYCol = pointTable.addColumn(GridTileBuilder.lookupStrings[56],
					ColumnType.Int);
			pointValueCol = pointTable
					.addColumn(GridTileBuilder.lookupStrings[45], ColumnType.Float);
			pointFlagCol = pointTable.addColumn(GridTileBuilder.lookupStrings[57],
					ColumnType.Int);
			regionTable.setName(GridTileBuilder.lookupStrings[35]);
			regionIdCol = regionTable.addColumn(GridTileBuilder.lookupStrings[35],
					ColumnType.Int);
			regionXCol = regionTable.addColumn(GridTileBuilder.lookupStrings[46],
					ColumnType.Int);
			regionYCol = regionTable.addColumn(GridTileBuilder.lookupStrings[51],
					ColumnType.Int);
			regionYEndCol = regionTable.addColumn(GridTileBuilder.lookupStrings[56],
					ColumnType.Int);
			regionScaleCol = regionTable.addColumn(GridTileBuilder.lookupStrings[45],
					ColumnType.Float);
			lineTable.setName(GridTileBuilder.lookupStrings[30]);
			lineIdCol = lineTable.addColumn(GridTileBuilder.lookupStrings[35],
					ColumnType.Int);
			lineXCol = lineTable.addColumn(GridTileBuilder.lookupStrings[46],
					ColumnType.Int);
			lineYCol = lineTable.addColumn(GridTileBuilder.lookupStrings[51],
					ColumnType.Int);
			lineWidthCol = lineTable.addColumn(GridTileBuilder.lookupStrings[56],
					ColumnType.Int);
			lineScaleCol = lineTable.addColumn(GridTileBuilder.lookupStrings[45],
					ColumnType.Float);
			// ////////////////////////////////////////////////////////////////////////////
			// //table for output tile records
			// ////////////////////////////////////////////////////////////////////////////
			outputTable.setName(GridTileBuilder.lookupStrings[41]);
			outputIdCol = outputTable.addColumn(GridTileBuilder.lookupStrings[58],
					ColumnType.Int);
			outputXCol = outputTable.addColumn(GridTileBuilder.lookupStrings[49],
					ColumnType.Int);
			outputYCol = outputTable.addColumn(GridTileBuilder.lookupStrings[50],
					ColumnType.Int);
			outputPixelXCol = outputTable.addColumn(GridTileBuilder.lookupStrings[60],
					ColumnType.Int);
			outputPixelYCol = outputTable.addColumn(GridTileBuilder.lookupStrings[52],
					ColumnType.Int);
			outputValueCol = outputTable.addColumn(GridTileBuilder.lookupStrings[39],
					ColumnType.Float);
			// /////////////////////////////////////////////////
			// //file the tile records are written to
			// /////////////////////////////////////////////////
			outputPath = FileUtil.combine(fullName,
					GridTileBuilder.lookupStrings[53]);
			tableWriter = new TableWriter(outputPath,
					GridTileBuilder.lookupStrings[41], outputTable,
					8);
			// ////////////////////////////////////////////////////////////////////////////
			// //secondary track table
			// ////////////////////////////////////////////////////////////////////////////
			secondaryTrack.setName(GridTileBuilder.lookupStrings[44]);
			trackRowCol = secondaryTrack.addColumn(GridTileBuilder.lookupStrings[50],
					ColumnType.Int);
			trackXCol = secondaryTrack.addColumn(GridTileBuilder.lookupStrings[42],
					ColumnType.Int);
			trackLevelCol = secondaryTrack.addColumn(
					GridTileBuilder.lookupStrings[40], ColumnType.Int);
			trackFlagCol = secondaryTrack.addColumn(GridTileBuilder.lookupStrings[55],
					ColumnType.Int);
			trackLonCol = secondaryTrack.addColumn(GridTileBuilder.lookupStrings[47],
					ColumnType.Double);
			trackLatCol = secondaryTrack.addColumn(GridTileBuilder.lookupStrings[54],
					ColumnType.Double);
			trackValueCol = secondaryTrack.addColumn(
					GridTileBuilder.lookupStrings[48], ColumnType.Double);
			// ////////////////////////////////////////////////////////////////////////////
			// //primary track table
			// ////////////////////////////////////////////////////////////////////////////
			primaryTrack.setName(GridTileBuilder.lookupStrings[43]);
			primaryRowCol = primaryTrack.addColumn(GridTileBuilder.lookupStrings[49],
					ColumnType.Int);
			primaryXCol = primaryTrack.addColumn(GridTileBuilder.lookupStrings[42],
					ColumnType.Int);
			primaryLevelCol = primaryTrack.addColumn(
					GridTileBuilder.lookupStrings[40], ColumnType.Int);
			primaryFlagCol = primaryTrack.addColumn(GridTileBuilder.lookupStrings[55],
					ColumnType.Int);
			primaryLonCol = primaryTrack.addColumn(GridTileBuilder.lookupStrings[47],
					ColumnType.Double);
			primaryLatCol = primaryTrack.addColumn(GridTileBuilder.lookupStrings[54],
					ColumnType.Double);
			primaryValueCol = primaryTrack.addColumn(
					GridTileBuilder.lookupStrings[48], ColumnType.Double);
			// ////////////////////////////////////////////////////////////////////////////
			// //return success
			// ////////////////////////////////////////////////////////////////////////////
			res = true;
		}// end of try
		catch (Exception err)
		{
			ErrorLog.log(err);
			this.errorMessage = err.getMessage();
			failed = true;
			return false;
		}// end of catch
		// /////////////////////////////////////////////////
		// //return result
		// /////////////////////////////////////////////////
		return res;
	}// end of loadTables

	// //////////////////////////////////////////////////////////////////
	// ////get all settings
	// //////////////////////////////////////////////////////////////////
	/**
	 * Read the name prefix and build the full output name
	 * 
	 * @return boolean result
	 */
	protected boolean loadNameParts()
	{
		boolean res = false;
		try
		{
			if (!ConfigReader
					.hasSetting(GridTileBuilder.lookupStrings[61]))
			{
				this.errorMessage = GridTileBuilder.lookupStrings[63];
				failed = true;
				return false;
			}
			namePrefix = ConfigReader
					.getSetting(GridTileBuilder.lookupStrings[61]);
			if (!FileUtil.exists(namePrefix))
			{
				this.errorMessage = GridTileBuilder.lookupStrings[62];
				failed = true;
				return false;
			}
			// ////////////////////////////////////////////////////////////////////////////
			// //the full name must not exist yet
			// ////////////////////////////////////////////////////////////////////////////
			fullName = namePrefix + "" + nameSuffix;
			if (FileUtil.exists(fullName))
			{
				this.errorMessage = GridTileBuilder.lookupStrings[64];
				failed = true;
				return false;
			}
			res = true;
		}// end of try
		catch (Exception err)
		{
			ErrorLog.log(err);
			this.errorMessage = err.getMessage();
			failed = true;
			return false;
		}// end of catch
		return res;
	}// end of loadNameParts

	/**
	 * Read the color setting.
	 * 
	 * @return boolean result
	 */
	protected boolean loadColorSetting()
	{
		boolean res = false;
		try
		{
			// ///////////////////////////////////////////////////////////
			// //color setting
			// ///////////////////////////////////////////////////////////
			if (!ConfigReader.hasSetting(GridTileBuilder.lookupStrings[7]))
			{
				this.errorMessage = GridTileBuilder.lookupStrings[67];
				failed = true;
				return false;
			}
			colorSetting = ConfigReader
					.getSetting(GridTileBuilder.lookupStrings[7]);
			if (colorSetting.equalsIgnoreCase(GridTileBuilder.lookupStrings[66]))
				;
			else
				colorSetting = GridTileBuilder.lookupStrings[65];
			res = true;
		}// end of try
		catch (Exception err)
		{
			ErrorLog.log(err);
			this.errorMessage = err.getMessage();
			failed = true;
			return false;
		}// end of catch
		return res;
	}// end of loadColorSetting

	/**
	 * Read the scale setting and apply it to the projection.
	 * 
	 * @return boolean result
	 */
	protected boolean loadScaleSetting()
	{
		boolean res = false;
		double scale;
		try
		{
			// ///////////////////////////////////////////////////////////
			// //scale setting
			// ///////////////////////////////////////////////////////////
			if (!ConfigReader.hasSetting(GridTileBuilder.lookupStrings[4]))
			{
				this.errorMessage = GridTileBuilder.lookupStrings[26];
				failed = true;
				return false;
			}
			scaleSetting = ConfigReader
					.getSetting(GridTileBuilder.lookupStrings[4]);
			if (scaleSetting.equalsIgnoreCase(GridTileBuilder.lookupStrings[25]))
				;
			else
				scaleSetting = GridTileBuilder.lookupStrings[27];
			scale = Double.parseDouble(scaleSetting);
			// ///////////////////////////////////////////////////////////
			// //prepare map projection based on scale setting
			// ///////////////////////////////////////////////////////////
			projection.setExtent(scale, scale);
			res = true;
		}// end of try
		catch (Exception err)
		{
			ErrorLog.log(err);
			this.errorMessage = err.getMessage();
			failed = true;
			return false;
		}// end of catch
		return res;
	}// end of loadScaleSetting

	/**
	 * Read the input data file path.
	 * 
	 * @return boolean result
	 */
	protected boolean loadInputPath()
	{
		boolean res = false;
		try
		{
			// ///////////////////////////////////////////////////////////
			// //path to the input data file
			// ///////////////////////////////////////////////////////////
			if (!ConfigReader.hasSetting(GridTileBuilder.lookupStrings[1]))
			{
				this.errorMessage = GridTileBuilder.lookupStrings[2];
				failed = true;
				return false;
			}
			inputPath = ConfigReader
					.getSetting(GridTileBuilder.lookupStrings[1]);
			if (!FileUtil.isFile(inputPath))
			{
				this.errorMessage = GridTileBuilder.lookupStrings[0];
				failed = true;
				return false;
			}
			res = true;
		}// end of try
		catch (Exception err)
		{
			ErrorLog.log(err);
			this.errorMessage = err.getMessage();
			failed = true;
			return false;
		}// end of catch
		return res;
	}// end of loadInputPath

	/**
	 * Read the name suffix.
	 * 
	 * @return boolean result
	 */
	protected boolean loadNameSuffix()
	{
		boolean res = true;
		// ///////////////////////////////////////////////////////////
		// //name suffix, must be longer than one character
		// ///////////////////////////////////////////////////////////
		try
		{
			if (!ConfigReader.hasSetting(GridTileBuilder.lookupStrings[38]))
			{
				this.errorMessage = GridTileBuilder.lookupStrings[36];
				failed = true;
				return false;
			}
			nameSuffix = ConfigReader
					.getSetting(GridTileBuilder.lookupStrings[38]);
			if (nameSuffix.length() > 1)
				;
			else
			{
				this.errorMessage = GridTileBuilder.lookupStrings[37];
				failed = true;
				return false;
			}
		}// end of try
		catch (Exception err)
		{
			ErrorLog.log(err);
			this.errorMessage = err.getMessage();
			failed = true;
			return false;
		}// end of catch
		// ///////////////////////////////////////////////////////////
		// //return boolean to indicate success/failure
		// ///////////////////////////////////////////////////////////
		return res;
	}// end of loadNameSuffix

	// //////////////////////////////////////////////////////////////////
	// ////do the work of this module
	// //////////////////////////////////////////////////////////////////
	/**
	 * Load settings and records, save all tables, write the tiles and the metadata.
	 * 
	 * @param console
	 *            console value
	 * @return boolean result
	 */
	@Override
	public boolean execute(TextWriter console)
	{
		boolean res = false;
		String intFullName;
		String gover;
		DataStore2 tDB;
		long startTime;
		long endTime;
		long timeSpent;
		String projectionPath;
		Index markerData;
		boolean isDataTable;
		boolean isGraphicList;
		boolean isTileFocused;
		String buildTime;
		String versionText;
		try
		{
			// ///////////////////////////////////////////////////////////
			// //load settings
			// ///////////////////////////////////////////////////////////
			if (!loadScaleSetting())
				return false;
			if (!loadColorSetting())
				return false;
			if (!loadInputPath())
				return false;
			if (!loadNameSuffix())
				return false;
			if (!loadNameParts())
				return false;
			// ///////////////////////////////////////////////////////////
			// //define all the columns in all tables
			// ///////////////////////////////////////////////////////////
			if (!loadTables())
				return false;
			// ///////////////////////////////////////////////////////////
			// //read values from records in text table
			// ///////////////////////////////////////////////////////////
			loadRecords(console);
			intFullName = FileUtil.combine(
					FileUtil.combine(fullName,
							GridTileBuilder.lookupStrings[18]),
					GridTileBuilder.lookupStrings[6]);
			// ///////////////////////////////////////////////////////////
			// //feature tables go under the full name
			// ///////////////////////////////////////////////////////////
			lineTable.setPath(fullName);
			regionTable.setPath(fullName);
			pointTable.setPath(fullName);
			labelTable.setPath(fullName);
			// ///////////////////////////////////////////////////////////
			// //track tables go under the track name
			// ///////////////////////////////////////////////////////////
			primaryTrack.setPath(intFullName);
			secondaryTrack.setPath(intFullName);
			// ///////////////////////////////////////////////////////////
			// //create and save feature database
			// ///////////////////////////////////////////////////////////
			gover = fullName + ""
					+ GridTileBuilder.lookupStrings[11];
			tDB = ProviderFactory.createProvider(false, gover);
			tDB.saveTable(lineTable);
			tDB.createIndex(lineTable, 0);
			tDB.saveTable(regionTable);
			tDB.createIndex(regionTable, 0);
			tDB.saveTable(pointTable);
			tDB.createIndex(pointTable, 0);
			tDB.saveTable(labelTable);
			tDB.createIndex(labelTable, 0);
			// ///////////////////////////////////////////////////////////
			// //create and save track database
			// ///////////////////////////////////////////////////////////
			gover = intFullName + ""
					+ GridTileBuilder.lookupStrings[20];
			tDB = ProviderFactory.createProvider(false, gover);
			startTime = System.currentTimeMillis();
			tDB.saveTable(primaryTrack);
			tDB.createIndex(primaryTrack, 0);
			tDB.saveTable(secondaryTrack);
			tDB.createIndex(secondaryTrack, 0);
			endTime = System.currentTimeMillis();
			timeSpent = endTime - startTime;
			System.out.println(GridTileBuilder.lookupStrings[17]
					+ Long.toString(timeSpent));
			// ///////////////////////////////////////////////////////////
			// //write the tile records
			// ///////////////////////////////////////////////////////////
			renderGrid(console);
			// ///////////////////////////////////////////////////////////
			// //save projection
			// ///////////////////////////////////////////////////////////
			projectionPath = fullName + ""
					+ GridTileBuilder.lookupStrings[9];
			projection.save(projectionPath);
			isDataTable = false;
			isGraphicList = true;
			isTileFocused = true;
			// ///////////////////////////////////////////////////////////
			// //save product metadata
			// ///////////////////////////////////////////////////////////
			markerData = new Index();
			buildTime = new Date().toString();
			markerData.put(GridTileBuilder.lookupStrings[4], scaleSetting);
			markerData.put(GridTileBuilder.lookupStrings[7], colorSetting);
			markerData.put(GridTileBuilder.lookupStrings[14], isDataTable);
			markerData.put(GridTileBuilder.lookupStrings[12], isGraphicList);
			markerData.put(GridTileBuilder.lookupStrings[15],
					isTileFocused);
			markerData.put(GridTileBuilder.lookupStrings[3],
					primaryTrack.getRowCount());
			markerData.put(GridTileBuilder.lookupStrings[13],
					secondaryTrack.getRowCount());
			markerData.put(GridTileBuilder.lookupStrings[16],
					writtenCount);
			versionText = GridTileBuilder.lookupStrings[19];
			markerData.put(GridTileBuilder.lookupStrings[10],
					versionText);
			markerData.put(GridTileBuilder.lookupStrings[8], buildTime);
			markerData.save(fullName + ""
					+ GridTileBuilder.lookupStrings[5]);
			// ///////////////////////////////////////////////////////////
			// //success
			// ///////////////////////////////////////////////////////////
			res = true;
		}// end of try
		catch (Exception err)
		{
			ErrorLog.log(err);
			this.errorMessage = err.getMessage();
			failed = true;
			return false;
		}// end of catch
		// ///////////////////////////////////////////////////////////
		// //return boolean to indicate success/failure
		// ///////////////////////////////////////////////////////////
		return res;
	}// end of generate

	/**
	 * Add one tile record at the midpoint of a primary and a secondary track point, if both
	 * points exist.
	 * 
	 * @param ascX
	 *            int value
	 * @param ascY
	 *            int value
	 * @param descX
	 *            int value
	 * @param descY
	 *            int value
	 */
	protected void fillCell(int ascX, int ascY, int descX, int descY)
	{
		int ascIndex;
		int descIndex;
		int ascTrackNo;
		int descTrackNo;
		double stationLon;
		double stationLat;
		double orbitLon;
		double orbitLat;
		double midLon;
		double midLat;
		int midX;
		int midY;
		int row;
		try
		{
			if (!primaryLookup.contains(ascX, ascY))
				return;
			if (!secondaryLookup.contains(descX, descY))
				return;
			ascIndex = primaryLookup.get(ascX, ascY);
			descIndex = secondaryLookup.get(descX, descY);
			ascTrackNo = primaryTrack.getInt(ascIndex, primaryRowCol);
			descTrackNo = secondaryTrack.getInt(descIndex,
					trackRowCol);
			// ///////////////////////////////////////////////////////////
			// //coordinates of both track points
			// ///////////////////////////////////////////////////////////
			stationLon = primaryTrack.getDouble(ascIndex, primaryLonCol);
			stationLat = primaryTrack.getDouble(ascIndex, primaryLatCol);
			orbitLon = secondaryTrack.getDouble(descIndex, trackLonCol);
			orbitLat = secondaryTrack.getDouble(descIndex, trackLatCol);
			midLon = 0.5 * (stationLon + orbitLon);
			midLat = 0.5 * (stationLat + orbitLat);
			// ///////////////////////////////////////////////////////////
			// //project the midpoint
			// ///////////////////////////////////////////////////////////
			projection.project(midLon, midLat);
			midX = (int) projection.projectedX;
			midY = (int) projection.projectedY;
			nextOutputId++;
			// //track number of tile records
			writtenCount++;
			// ///////////////////////////////////////////////////////////
			// //write record to memory, write blocks at a time to disk
			// ///////////////////////////////////////////////////////////
			row = outputTable.addRow();
			try
			{
				outputTable.setInt(row, outputIdCol, nextOutputId);
				outputTable.setInt(row, outputXCol, ascTrackNo);
				outputTable.setInt(row, outputYCol, descTrackNo);
				outputTable.setInt(row, outputPixelXCol, midX);
				outputTable.setInt(row, outputPixelYCol, midY);
				outputTable.setFloat(row, outputValueCol, -9999.0F);
				if (outputTable.getRowCount() > 5000)
				{
					tableWriter.write(outputTable);
					outputTable.clearRows();
				}
			}
			catch (Exception ohno)
			{
				throw ohno;
			}
		}// end of try
		catch (Exception err)
		{
			ErrorLog.log(err);
		}// end of catch
	}// end of fillCell

	/**
	 * Index both tracks, then add tile records for every line and matching region.
	 * 
	 * @param console
	 *            console value
	 */
	protected void renderGrid(TextWriter console) throws Exception
	{
		int stopFlag = BuildInfo.mode;
		int lineId;
		int levelValue;
		int xValue;
		int regionId;
		int lineNo;
		int lineX;
		int lineStart;
		int lineEnd;
		int lineStep;
		int regionX;
		int regionStart;
		int regionEnd;
		int regionStep;
		int linePos;
		int regionPos;
		int savedCount;
		String statusText;
		try
		{
			// ///////////////////////////////////////////////////////////
			// //update status bar
			// ///////////////////////////////////////////////////////////
			console.writeLabel(GridTileBuilder.lookupStrings[24]);
			// ///////////////////////////////////////////////////////////
			// //reset counters before inserting tile records
			// ///////////////////////////////////////////////////////////
			nextOutputId = 999;
			writtenCount = 0;
			// ///////////////////////////////////////////////////////////
			// //index track rows by level and x to speed retrieval
			// ///////////////////////////////////////////////////////////
			for (lineId = 0; lineId < primaryTrack
					.getRowCount(); lineId++)
			{
				levelValue = primaryTrack.getInt(lineId,
						primaryLevelCol);
				xValue = primaryTrack.getInt(lineId,
						primaryXCol);
				primaryLookup.put(lineId, levelValue, xValue);
				if (stopFlag != 0)
					break;
			}
			for (lineId = 0; lineId < secondaryTrack.getRowCount(); lineId++)
			{
				levelValue = secondaryTrack.getInt(lineId,
						trackLevelCol);
				xValue = secondaryTrack.getInt(lineId, trackXCol);
				secondaryLookup.put(lineId, levelValue, xValue);
				if (stopFlag != 0)
					break;
			}
			for (lineId = 0; lineId < lineTable.getRowCount(); lineId++)
			{
				console.writeNumber(100.0 * lineId / lineTable.getRowCount());
				lineNo = lineTable.getInt(lineId, lineIdCol);
				lineX = lineTable.getInt(lineId, lineXCol);
				lineStart = lineTable.getInt(lineId, lineYCol);
				lineEnd = lineTable.getInt(lineId, lineWidthCol);
				lineStep = Math.max(
						Math.round(lineTable.getFloat(
								lineId, lineScaleCol)), 1);
				for (regionId = 0; regionId < regionTable
						.getRowCount(); regionId++)
				{
					if (regionTable.getInt(regionId,
							regionIdCol) == lineNo)
					{
						regionX = regionTable.getInt(regionId,
								regionXCol);
						regionStart = regionTable.getInt(regionId,
								regionYCol);
						regionEnd = regionTable.getInt(regionId,
								regionYEndCol);
						regionStep = Math.max(
								Math.round(regionTable
										.getFloat(regionId,
												regionScaleCol)),
								1);
						for (linePos = lineStart; linePos <= lineEnd; linePos += lineStep)
						{
							for (regionPos = regionStart; regionPos <= regionEnd; regionPos += regionStep)
							{
								fillCell(lineX, linePos,
										regionX, regionPos);
								if (stopFlag != 0)
									break;
							}
							if (stopFlag != 0)
								break;
						}
					}// end of if region belongs to this line
					if (stopFlag != 0)
						break;
				}// end of for regionId
				savedCount = 1 + nextOutputId - 1000;
				statusText = String.format(GridTileBuilder.lookupStrings[23], Integer.valueOf(savedCount));
				System.out.println(statusText);
				console.writeText(statusText);
				if (stopFlag != 0)
					break;
			}// end of for lineId
			// ///////////////////////////////////////////////////////////
			// //save all remaining records, clear arrays
			// ///////////////////////////////////////////////////////////
			try
			{
				if (outputTable.getRowCount() > 0)
				{
					tableWriter.write(outputTable);
					outputTable.clearRows();
				}
			}
			catch (Exception ohno)
			{
				throw ohno;
			}
			tableWriter.close((Logger) null);
			tableWriter = null;
			// ///////////////////////////////////////////////////////////
			// //simple viewer of the results
			// ///////////////////////////////////////////////////////////
			console.writeLabel(GridTileBuilder.lookupStrings[22]);
			new TileViewer(outputPath);
		}// end of try
		catch (Exception err)
		{
			ErrorLog.log(err);
			throw err;
		}// end of catch
	}// end of renderGrid

	// //////////////////////////////////////////////////////////////////
	// ////read all records of the input file into the tables
	// //////////////////////////////////////////////////////////////////
	/**
	 * Read the input file line by line and add each recognized record to its table.
	 * 
	 * @param console
	 *            console value
	 */
	protected void loadRecords(TextWriter console) throws Exception
	{
		int stopFlag = BuildInfo.mode;
		BufferedReader inFile;
		String goFor;
		ArrayList linePart;
		int regionNo;
		int lineNo;
		int primaryRowNo;
		int secondaryRowNo;
		int newPartNo;
		int recordNo;
		int stationPixelX;
		int stationPixelY;
		float dataMean;
		int elementEnd;
		String labelText;
		int trackNo;
		int startPos;
		int endPos;
		int step;
		double partStartLon;
		double partStartLat;
		double partEndLon;
		double partEndLat;
		double average;
		double lonSlope;
		double latSlope;
		int pointCount;
		int pointNo;
		int pos;
		double pointLon;
		double pointLat;
		try
		{
			// ///////////////////////////////////////////////////////////
			// //open a stream that will be read line by line
			// ///////////////////////////////////////////////////////////
			inFile = new BufferedReader(new FileReader(inputPath));
			goFor = inFile.readLine();
			regionNo = -9999;
			lineNo = -9999;
			primaryRowNo = 999;
			secondaryRowNo = 999;
			while (goFor != null && !this.cancelled)
			{
				// ///////////////////////////////////////////////////////////
				// //break line into substrings
				// ///////////////////////////////////////////////////////////
				linePart = NameValidator.tokenize(goFor, true);
				if (linePart.size() >= 6
						&& ((String) linePart.get(0)).equalsIgnoreCase(GridTileBuilder.lookupStrings[34]))
				{
					recordNo = Integer.parseInt((String) linePart.get(1));
					stationPixelX = Integer.parseInt((String) linePart.get(2));
					stationPixelY = Integer.parseInt((String) linePart.get(3));
					dataMean = Float.parseFloat((String) linePart.get(4));
					elementEnd = Integer.parseInt((String) linePart.get(5));
					newPartNo = pointTable.addRow();
					pointTable.setInt(newPartNo, pointIdCol, recordNo);
					pointTable.setInt(newPartNo, pointXCol, stationPixelX);
					pointTable.setInt(newPartNo, pointYCol, stationPixelY);
					pointTable.setFloat(newPartNo, pointValueCol, dataMean);
					pointTable.setInt(newPartNo, pointFlagCol, elementEnd);
				}
				if (linePart.size() >= 7
						&& ((String) linePart.get(0)).equalsIgnoreCase(GridTileBuilder.lookupStrings[31]))
				{
					recordNo = Integer.parseInt((String) linePart.get(1));
					stationPixelX = Integer.parseInt((String) linePart.get(2));
					stationPixelY = Integer.parseInt((String) linePart.get(3));
					dataMean = Float.parseFloat((String) linePart.get(4));
					elementEnd = Integer.parseInt((String) linePart.get(5));
					labelText = (String) linePart.get(6);
					newPartNo = labelTable.addRow();
					labelTable.setInt(newPartNo, labelIdCol, recordNo);
					labelTable.setInt(newPartNo, labelXCol, stationPixelX);
					labelTable.setInt(newPartNo, labelYCol, stationPixelY);
					labelTable.setFloat(newPartNo, labelWeightCol, dataMean);
					labelTable.setInt(newPartNo, labelRankCol, elementEnd);
					labelTable.setText(newPartNo, labelTextCol, labelText);
				}
				// ///////////////////////////////////////////////////////////
				// //line number used by the following line records
				// ///////////////////////////////////////////////////////////
				if (linePart.size() >= 2
						&& ((String) linePart.get(0)).equalsIgnoreCase(GridTileBuilder.lookupStrings[30]))
				{
					lineNo = Integer.parseInt((String) linePart.get(1));
				}
				if (linePart.size() >= 5
						&& ((String) linePart.get(0)).equalsIgnoreCase(GridTileBuilder.lookupStrings[33]))
				{
					stationPixelX = Integer.parseInt((String) linePart.get(1));
					startPos = Integer.parseInt((String) linePart.get(2));
					endPos = Integer.parseInt((String) linePart.get(3));
					dataMean = Float.parseFloat((String) linePart.get(4));
					newPartNo = lineTable.addRow();
					lineTable.setInt(newPartNo, lineIdCol, lineNo);
					lineTable.setInt(newPartNo, lineXCol, stationPixelX);
					lineTable.setInt(newPartNo, lineYCol, startPos);
					lineTable.setInt(newPartNo, lineWidthCol, endPos);
					lineTable.setFloat(newPartNo, lineScaleCol, dataMean);
				}
				// ///////////////////////////////////////////////////////////
				// //region number used by the following region records
				// ///////////////////////////////////////////////////////////
				if (linePart.size() >= 2
						&& ((String) linePart.get(0)).equalsIgnoreCase(GridTileBuilder.lookupStrings[35]))
				{
					regionNo = Integer.parseInt((String) linePart.get(1));
				}
				if (linePart.size() >= 5
						&& ((String) linePart.get(0)).equalsIgnoreCase(GridTileBuilder.lookupStrings[28]))
				{
					stationPixelX = Integer.parseInt((String) linePart.get(1));
					startPos = Integer.parseInt((String) linePart.get(2));
					endPos = Integer.parseInt((String) linePart.get(3));
					dataMean = Float.parseFloat((String) linePart.get(4));
					newPartNo = regionTable.addRow();
					regionTable.setInt(newPartNo, regionIdCol, regionNo);
					regionTable.setInt(newPartNo, regionXCol, stationPixelX);
					regionTable.setInt(newPartNo, regionYCol, startPos);
					regionTable.setInt(newPartNo, regionYEndCol, endPos);
					regionTable.setFloat(newPartNo, regionScaleCol, dataMean);
				}
				// ///////////////////////////////////////////////////////////
				// //secondary track segment, interpolated at every step
				// ///////////////////////////////////////////////////////////
				if (linePart.size() >= 10
						&& ((String) linePart.get(0)).equalsIgnoreCase(GridTileBuilder.lookupStrings[32]))
				{
					trackNo = Integer.parseInt((String) linePart.get(1));
					startPos = Integer.parseInt((String) linePart.get(2));
					endPos = Integer.parseInt((String) linePart.get(3));
					step = Math.max(Math.round(Float.parseFloat((String) linePart.get(4))), 1);
					partStartLon = Double.parseDouble((String) linePart.get(5));
					partStartLat = Double.parseDouble((String) linePart.get(6));
					partEndLon = Double.parseDouble((String) linePart.get(7));
					partEndLat = Double.parseDouble((String) linePart.get(8));
					average = Double.parseDouble((String) linePart.get(9));
					lonSlope = 0.0;
					latSlope = 0.0;
					if (endPos > startPos)
					{
						lonSlope = (partEndLon - partStartLon) / (endPos - startPos);
						latSlope = (partEndLat - partStartLat) / (endPos - startPos);
					}
					pointCount = 1 + (endPos - startPos) / step;
					for (pointNo = 0; pointNo < pointCount; pointNo++)
					{
						secondaryRowNo++;
						pos = startPos + pointNo * step;
						pointLon = partStartLon + lonSlope * (pos - startPos);
						pointLat = partStartLat + latSlope * (pos - startPos);
						newPartNo = secondaryTrack.addRow();
						secondaryTrack.setInt(newPartNo, trackRowCol, secondaryRowNo);
						secondaryTrack.setInt(newPartNo, trackXCol, pos);
						secondaryTrack.setInt(newPartNo, trackLevelCol, trackNo);
						secondaryTrack.setInt(newPartNo, trackFlagCol, 1);
						secondaryTrack.setDouble(newPartNo, trackLonCol, pointLon);
						secondaryTrack.setDouble(newPartNo, trackLatCol, pointLat);
						secondaryTrack.setDouble(newPartNo, trackValueCol, average);
						if (stopFlag != 0)
							break;
					}
				}
				// ///////////////////////////////////////////////////////////
				// //primary track segment, interpolated at every step
				// ///////////////////////////////////////////////////////////
				if (linePart.size() >= 10
						&& ((String) linePart.get(0)).equalsIgnoreCase(GridTileBuilder.lookupStrings[29]))
				{
					trackNo = Integer.parseInt((String) linePart.get(1));
					startPos = Integer.parseInt((String) linePart.get(2));
					endPos = Integer.parseInt((String) linePart.get(3));
					step = Math.max(Math.round(Float.parseFloat((String) linePart.get(4))), 1);
					partStartLon = Double.parseDouble((String) linePart.get(5));
					partStartLat = Double.parseDouble((String) linePart.get(6));
					partEndLon = Double.parseDouble((String) linePart.get(7));
					partEndLat = Double.parseDouble((String) linePart.get(8));
					average = Double.parseDouble((String) linePart.get(9));
					lonSlope = 0.0;
					latSlope = 0.0;
					if (endPos > startPos)
					{
						lonSlope = (partEndLon - partStartLon) / (endPos - startPos);
						latSlope = (partEndLat - partStartLat) / (endPos - startPos);
					}
					pointCount = 1 + (endPos - startPos) / step;
					for (pointNo = 0; pointNo < pointCount; pointNo++)
					{
						primaryRowNo++;
						pos = startPos + pointNo * step;
						pointLon = partStartLon + lonSlope * (pos - startPos);
						pointLat = partStartLat + latSlope * (pos - startPos);
						newPartNo = primaryTrack.addRow();
						primaryTrack.setInt(newPartNo, primaryRowCol, primaryRowNo);
						primaryTrack.setInt(newPartNo, primaryXCol, pos);
						primaryTrack.setInt(newPartNo, primaryLevelCol, trackNo);
						primaryTrack.setInt(newPartNo, primaryFlagCol, 1);
						primaryTrack.setDouble(newPartNo, primaryLonCol, pointLon);
						primaryTrack.setDouble(newPartNo, primaryLatCol, pointLat);
						primaryTrack.setDouble(newPartNo, primaryValueCol, average);
						if (stopFlag != 0)
							break;
					}
				}
				// ///////////////////////////////////////////////////////////
				// //read the next line from the file
				// ///////////////////////////////////////////////////////////
				goFor = inFile.readLine();
				if (stopFlag != 0)
					break;
			}
			inFile.close();
		} catch (Exception err)
		{
			ErrorLog.log(err);
			throw err;
		}
	}// end of loadRecords
}
