// The open project: its stores, tables, models and views. One instance for the
// program, reached through getInstance().
public class AppContext {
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

  private static final AppContext instance = new AppContext();

  public static AppContext getInstance() {
    return instance;
  }

  // start
  protected String currentName = "";

  public void setCurrentName(String name) {
    currentName = name;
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
      try { polygon.load(polygonPath()); } catch (Exception e) { ErrorLog.log(e); }
    }
    return polygon;
  }

  public void commitPolygon() {
    new java.io.File(polygonPath()).getParentFile().mkdirs();
    getPolygon().save(polygonPath());
  }

  // project database: the store of the project named by setCurrentName, opened
  // when first asked for
  private DataStore2 dataStore;
  private String databaseName;

  public DataStore2 getDataStore() {
    try {
      if (dataStore == null || !currentName.equals(databaseName)) {
        if (dataStore != null) dataStore.close();
        databaseName = currentName;
        dataStore = ProviderFactory.createProvider(false, currentName);
      }
    } catch (Exception e) { ErrorLog.log(e); }
    return dataStore;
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
    if (AppContext2.getInstance().getFrame() != null) AppContext2.getInstance().getFrame().repaint();
  }

  // background tasks: the project's folder, its trace sets, and the trace records of the trace table
  // (getTableSource): one record a row, the row's values its "header" fields
  protected java.util.ArrayList<RecordInfo> recordInfos = new java.util.ArrayList<RecordInfo>();

  public java.util.ArrayList<RecordInfo> getRecords() {
    return recordInfos;
  }

  public String getDataDirectory() {
    return AppContext2.getBaseDir() + currentName;
  }

  public void loadRows(DataTable2 out, long first, int count, boolean samples) throws Exception {
    DataTable table = tableSource.getTable();
    copyRows(out, (int) first, (int) Math.min(first + count, (long) table.getRowCount()), -1, null, false);
  }

  // copies the trace table's rows from..to-1 into out as records, only those whose column `key` holds `id` when an id is given;
  // with `grouped` a column "group.name" becomes field name of its group, else every column is a field of "header"
  protected void copyRows(DataTable2 out, int from, int to, int key, Integer id, boolean grouped) throws Exception {
    DataTable table = tableSource.getTable();
    for (int c = 0; c < table.getColumnCount(); c++) {
      String name = table.getColumnName(c);
      int dot = grouped ? name.indexOf('.') : -1;
      out.getSchema().addColumn(dot < 0 ? "header" : name.substring(0, dot), name.substring(dot + 1), table.getColumnType(c));
    }
    for (int r = from; r < to; r++) {
      if (id != null && table.getInt(r, key) != id) continue;
      Row values = out.addRecord().getValues();
      for (int c = 0; c < table.getColumnCount(); c++)
        values.setDouble(c, table.getDouble(r, c));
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
  // trace records handed to the program (a line point's traces, the traces near a click): kept as its current traces
  protected DataTable2 traces = new DataTable2();
  protected int sampleCount = 1000;

  public void process(DataTable2 table, boolean notify, boolean repaint) {
    traces = table;
    if (notify) changeSupport.fire(this, table);
    if (repaint) refresh();
  }

  // samples per trace of the project's traces
  public int getSampleCount() {
    return sampleCount;
  }

  // lengths in feet rather than metres (InterpolationLayer's defaults)
  public boolean imperialUnits = false;

  public boolean isImperialUnits() {
    return imperialUnits;
  }

  // background tasks part 1 (h16): the project's folder that exports are written to
  public String outputDirectory() {
    return getDataDirectory() + java.io.File.separator;
  }

  // the records of one entry: the rows of the trace table (getTableSource) whose "id" is the entry's id, each
  // column "group.name" a field of its group ("header" without a group)
  public void loadRecords(DataTable2 out, int id, boolean samples) throws Exception {
    DataTable table = tableSource.getTable();
    int key = table.getColumnIndex("id");
    copyRows(out, 0, table.getRowCount(), key, id, true);
  }

  // the Help menu (h17): a request for a new project makes its folder under the base folder
  public void submit(Request request) {
    new java.io.File(AppContext2.getBaseDir() + request.params.values.get("name")).mkdirs();
  }

  // the processing menu (h17): the processing parameters, set from the dialog or reset to their defaults
  public Parameters parameters = new Parameters();

  public void setParameters(Parameters parameters) {
    this.parameters = parameters;
  }

  public void reset() {
    parameters = new Parameters();
  }

  // MainMenu (h18): a project is open; the menu's verbose switch
  public boolean toggleEnabled = false;

  public boolean isReady() {
    return currentName.length() > 0;
  }

  // the trace table loader (h19): the project's data change in one block, shown when it ends
  protected boolean updating = false;

  public void beginUpdate() {
    updating = true;
  }

  public void endUpdate() {
    updating = false;
    refresh();
  }

  // layer geometry groups (LayerTabPane)
  protected IndexMap<GroupInfo> primaryGroups = new IndexMap<GroupInfo>();
  protected IndexMap<GroupInfo> secondaryGroups = new IndexMap<GroupInfo>();

  public IndexMap<GroupInfo> getPrimary() {
    return primaryGroups;
  }

  public IndexMap<GroupInfo> getSecondary() {
    return secondaryGroups;
  }

  // layers of the project's model: the columns Depth1, Depth2, ... of the first table (at most 9)
  public int getLayerCount() {
    int n = 0;
    while (n < 9 && firstTable.hasColumn(ColumnNames.depthName(n + 1))) n++;
    return n;
  }
}
