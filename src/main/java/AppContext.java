import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.TreeSet;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

// The open project: its stores, tables, models and views. One instance for the
// program, reached through getInstance().
public class AppContext {
  /**
   * Process-wide counters and flags, all starting at 0, shared by every user with no locking.
   */
  public static int counter = 0;
  public static int mode = 0;
  public static int trackUsage = 0;
  public static int sharedCounter = 0;
  public static int guardCount = 0;
  public static int eventCount = 0;
  public static int errorFlag = 0;
  public static int debugCounter = 0;
  public static int checkCount = 0;
  public static int state = 0;
  public static int stage = 0;
  public static int runState = 0;
  public static int iterationCount = 0;
  public static int instanceCounter = 0;
  public static int enabled = 0;
  public static int debugMode = 0;
  public static int branchFlag = 0;

  /**
   * Created while the class loads, after the static ints above but before the static settings
   * further down. The constructor must therefore never reach getSettings(), which would still be
   * null.
   */
  private static final AppContext instance = new AppContext();

  public static AppContext getInstance() {
    return instance;
  }

  // a new trace table of the project (TraceTableLoader) is read into the working tables
  protected AppContext() {
    // The bus keeps this listener, and with it the single context, for as long as the bus holds
    // it.
    EventBus.getInstance().register((event, sender, args) -> {
      if (event == EventType.TraceTableReloaded) loadTraceTable();
    });
  }

  // start: opening a project names it; its folder is made and its data fill the working tables
  protected String currentName = "";

  public void setCurrentName(String name) {
    currentName = name;
    // Dropping the polygon makes the next getPolygon() load the new project's file and not keep
    // the old one. An empty name opens nothing, so the previous tables stay in place.
    polygon = null;
    if (isReady()) open();
  }

  // no current traces yet; the project's stations from its database (Station: sources, Receiver: receivers, each
  // row's Station mapped to the row), its trace sets (files.txt: its SEG-Y copies, each at its Path and File) and its trace
  // table, loaded first (TraceTableLoader) when the import's tables/traces.csv is newer than traces/traces.tbl
  protected void open() {
    try {
      new File(getDataDirectory()).mkdirs();
      // The current traces and both mappers are replaced before the station tables refill them.
      traces = new DataTable2();
      firstMapper = new CodeMapper();
      secondMapper = new CodeMapper();
      firstTable = loadStations("Station", firstMapper);
      secondTable = loadStations("Receiver", secondMapper);
      // Cleared first, so opening a project again does not add its trace sets twice.
      recordInfos.clear();
      DataTable3 files = SurveyItem.copies(getProjectPath());
      for (int r = 0; r < files.getRowCount(); r++) {
        DataFile file = new DataFile();
        // Columns 1 and 2 are joined with nothing between them, so the path in column 1 must end
        // with a separator.
        file.open(files.getText(r, 1) + files.getText(r, 2));
        TraceFormat format = file.getFormat();
        // The time of the last sample. For example, 1001 samples at an interval of 500 give 1000 *
        // 500 / 1000 = 500. A set of one sample ends at 0.
        double end = (format.sampleCount - 1) * format.sampleInterval / 1000.0;
        recordInfos.add(new RecordInfo(files.getText(r, 0), file.getPath(), new AxisRange(0, end, format.sampleCount)));
      }
      File csv = new File(getProjectPath() + "tables", "traces.csv");
      // File.lastModified() gives 0 for a missing file. A csv with no traces.tbl therefore starts
      // the loader. When neither file exists, loadTraceTable runs and finds nothing.
      if (csv.lastModified() > traceTableFile().lastModified()) MainFrame.runTask(new TraceTableLoader());
      else loadTraceTable();
    } catch (Exception e) { ErrorLog.log(e); }
  }

  protected DataTable3 loadStations(String name, CodeMapper mapper) throws Exception {
    DataTable3 table = new DataFactory();
    // Without a table of that name, an empty table is kept, only renamed. The name is quoted as an
    // SQL identifier.
    if (getDataStore().exists(name)) table = getDataStore().query(name, "SELECT * FROM \"" + name + "\"", 0);
    table.setName(name);
    int station = table.getColumnIndex("Station");
    // A table with no Station column maps nothing.
    for (int r = 0; station >= 0 && r < table.getRowCount(); r++) mapper.put(table.getInt(r, station), r);
    return table;
  }

  protected File traceTableFile() {
    return new File(getProjectPath() + "traces", "traces.tbl");
  }

  protected void loadTraceTable() {
    try {
      // A fresh table replaces the old one before reading. If traces.tbl is missing, the table
      // stays empty. If reading fails, the error is only logged.
      tableSource.table = new DataFactory();
      tableSource.table.setName("traces"); // as TraceTableLoader names it, also while the project has no traces
      if (traceTableFile().exists()) tableSource.table.readFile(traceTableFile().getPath());
    } catch (Exception e) { ErrorLog.log(e); }
  }

  // the trace table written back to traces/traces.tbl when a task changed it (a job's changes outlast its process)
  public void saveTraceTable() throws Exception {
    // An unchanged table is never written.
    if (!tableSource.table.isModified()) return;
    traceTableFile().getParentFile().mkdirs();
    tableSource.table.writeFile(traceTableFile().getPath());
  }

  public String getCurrentName() {
    return currentName;
  }

  // forms: the kind of event picked in the program, with the observers of its changes
  public boolean dirty = false;
  protected ExtremumType extremumType = ExtremumType.Peak;
  protected ChangeSupport changeSupport = new ChangeSupport();

  public ExtremumType getExtremumType() {
    return extremumType;
  }

  public void setExtremumType(ExtremumType type) {
    extremumType = type;
    // Marks the context dirty and notifies observers even when the type did not change.
    dirty = true;
    changeSupport.fire(this, type);
  }

  public ChangeSupport getChangeSupport() {
    return changeSupport;
  }

  // tables
  protected DataTable3 firstTable = new DataFactory();
  protected DataTable3 secondTable = new DataFactory();
  protected ColumnRegistry columnRegistry = new ColumnRegistry();

  public DataTable3 getFirstTable() {
    return firstTable;
  }

  public DataTable3 getSecondTable() {
    return secondTable;
  }

  public ColumnRegistry getColumnRegistry() {
    return columnRegistry;
  }

  protected CodeMapper firstMapper = new CodeMapper();
  protected CodeMapper secondMapper = new CodeMapper();
  protected Plotter plotter;
  public boolean indexedPositions = false;
  public boolean correctionEnabled = false;

  public CodeMapper getFirstMapper() {
    return firstMapper;
  }

  public CodeMapper getSecondMapper() {
    return secondMapper;
  }

  public Plotter getPlotter() {
    // Made on first use and kept from then on.
    if (plotter == null) plotter = new RotatedGrid();
    return plotter;
  }

  public boolean useIndexedPositions() {
    return indexedPositions;
  }

  public boolean isCorrectionEnabled() {
    return correctionEnabled;
  }

  // plot and map
  protected Projection projection = new Projection();

  public Projection getProjection() {
    return projection;
  }

  // marks of MarkLayer drawn for a large-scale map
  protected boolean largeScale = false;

  public boolean useLargeScale() {
    return largeScale;
  }

  // the project's polygon (drawn with the polygon tool), kept in a file of the geometry folder
  protected PolygonRegion polygon;

  protected String polygonPath() {
    return AppContext2.getGeometryPath() + currentName + ".polygon";
  }

  public PolygonRegion getPolygon() {
    if (polygon == null) {
      polygon = new PolygonRegion();
      // If loading fails, the error is logged and the empty polygon stays cached until the project
      // name changes.
      try { polygon.load(polygonPath()); } catch (Exception e) { ErrorLog.log(e); }
    }
    return polygon;
  }

  public void commitPolygon() {
    // The geometry folder is made first, so the save has a place to go.
    new File(polygonPath()).getParentFile().mkdirs();
    getPolygon().save(polygonPath());
  }

  // project database: the store of the project named by setCurrentName, opened
  // when first asked for
  private DataStore2 dataStore;
  private String databaseName;

  public DataStore2 getDataStore() {
    try {
      // Also reopens when the data directory changed, for example after a new project name. The
      // old store is closed before the new one opens. On failure the error is logged, and the
      // returned store may be null or the earlier one.
      if (dataStore == null || !getDataDirectory().equals(databaseName)) {
        if (dataStore != null) dataStore.close();
        databaseName = getDataDirectory();
        dataStore = openDatabase(databaseName, currentName);
      }
    } catch (Exception e) { ErrorLog.log(e); }
    return dataStore;
  }

  // the database of the project `name` in that folder: an embedded database lies in the folder (h2.baseDir, set for
  // this connection only, so that databases elsewhere, such as the correction model's, still open)
  public static DataStore2 openDatabase(String folder, String name) {
    String baseDir = System.getProperty("h2.baseDir");
    // A system property is process-wide. It is set only around the provider's creation. Afterwards
    // the earlier value is restored, or the property is cleared when none was set.
    System.setProperty("h2.baseDir", folder);
    DataStore2 store = ProviderFactory.createProvider(false, name);
    if (baseDir == null) System.clearProperty("h2.baseDir");
    else System.setProperty("h2.baseDir", baseDir);
    return store;
  }

  public ProfileStore getProfiles() {
    return getDataStore();
  }

  // calculation steps: the table they run on
  protected TableSource tableSource = new TableSource();

  public TableSource getTableSource() {
    return tableSource;
  }

  // shows changed data: repaints the main window
  public void refresh() {
    // No frame exists before the main window is open, and then nothing repaints.
    if (AppContext2.getInstance().getFrame() != null) AppContext2.getInstance().getFrame().repaint();
  }

  // background tasks: the project's folder, its trace sets, and the trace records of the trace table
  // (getTableSource): one record a row, the row's values its "header" fields
  protected ArrayList<RecordInfo> recordInfos = new ArrayList<RecordInfo>();

  public ArrayList<RecordInfo> getRecords() {
    return recordInfos;
  }

  public String getDataDirectory() {
    return AppContext2.getBaseDir() + currentName;
  }

  public void loadRows(DataTable2 out, long first, int count, boolean samples) throws Exception {
    DataTable table = tableSource.getTable();
    int before = out.getRowCount();
    // The end is clipped to the table's size in long arithmetic, so first + count cannot overflow.
    // For example, with first 90, count 20 and 100 rows, rows 90 to 99 are copied. A first beyond
    // the last row copies nothing.
    copyRows(out, (int) first, (int) Math.min(first + count, (long) table.getRowCount()), -1, null, false);
    // Only the records added by this call get samples.
    if (samples) readSamples(out, "header", before);
  }

  // the samples of out's records from `first` on that have none: each its trace (field group.trace) of the project's
  // SEG-Y copy that its field group.file points at in getRecords(), at that file's sample interval (none where the
  // trace table, loaded from a table of the user's own, names no file and trace)
  protected void readSamples(DataTable2 out, String group, int first) throws Exception {
    int file = out.getSchema().findColumn(group, "file"), trace = out.getSchema().findColumn(group, "trace");
    // Without both columns no samples are read.
    if (file < 0 || trace < 0) return;
    DataTable2 read = new DataTable2();
    DataFile data = new DataFile();
    int opened = -1;
    for (int r = first; r < out.getRowCount(); r++) {
      Record record = out.getRecord(r);
      if (record.hasSeries()) continue;
      int index = record.getValues().getInt(file);
      // The file is reopened only when a record's file index differs from the previous one.
      // Records from the same file that follow each other therefore share one open file.
      if (index != opened) data.open(recordInfos.get(opened = index).path);
      data.readRows(read, new int[] { record.getValues().getInt(trace) }, 1, false, true);
      // `read` grows with each call, so the trace just read is always its last record.
      record.series = read.getRecord(read.getRowCount() - 1).getSeries();
    }
  }

  // copies the trace table's rows from..to-1 into out as records, only those whose column `key` holds `id` when an
  // id is given; with `grouped` a column "group.name" becomes field name of its group, else every column is a field
  // of "header", and the record's field "header.row" its row of the trace table
  protected void copyRows(DataTable2 out, int from, int to, int key, Integer id, boolean grouped) throws Exception {
    DataTable table = tableSource.getTable();
    // The row field exists only for grouped copies; otherwise index stays -1.
    int index = grouped ? out.getSchema().addColumn("header", "row", ColumnType.Int) : -1;
    int[] field = new int[table.getColumnCount()];
    for (int c = 0; c < table.getColumnCount(); c++) {
      String name = table.getColumnName(c);
      // Only the first dot splits. For example, "geom.x" becomes field x of group geom, and
      // "offset" becomes header.offset. Without `grouped`, "geom.x" stays whole under header.
      int dot = grouped ? name.indexOf('.') : -1;
      String group = dot < 0 ? "header" : name.substring(0, dot);
      field[c] = out.getSchema().addColumn(group, name.substring(dot + 1), table.getColumnType(c));
    }
    for (int r = from; r < to; r++) {
      if (id != null && table.getInt(r, key) != id) continue;
      Row values = out.addRecord().getValues();
      for (int c = 0; c < table.getColumnCount(); c++)
        values.setDouble(field[c], table.getDouble(r, c));
      if (index >= 0) values.setInt(index, r);
    }
  }

  // MainMenu2's sort items: the sort they set is run by start() as the program runs a task
  protected BaseTask mergeSort;

  public void setMergeSort(BaseTask task) {
    mergeSort = task;
  }

  public void start() {
    MainFrame.runTask(mergeSort);
  }

  // processing modules: the registry of module classes, loaded when first needed
  public void ensureLoaded() {
    MenuRegistry.getInstance();
  }
  // the advanced mode of the picking panels (off by default)
  public boolean advancedMode = false;

  public boolean isAdvancedMode() {
    return advancedMode;
  }

  // seismic lines and caches
  // trace records handed to the program (a line point's traces, the traces near a click): kept as its current traces,
  // their positions and offsets in SequenceMode.data
  protected DataTable2 traces = new DataTable2();

  public void process(DataTable2 table, boolean notify, boolean repaint) {
    // The traces are replaced before sample reading. A failure there is only logged, and the
    // notification and repaint still run.
    traces = table;
    try {
      readSamples(table, tableSource.getTable().getName(), 0); // the traces copied from the trace table (a selection)
      SequenceMode.setTraces(table);
    } catch (Exception e) { ErrorLog.log(e); }
    if (notify) changeSupport.fire(this, table);
    if (repaint) refresh();
  }

  // samples per trace of the project's traces: those of its longest trace set
  public int getSampleCount() {
    int count = 0;
    // An empty project gives 0.
    for (RecordInfo record : recordInfos) count = Math.max(count, record.settings.getCount());
    return count;
  }

  // lengths in feet rather than metres (InterpolationLayer's defaults)
  public boolean imperialUnits = false;

  public boolean isImperialUnits() {
    return imperialUnits;
  }

  // background tasks part 1: the project's folder that exports are written to
  public String outputDirectory() {
    return getDataDirectory() + File.separator;
  }

  // the records of one entry, a source station: the rows of the trace table (getTableSource) whose SourceStation is
  // the entry's id, each column "group.name" a field of its group ("header" without a group)
  public void loadRecords(DataTable2 out, int id, boolean samples) throws Exception {
    DataTable table = tableSource.getTable();
    int key = table.getColumnIndex("SourceStation");
    int before = out.getRowCount();
    copyRows(out, 0, table.getRowCount(), key, id, true);
    if (samples) readSamples(out, "header", before);
  }

  // the Help menu: a request for a new project makes its folder under the base folder
  public void submit(Request request) {
    new File(AppContext2.getBaseDir() + request.params.values.get("name")).mkdirs();
  }

  // the processing menu: the processing parameters, set from the dialog or reset to their defaults
  public Parameters parameters = new Parameters();

  public void setParameters(Parameters parameters) {
    this.parameters = parameters;
  }

  public void reset() {
    parameters = new Parameters();
  }

  // MainMenu: a project is open; the menu's verbose switch
  public boolean toggleEnabled = false;

  public boolean isReady() {
    // An empty name means no project is open.
    return currentName.length() > 0;
  }

  // the trace table loader: the project's data change in one block, shown when it ends
  protected boolean updating = false;

  public void beginUpdate() {
    updating = true;
  }

  public void endUpdate() {
    // The flag is not counted, so with nested updates the first endUpdate already clears it.
    updating = false;
    refresh();
  }

  // layer geometry groups (LayerTabPane): the stations of the first (Station) and the second (Receiver) table, a
  // group each by its number, its row's values by column
  public IndexMap<GroupInfo> getPrimary() {
    return groups(firstTable);
  }

  public IndexMap<GroupInfo> getSecondary() {
    return groups(secondTable);
  }

  protected static IndexMap<GroupInfo> groups(DataTable3 table) {
    IndexMap<GroupInfo> groups = new IndexMap<GroupInfo>();
    try {
      int station = table.getColumnIndex("Station");
      for (int r = 0; station >= 0 && r < table.getRowCount(); r++) {
        GroupInfo group = new GroupInfo();
        group.id = String.valueOf(table.getInt(r, station));
        // Each station becomes a group of one row, and its cell count equals its column count.
        group.rowCount = 1;
        group.colCount = table.getColumnCount();
        group.cellCount = group.colCount;
        for (int c = 0; c < table.getColumnCount(); c++) {
          ItemInfo item = new ItemInfo();
          item.name = table.getColumnName(c);
          item.value = table.getDouble(r, c);
          group.items.add(item);
        }
        groups.put(group, table.getInt(r, station));
      }
    } catch (Exception e) { ErrorLog.log(e); }
    return groups;
  }

  // layers of the project's model: the columns Depth1, Depth2, ... of the first table (at most 9)
  public int getLayerCount() {
    int n = 0;
    while (n < 9 && firstTable.hasColumn(ColumnNames.depthName(n + 1))) n++;
    return n;
  }

  // colour settings: the colour and marker kind chosen per named style
  public ColorSettings colorSettings = new ColorSettings();
  // settings dialogs: the look of the program (SettingsDialog), the replacement velocity and its mode
  // (SettingsDialog2), kept in the preferences
  public Choice getSelection() {
    // Enum.valueOf throws for a stored name that is no longer a constant. The same applies to the
    // velocity mode below.
    return Choice.valueOf(SettingsStore2.getString("look", Choice.Nimbus.name()));
  }

  public void apply(Choice look) throws Exception {
    // setLookAndFeel runs first, so a look that fails to load is never stored. Open windows are
    // updated before the choice is saved.
    UIManager.setLookAndFeel(look.getClassName());
    for (Window window : Window.getWindows()) SwingUtilities.updateComponentTreeUI(window);
    SettingsStore2.putString("look", look.name());
  }

  public ModeType getVelocityMode() {
    return ModeType.valueOf(SettingsStore2.getString("velocityMode", ModeType.Constant.name()));
  }

  public void setVelocityMode(ModeType mode) {
    SettingsStore2.putString("velocityMode", mode.name());
  }

  public double getReplacementVelocity() {
    return SettingsStore2.getDouble("replacementVelocity", 5000.0);
  }

  public void setReplacementVelocity(double velocity) {
    SettingsStore2.putDouble("replacementVelocity", velocity);
  }

  // the saved configurations (SaveDialog)
  protected ConfigurationStore configurations = new ConfigurationStore();

  public ConfigurationStore getConfigurations() {
    return configurations;
  }

  // velocity models: the eikonal and FWI models built last, their folders in the project's folder, the
  // layered models' folders, and the tables the models are built over (stations) and checked against (tomography)
  protected EikonalModel eikonalModel;
  protected FwiModel fwiModel;

  public EikonalModel getEikonalModel() {
    return eikonalModel;
  }

  public void setEikonalModel(EikonalModel model) {
    eikonalModel = model;
    // Observers are told even when the new model is null. setFwiModel does the same.
    changeSupport.fire(this, model);
  }

  public FwiModel getFwiModel() {
    return fwiModel;
  }

  public void setFwiModel(FwiModel model) {
    fwiModel = model;
    changeSupport.fire(this, model);
  }

  public String getEikonalModelFolder() {
    return outputDirectory() + "eikonal" + File.separator;
  }

  public String getFwiModelFolder() {
    return outputDirectory() + "fwi" + File.separator;
  }

  public String getLayeredModelFolder() {
    return outputDirectory() + "layered" + File.separator;
  }

  public ArrayList<String> getLayeredModelNames() {
    ArrayList<String> names = new ArrayList<String>();
    // listFiles gives null for a missing folder, which yields an empty list. The names come back
    // sorted.
    File[] folders = new File(getLayeredModelFolder()).listFiles(File::isDirectory);
    if (folders != null) for (File f : folders) names.add(f.getName());
    Collections.sort(names);
    return names;
  }

  public DataTable3 getStationTable() {
    return firstTable;
  }

  public DataTable3 getTomographyTable() {
    return secondTable;
  }

  // static corrections (TravelTimeModel): the velocity of the near-surface zone above a layered model's first layer,
  // the replacement velocity of the settings (SettingsDialog2)
  public double getNearSurfaceVelocity() {
    return getReplacementVelocity();
  }

  // processing modules part 2: SequenceTask feeds the project's traces (the trace table, getTableSource) by its
  // "shot", "bin" or "inline"/"crossline" columns; the load option is on while a step loads
  public boolean loadOption = false;

  public boolean hasData() {
    return tableSource.getTable().getRowCount() > 0;
  }

  public boolean isBin2D() throws Exception {
    return tableSource.getTable().getColumnIndex("crossline") >= 0;
  }

  public void setLoadOption(boolean on) {
    loadOption = on;
  }

  // the shots of the trace table: one row for each value of its "shot" column, in order
  public DataTable3 getShotTable() throws Exception {
    DataTable table = tableSource.getTable();
    DataTable3 shots = new DataFactory();
    int column = shots.addColumn("shot", ColumnType.Int), key = table.getColumnIndex("shot");
    // shots flagged here are passed over (ImageExportPanel); none is by default
    shots.addColumn("skip", ColumnType.Bool);
    // TreeSet drops repeated shots and orders them ascending. Without a shot column the table
    // keeps its columns but has no rows.
    TreeSet<Integer> ids = new TreeSet<Integer>();
    for (int r = 0; key >= 0 && r < table.getRowCount(); r++) ids.add(table.getInt(r, key));
    for (int id : ids) shots.setInt(shots.addRow(), column, id);
    return shots;
  }

  public void loadShot(DataTable2 out, int shot, boolean samples) throws Exception {
    DataTable table = tableSource.getTable();
    int first = out.getRowCount();
    copyRows(out, 0, table.getRowCount(), table.getColumnIndex("shot"), shot, false);
    if (samples) readSamples(out, "header", first);
  }

  // the traces of one bin (kind 0: as recorded)
  public void loadBin(DataTable2 out, int bin, int kind, boolean samples) throws Exception {
    DataTable table = tableSource.getTable();
    int before = out.getRowCount();
    copyRows(out, 0, table.getRowCount(), table.getColumnIndex("bin"), bin, false);
    if (samples) readSamples(out, "header", before);
  }

  public void loadBin2D(DataTable2 out, int inline, int crossline, int kind, boolean samples) throws Exception {
    DataTable table = tableSource.getTable();
    int before = out.getRowCount();
    copyRows(out, 0, table.getRowCount(), table.getColumnIndex("inline"), inline, false);
    int column = out.getSchema().findColumn("header", "crossline");
    // Walks backward, so each removal leaves the rows still to be checked in place. Only the rows
    // this call added are filtered.
    for (int i = out.getRowCount() - 1; i >= before; i--)
      if (out.getRecord(i).getValues().getInt(column) != crossline) out.records.remove(i);
    if (samples) readSamples(out, "header", before);
  }

  // GridBuilder3: an empty grid of 50 x 50 square cells over the X, Y extent of the project's first table
  public Settings2 newGrid() throws Exception {
    double[] min = new double[2], max = new double[2];
    extentXY(getFirstTable(), min, max);
    // The larger extent sets one square cell size. A table with no rows makes max - min negative,
    // and the result is clamped to 0.
    double size = Math.max(0, Math.max(max[0] - min[0], max[1] - min[1]));
    // With 49 steps over the extent, 50 cells reach one cell beyond it. For example, an extent of
    // 980 gives cells of 20, covering 1000. The 1e-9 keeps the cell size above 0 when all points
    // coincide.
    return new Settings2(min[0], min[1], size / 49 + 1e-9, 50, 50);
  }

  // the least and greatest X and Y of the table's rows, as { x, y } in min and max
  protected static void extentXY(DataTable table, double[] min, double[] max) throws Exception {
    int[] column = { table.getColumnIndex("X"), table.getColumnIndex("Y") };
    Arrays.fill(min, Double.MAX_VALUE);
    // -Double.MAX_VALUE is the lowest double; Double.MIN_VALUE is the smallest positive one.
    Arrays.fill(max, -Double.MAX_VALUE);
    for (int r = 0; r < table.getRowCount(); r++)
      for (int k = 0; k < 2; k++) {
        min[k] = Math.min(min[k], table.getDouble(r, column[k]));
        max[k] = Math.max(max[k], table.getDouble(r, column[k]));
      }
  }

  // the moveout trends (TrendGridProcessor): cell limits for a high-resolution survey (off by default) and
  // the curves, written to trends.txt in the project's output folder
  public boolean highRes = false;
  protected ContourWriter contourWriter = new ContourWriter();

  public boolean isHighRes() {
    return highRes;
  }

  public ContourWriter getContourWriter() {
    return contourWriter;
  }

  public String getContourTarget() {
    return outputDirectory() + "trends.txt";
  }

  // the batch velocity sweep (BatchAnalysisTask) and the steps: the project's saved models, and a map grid over the
  // trace table's x, y extent in cells of gridStep, made anew for each run (the last one kept)
  protected ModelLibrary library = new ModelLibrary();
  protected Settings2 valueGrid;
  public double gridStep = 100;

  public ModelLibrary getLibrary() {
    return library;
  }

  public Settings2 getValueGrid() throws Exception {
    double[] min = new double[2], max = new double[2];
    extentXY(tableSource.getTable(), min, max);
    // Rounded, so the last node may fall short of or past the edge. For example, an X extent of
    // 1040 at step 100 gives 1 + 10 = 11 columns.
    int rows = 1 + (int) Math.round((max[1] - min[1]) / gridStep);
    int columns = 1 + (int) Math.round((max[0] - min[0]) / gridStep);
    valueGrid = new Settings2(min[0], min[1], gridStep, rows, columns);
    return valueGrid;
  }

  // the project's own folder (TableEditDialog's file table lives there) and whether it holds unsaved changes
  protected boolean modified = false;

  public String getProjectPath() {
    return getDataDirectory() + File.separator;
  }

  public void setModified(boolean modified) {
    this.modified = modified;
  }

  // the LWRS widget: a semblance request is answered at once
  public void post(LwrsRequest request) {
    Semblance.answer(request);
  }

  // corrections: the project's correction model (Corrector) in its statics folder, opened when first asked for,
  // and the named values (and their defaults) of its output columns
  protected Corrector corrector;
  public HashMap<String, Double> namedValues = new HashMap<String, Double>();
  public HashMap<String, Double> defaultValues = new HashMap<String, Double>();

  public Corrector getCorrector() throws Exception {
    // A new folder is made when the statics path changed.
    if (corrector == null || !corrector.getName().equals(AppContext2.getStaticsPath())) {
      new File(AppContext2.getStaticsPath()).mkdirs();
      // createNewFile leaves an existing levels.txt untouched.
      new File(AppContext2.getStaticsPath(), "levels.txt").createNewFile(); // a new project starts with no profiles
      // Reopened only when the statics path differs from that of the current model.
      corrector = new Corrector(AppContext2.getStaticsPath(), this);
    }
    return corrector;
  }

  public void setDefaultValue(String name, double value) {
    defaultValues.put(name, value);
  }

  public void setValue(String name, double value) {
    namedValues.put(name, value);
  }

  // the project's items and its catalog of named data (SettingsPanel3)
  protected Project project = new Project();
  protected Catalog catalog = new Catalog();

  public Project getProject() {
    return project;
  }

  public Catalog getCatalog() {
    return catalog;
  }

  // the view settings: how many model levels the region filter (StatusInfo) offers
  protected static AppSettings settings = new AppSettings();

  public static AppSettings getSettings() {
    return settings;
  }
}

