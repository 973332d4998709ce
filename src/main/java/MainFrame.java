import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;

// The project's main window: the menus over a desktop that holds the open views.
public class MainFrame extends JFrame {
	protected Desktop desktop = new Desktop();
	protected JMenuBar bar = new JMenuBar();
	protected boolean restored;

	public MainFrame(boolean restored) {
		// An exception here is logged, and the frame keeps whatever was built before it.
		try {
			this.restored = restored;
			setTitle(AppContext.getInstance().getCurrentName());
			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(new JScrollPane(desktop), BorderLayout.CENTER);
			// The menus added below with bar.add are appended in call order, after whatever these
			// constructors put on the bar.
			new ToolMenu(bar);
			new ToolMenu2(bar);
			new HelpMenu(bar);
			new DisplayMenu(bar);
			new MainMenu2(bar);
			new MainMenu(bar);
			new DatabaseMenu(bar);
			// JMenu.add(String) makes the item and returns it, so each listener is attached on the
			// same line.
			JMenu jobs = bar.add(new JMenu("Jobs"));
			jobs.add("Job table").addActionListener(e -> openJobTable());
			JMenu tables = bar.add(new JMenu("Tables"));
			tables.add("Import values by id").addActionListener(e -> importValuesById());
			tables.add("Impute values by key").addActionListener(e -> new ImputeDialog("Station").showDialog());
			tables.add("Values from nearest points").addActionListener(e -> new CurveFitDialog("Station").open());
			tables.add("Fill a column").addActionListener(e -> new ColumnFillDialog().open());
			tables.add("Replace missing values").addActionListener(e -> new ProjectSetupDialog());
			tables.add("Export columns").addActionListener(e -> new ExportDialog().open());
			tables.add("Add a column").addActionListener(e -> addColumn());
			tables.add("Velocity function").addActionListener(e -> openVelocityFunction());
			tables.add("Layer details").addActionListener(e -> openLayerDetails());
			tables.add("New dataset").addActionListener(e -> newDataset());
			tables.add("File paths").addActionListener(e -> new TableEditDialog());
			tables.add("Trace header entries").addActionListener(e -> new EntryEditorDialog().open());
			tables.add("Import boundary").addActionListener(e -> openImportBoundary());
			JMenu tasks = bar.add(new JMenu("Tasks"));
			tasks.add("Reset grid column").addActionListener(e -> runTask(new ScanTask()));
			tasks.add("Count live traces per key").addActionListener(e -> runTask(new GridBuilder2()));
			tasks.add("Export contour model").addActionListener(e -> runTask(new ContourExport()));
			tasks.add("Export entries and records").addActionListener(e -> exportEntries());
			tasks.add("Export report").addActionListener(e -> exportReport());
			tasks.add("Import text grid").addActionListener(e -> importTextGrid());
			tasks.add("Load trace table").addActionListener(e -> runTask(new TraceTableLoader()));
			tasks.add("Export shot images").addActionListener(e -> openImageExport());
			tasks.add("Moveout trends").addActionListener(e -> runTrends());
			tasks.add("Velocity sweep").addActionListener(e -> runVelocitySweep());
			tasks.add("Column from SQL expression").addActionListener(e -> addSqlColumn());
			tasks.add("Build grid tiles").addActionListener(e -> buildGridTiles());
			// the chart views fed the project's current traces, and the map rotation
			JMenu views = bar.add(new JMenu("Views"));
			// Each feed must accept the view's own type and a DataTable2; it is called only when
			// the opened view is of that type.
			views.add("Chart").addActionListener(e -> openView(Counter.class, "Chart", Counter::setData));
			views.add("Trace view").addActionListener(e -> openView(TraceView.class, "Trace view", TraceView::setData));
			views.add("Layer view").addActionListener(e -> openView(LayerView.class, "Layer view", LayerView::setData));
			views.add("Pick histogram")
				.addActionListener(e -> openView(PickHistogramWidget.class, "Pick histogram", PickHistogramWidget::countPicks));
			views.add("Spectrogram")
				.addActionListener(e -> openView(SpectrumPanel.class, "Spectrogram", SpectrumPanel::setDataSource));
			views.add("Rotation").addActionListener(e -> openRotation());
			// A null feed opens the view without handing it traces.
			views.add("Profiles").addActionListener(e -> openView(ProfileView.class, "Profiles", null));
			views.add("Series").addActionListener(e -> openSeries());
			views.add("Layer selection").addActionListener(e -> openLayerSelection());
			views.add("Lines and control points").addActionListener(e -> openLines());
			views.add("Trace cells").addActionListener(e -> openCells());
			views.add("Value histogram")
				.addActionListener(e -> openView(ChartContext.class, "Value histogram", ChartContext::setData));
			views.add("Image").addActionListener(e -> openImage());
			views.add("Marker style").addActionListener(e -> openMarkerStyle());
			// the calculation steps, each asks its parameters and runs in ProgressDialog on the trace table
			JMenu steps = bar.add(new JMenu("Steps"));
			// The order of the field labels is the index order the maker reads: field 0 is Column,
			// field 3 the full-weight flag.
			addStep(steps, "Count hits per cell", this::makeRangeCounter, null,
				"Column", "Minimum value", "Maximum value", "Full weight only (1 = yes)");
			addStep(steps, "Set a column where the value is in a range", this::makeRangeFilter, null,
				"Column", "New value", "Minimum value", "Maximum value");
			// The writer made by makeRowWriter is closed only by this end.
			addStep(steps, "Write grid rows", this::makeRowWriter, s -> ((RowWriter) s).out.close(),
				"Column", "File name");
			addStep(steps, "Edit a column by rule", this::makeRuleEvaluator, null,
				"Trigger column", "Edit column", "Edit where below", "Trigger from",
				"Rule on (Trace, Upper or Lower)", "Rule column", "Rule minimum", "Rule maximum");
			addStep(steps, "Remove outliers", this::makeOutlierRemover, null, "Column", "Radius");
			addStep(steps, "Grid a value into both tables", this::makeValueAdjuster,
				s -> ((ValueAdjuster) s).recalculate(), "Column", "Output field", "Largest value");
			// velocity models: set up and build an eikonal or FWI 3-D model, traces of the eikonal model
			JMenu models = bar.add(new JMenu("Models"));
			models.add("Eikonal 3-D model")
				.addActionListener(e -> new ModelSetupDialog(ModelType.Eikonal3D, VelocityMode.Linear).open());
			models.add("FWI 3-D model")
				.addActionListener(e -> new ModelSetupDialog(ModelType.FWI3D, VelocityMode.Linear).open());
			models.add("Eikonal model section traces").addActionListener(e -> writeSectionTraces());
			models.add("Static corrections").addActionListener(e -> openStaticCorrections());
			// the correction profiles of the project's statics, edited, checked, applied or restored
			models.add("Correction profiles").addActionListener(e -> new ProfileConfirmDialog(this));
			// the settings dialogs; a new geometry's columns are set next to it (SplitSettingsPanel)
			JMenu settings = bar.add(new JMenu("Settings"));
			settings.add("Look").addActionListener(e -> new SettingsDialog().showDialog());
			settings.add("Replacement velocity").addActionListener(e -> new SettingsDialog2().refresh());
			settings.add("New geometry").addActionListener(e -> openNewGeometry());
			settings.add("Save configuration").addActionListener(e -> new SaveDialog().open());
			// the data item and value range of the project (SettingsPanel3), kept in the project folder
			settings.add("Data item and range").addActionListener(e -> openDataItem());
			bar.add(new WindowMenu(desktop));
			setJMenuBar(bar);
			// The window is sized before centering, so setLocationRelativeTo(null) centers the
			// 1200 by 900 window on screen.
			setSize(1200, 900);
			setLocationRelativeTo(null);
			// Closing the main window ends the program.
			setDefaultCloseOperation(EXIT_ON_CLOSE);
		} catch (Exception e) { ErrorLog.log(e); }
	}

	// runs one background task as the program runs its tasks: in an ItemRegistry, through ProjectView
	public static ProjectView runTask(BaseTask task) {
		// Each task gets its own registry holding only it; the returned view carries the run's
		// failed flag.
		ItemRegistry registry = new ItemRegistry();
		registry.addItem(task);
		return new ProjectView(registry);
	}

	// a calculation step made from its parameters, and what follows its run
	interface StepMaker { CalcStep make(MultiFieldDialog d, DataTable t) throws Exception; }
	interface StepEnd { void done(CalcStep s) throws Exception; }

	// one Steps item: asks the fields, runs the step in ProgressDialog on the trace table, then its end
	protected void addStep(JMenu menu, String title, StepMaker maker, StepEnd end, String... fields) {
		menu.add(title).addActionListener(e -> {
			try {
				MultiFieldDialog d = new MultiFieldDialog(this, title, fields);
				d.displayDialog();
				// confirmed is read as soon as displayDialog returns; a cancelled dialog runs
				// nothing.
				if (!d.confirmed)
					return;
				// The table is fetched when the item is chosen, so the step works on the table
				// that is current then.
				CalcStep step = maker.make(d, AppContext.getInstance().getTableSource().getTable());
				new ProgressDialog(step, title);
				// The end runs only when making and running the step throw nothing; an exception
				// is logged and the end is skipped.
				if (end != null)
					end.done(step);
			} catch (Exception x) { ErrorLog.log(x); }
		});
	}

	// opens a view through Session and hands it the project's current traces when the program holds some
	protected <T> void openView(Class<T> kind, String title, BiConsumer<T, DataTable2> feed) {
		// The view fed is the desktop's selected frame after open; the ContentFrame and kind
		// checks skip feeding when that is some other frame.
		AppContext2.getInstance().session().open(kind.getName(), title, title, true);
		DataTable2 traces = AppContext.getInstance().traces;
		JInternalFrame opened = desktop.getSelectedFrame();
		// There is no feed when there is no feed function or the current traces have no rows.
		if (feed != null
				&& traces.getRowCount() > 0
				&& opened instanceof ContentFrame
				&& kind.isInstance(((ContentFrame) opened).getContent()))
			feed.accept(kind.cast(((ContentFrame) opened).getContent()), traces);
	}

	// shows a view in a frame on the desktop
	protected void showContent(JComponent content, String title) {
		ContentFrame f = new ContentFrame(content, title);
		desktop.add(f);
		f.setVisible(true);
	}

	// the background job table
	protected void openJobTable() {
		AppContext2.getInstance().session().open(JobTable.class.getName(), "Jobs", "Background jobs", true);
	}

	// a column computed over the project's two tables
	protected void addColumn() {
		new PickDialog("Station", this, "Add a column", AppContext.getInstance().getDataStore(),
			AppContext.getInstance().getFirstTable(), AppContext.getInstance().getSecondTable());
	}

	// a velocity function file chosen by the user, shown as a table
	protected void openVelocityFunction() {
		// A null path, from a cancelled chooser, opens nothing.
		String path = FileChooser.chooseOpenFile("Velocity function");
		if (path != null) {
			CurveTableModel m = new CurveTableModel();
			m.loadFromFile(path);
			showContent(new JScrollPane(new JTable(m)), new File(path).getName() + " " + m.status);
		}
	}

	// the details of a table of the project database (the station tables with their geometry), a tab each
	protected void openLayerDetails() {
		try {
			// Every name in the data store is offered; a null (cancelled) choice returns.
			Object name = chooseTable("Layer details", AppContext.getInstance().getDataStore().listNames().toArray());
			if (name == null)
				return;
			LayerTabPane p = new LayerTabPane(AppContext.getInstance().getDataStore(), (String) name, LayerType.Geometry);
			// Every tab gets its own TabButtonPanel as its tab component.
			for (int i = 0; i < p.getTabCount(); i++)
				p.setTabComponentAt(i, new TabButtonPanel(p));
			showContent(p, (String) name);
		} catch (Exception x) { ErrorLog.log(x); }
	}

	// asks which of the tables an item of the Tables menu works on, the Station table first
	protected Object chooseTable(String title, Object[] names) {
		// Returns the chosen name, or null when the dialog is cancelled; Station is the initial
		// choice.
		return JOptionPane.showInputDialog(this, "Table", title, JOptionPane.QUESTION_MESSAGE, null, names, "Station");
	}

	// the chosen station table's column gets the values of a table of the project database by id
	protected void importValuesById() {
		// Only the Station and Receiver tables are offered here.
		Object name = chooseTable("Import values by id", new String[] { "Station", "Receiver" });
		if (name != null)
			new ImportDialog(LayerType.Geometry, (String) name);
	}

	// a new dataset defined in its dialog, saved as a table of its name
	protected void newDataset() {
		ItemEditorDialog d = new ItemEditorDialog();
		d.showDialog();
		// The model is saved only when the dialog's result is true; a save failure is logged.
		try {
			if (d.getResult())
				d.model.save();
		} catch (Exception x) { ErrorLog.log(x); }
	}

	// a one-page wizard that chooses the model level bounding the import
	protected void openImportBoundary() {
		StatusInfo info = new StatusInfo();
		ComponentEntry page = new ComponentEntry(new ChoiceSelectorPanel(info), "Import boundary",
			"The model level that bounds the import");
		// WizardDialog2 takes an ArrayList, so the fixed List.of is copied into one.
		WizardDialog2 w = new WizardDialog2(new ArrayList<ComponentEntry>(List.of(page)), "Import boundary", 500, 300);
		w.showWizard();
		try {
			// A failure of the boundary import is shown to the user rather than logged.
			if (w.completed)
				new BoundaryGuard(info);
		} catch (Exception x) { JOptionPane.showMessageDialog(this, x.getMessage()); }
	}

	// the entries and records into entries.txt of the output folder
	protected void exportEntries() {
		TableExportTask t = new TableExportTask();
		// The file name is appended directly, so outputDirectory() has to end in a separator; the
		// same holds for report.txt, section.sgy and the row writer's file.
		t.outputPath = AppContext.getInstance().outputDirectory() + "entries.txt";
		runTask(t);
	}

	// asks the report's field and code range, then writes report.txt in the output folder
	protected void exportReport() {
		try {
			MultiFieldDialog d = new MultiFieldDialog(this, "Export report", "Field", "First code", "Last code");
			d.displayDialog();
			if (!d.confirmed)
				return;
			ReportExporter t = new ReportExporter();
			t.fieldName = d.getFieldText(0);
			// The code range is not set on t; it reaches the export only through these two
			// settings, which are stored before runTask.
			SettingsStore2.putInt("reportFirstCode", d.getFieldInt(1, 0, -99999, 99999));
			SettingsStore2.putInt("reportLastCode", d.getFieldInt(2, 0, -99999, 99999));
			t.filePath = AppContext.getInstance().outputDirectory() + "report.txt";
			runTask(t);
		} catch (Exception x) { ErrorLog.log(x); }
	}

	// a text grid file chosen by the user, imported in the background
	protected void importTextGrid() {
		TextGridImporter t = new TextGridImporter();
		// Cancelling the chooser leaves filePath null, and no task runs.
		t.filePath = FileChooser.chooseOpenFile("Import text grid");
		if (t.filePath != null)
			runTask(t);
	}

	// the velocity sweep over the project's traces; its grid goes to the file named in the dialog of the project's
	// sweeps folder (BatchAnalysisTask.updateOutputPath), a line a cell as Write grid rows writes: row, column, x, y
	// and the cell's velocity
	protected void runVelocitySweep() {
		try {
			MultiFieldDialog d = new MultiFieldDialog(this, "Velocity sweep", "File name");
			d.displayDialog();
			if (!d.confirmed)
				return;
			BatchAnalysisTask t = new BatchAnalysisTask();
			t.processor = new DataSource();
			t.fileName = d.getFieldText(0);
			t.updateOutputPath();
			// Nothing is written when the task reports failure; otherwise the grid is read from
			// t.source after the run.
			if (runTask(t).failed)
				return;
			// The folder is made only now; an existing folder is left as it is.
			new File(t.outputPath).getParentFile().mkdirs();
			// try-with-resources closes the file even if writing throws; PrintWriter empties an
			// existing file first.
			try (PrintWriter out = new PrintWriter(t.outputPath)) {
				// x and y are cut toward zero (12.9 gives 12, -12.9 gives -12); %.3f uses the
				// default locale's decimal separator.
				for (int r = 0; r < t.source.rowCount(); r++)
					for (int c = 0; c < t.source.columnCount(); c++)
						out.println(String.format("%d %d %d %d %.3f", r, c, (int) t.source.xAt(r, c), (int) t.source.yAt(r, c),
							t.source.values()[r][c]));
			}
		} catch (Exception x) { ErrorLog.log(x); }
	}

	// asks the trace table's column whose moveout is trended (kept as trend.layer), then runs the moveout trends
	protected void runTrends() {
		try {
			// The choices are the trace table's column names; the last column used is the initial
			// choice.
			Object layer = JOptionPane.showInputDialog(this, "Column", "Moveout trends", JOptionPane.QUESTION_MESSAGE, null,
				AppContext.getInstance().getTableSource().getTable().getColumnNames().toArray(),
				SettingsStore2.getString("trend.layer", ""));
			if (layer == null)
				return;
			// The column reaches the processor only through trend.layer, so it is stored before
			// runTask.
			SettingsStore2.putString("trend.layer", (String) layer);
			runTask(new TrendGridProcessor());
		} catch (Exception x) { ErrorLog.log(x); }
	}

	// the grid tiles go to the statics folder of the working directory, made first
	protected void buildGridTiles() {
		// mkdirs also makes missing parent folders; an existing folder is left as it is.
		new File(AppContext2.getStaticsPath()).mkdirs();
		new ParameterDialog();
	}

	// asks a column's SQL expression, keeps it and runs the import that computes the column
	protected void addSqlColumn() {
		String x = JOptionPane.showInputDialog(this, "Column = SQL expression",
			SettingsStore2.getString("importExpression", ""));
		// Only Cancel (null) stops here; an empty expression is stored and run like any other.
		if (x != null) {
			SettingsStore2.putString("importExpression", x);
			runTask(new ImportTask());
		}
	}

	// the shot image export beside what it draws with: the colour table and the fixed axis ranges
	protected void openImageExport() {
		ImageExportPanel p = new ImageExportPanel();
		p.stage = new ColorTablePanel();
		p.renderTarget = new RenderTarget(p.stage);
		p.horizontalRange = new FormPanel("Horizontal range", "Fixed");
		p.verticalRange = new FormPanel("Vertical range", "Fixed");
		p.processor = new DataSource();
		p.postProcessor = new PostProcessor();
		p.corrector = new Corrector2();
		p.dataSource = new DataSource2();
		p.signalChannel = new SignalChannel();
		p.shotSource = new ShotSource();
		// Listeners are attached and the status is refreshed only after every part of p is
		// assigned.
		p.attachListeners();
		p.refreshStatus();
		FormPanel2 side = new FormPanel2(Orientation.Vertical, 3, null);
		side.addComponent(p.horizontalRange, 0);
		side.addComponent(p.verticalRange, 4);
		side.addComponent(p.stage, 4);
		showContent(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, p, side), "Export shot images");
	}

	// the series settings and the map that shows the series they query, as two tabs
	protected void openSeries() {
		SeriesSettingsPanel settings = new SeriesSettingsPanel();
		MapPanel map = new MapPanel(true);
		TabPanel tabs = new TabPanel();
		tabs.addTab(ClearMode.ClearDead, settings, "Settings");
		tabs.addTab(ClearMode.ClearDead, map, "Map");
		// Every settings change clears the map's header, adds one fresh layer of the series and
		// then refreshes.
		settings.getHandler().addListener((source, arg) -> {
			map.getHeader().clear();
			map.getHeader().addLayer(settings.buildData(), 0);
			map.getHeader().refresh();
		});
		showContent(tabs, "Series");
	}

	// a right click on a map of the stations makes the traces whose midpoint lies near it (the 10000 nearest
	// within 100 map units, shortest offsets first: enough for a cell of the moveout trends) the project's current traces
	protected void selectTracesOnClick(MapPanel map) {
		ClickPositionListener click = new ClickPositionListener(MouseEvent.BUTTON3);
		// Each right click fills a new DataTable2 with at most 10000 points within 100 units.
		click.addListener((s, a) -> NearestPointFinder.selectNearestPoints(new DataTable2(), click.valueX, click.valueY,
			100, 10000));
		map.getHeader().addTool(click);
	}

	// the seismic lines in the project's "lines" folder and the session's control points on one map of its stations:
	// a left click selects a control point or adds one holding the samples of the current trace nearest it (a point
	// without samples is dropped at the next click), a right click removes the nearest
	protected void openLines() {
		MapPanel map = new MapPanel(true);
		PointInterpolator points = AppContext2.getInstance().session().getInterpolator();
		map.getHeader().addLayer(new FeatureLayer(AppContext2.projectFolder("lines")), 0);
		// the project's stations as the Layer selection map has them: the map spans the survey
		Dataset project = Dataset.create();
		map.getHeader().addLayer(project.getLayer(Dataset.SOURCE, "None"), 0);
		map.getHeader().addLayer(project.getLayer("Output", "None"), 0);
		map.getHeader().addLayer(points, 0);
		// button is a new variable on each pass, so each lambda keeps its own button.
		for (int button : new int[] { MouseEvent.BUTTON1, MouseEvent.BUTTON3 }) {
			ClickPositionListener click = new ClickPositionListener(button);
			click.addListener((s, a) -> {
				try {
					if (button == MouseEvent.BUTTON1) {
						// A point is filled only while it has no samples, so selecting an existing
						// point keeps its samples.
						if (points.selectOrAdd(click.pressX, click.pressY) && points.selected.sampleCount() < 1)
							points.selected.takeNearest(AppContext.getInstance().traces);
					} else
						points.removeNearest(click.pressX, click.pressY);
				} catch (Exception x) { ErrorLog.log(x); }
			});
			map.getHeader().addTool(click);
		}
		map.getHeader().refresh();
		showContent(map, "Lines and control points");
	}

	// the project's traces cached by position in 100 m cells of its "cells" folder (the current traces, when
	// there are some, replace what it held), the cells on a map: a left click makes the nearest cell's traces
	// the current traces
	protected void openCells() {
		try {
			new File(AppContext2.projectFolder("cells")).mkdirs();
			RouteBrowser cells = new RouteBrowser(AppContext2.projectFolder("cells"));
			// The cached cells are replaced only when there are current traces; otherwise the
			// folder's cells are shown as they stand.
			if (AppContext.getInstance().traces.getRowCount() > 0) {
				cells.reset(100, 1000);
				cells.ingest(AppContext.getInstance().traces);
				cells.refresh();
			}
			MapPanel map = new MapPanel(true);
			map.getHeader().addLayer(new MarkerSeries(cells), 0);
			ClickPositionListener click = new ClickPositionListener(MouseEvent.BUTTON1);
			// the cell's traces at the sample interval of the traces the cells were made of, or, where no traces are
			// current (cells of an earlier run), of the project's first SEG-Y copy
			DataTable2 made = AppContext.getInstance().traces;
			// The interval is fixed once, when the view opens, and reused for every click; with no
			// traces and no records it is 0.
			AxisRange axis = AppContext.getInstance().getRecords().isEmpty() ? null : AppContext.getInstance().getRecords().get(0).settings;
			// From the first record's axis, 0 to 4000 over 2001 samples gives (4000 - 0) / 2000 =
			// 2; a count of 1 divides by zero (Infinity or NaN).
			float interval = made.getRowCount() > 0 ? made.getRecord(0).getSeries().getSampleInterval()
				: axis == null ? 0 : (float) ((axis.getEnd() - axis.getStart()) / (axis.getCount() - 1));
			click.addListener((s, a) -> {
				DataTable2 traces = new DataTable2();
				// The current traces change only when a nearest cell is found.
				if (cells.selectNearest(click.valueX, click.valueY, traces)) {
					for (int r = 0; r < traces.getRowCount(); r++)
						traces.getRecord(r).getSeries().setSampleInterval(interval);
					AppContext.getInstance().process(traces, true, true);
				}
			});
			map.getHeader().addTool(click);
			map.getHeader().refresh();
			showContent(map, "Trace cells");
		} catch (Exception x) { ErrorLog.log(x); }
	}

	// the rotation and origin of the project's map projection
	protected void openRotation() {
		Projection p = AppContext.getInstance().getProjection();
		// The dialog gets degrees: a rotation of 0.5236 rad shows as 30.
		new RotationDialog(p, p.getRotation() * 180 / Math.PI, p.getOriginX(), p.getOriginY());
	}

	// the layers of the project on a map where a right click selects the nearest traces
	protected void openLayerSelection() {
		LayerSelectionPanel p = new LayerSelectionPanel(true, true);
		// The project source is set before the click tool is added to p.mapView.
		p.setProjectSource(Dataset.create());
		selectTracesOnClick(p.mapView);
		showContent(p, "Layer selection");
	}

	// an image file chosen by the user
	protected void openImage() {
		String path = FileChooser.chooseOpenFile("Image");
		if (path != null) {
			ImagePanel p = new ImagePanel();
			p.loadImage(path);
			showContent(p, new File(path).getName());
		}
	}

	// the marker's colour, size and value, handed to the project's colour settings as they change
	protected void openMarkerStyle() {
		ColorSettingsPanel p = new ColorSettingsPanel("Marker");
		// Each change passes a null colour while the default is checked.
		p.getChangeNotifier().addListener((s, a) -> AppContext.getInstance().colorSettings
			.setEntryStyle("Marker", p.isUseDefaultChecked() ? null : p.getColor(), p.getMarkerSize(1, 50), p.getValue()));
		showContent(p, "Marker style");
	}

	// Steps: counts the hits per cell of the project's value grid where a column's value lies in a range
	protected CalcStep makeRangeCounter(MultiFieldDialog d, DataTable t) throws Exception {
		// Only a flag of 1 selects full weight only; the column index is set after construction.
		RangeCounter r = new RangeCounter(new CounterHost(), d.getFieldDouble(1, 0, -1e9, 1e9),
			d.getFieldDouble(2, 0, -1e9, 1e9), d.getFieldInt(3, 1, 0, 1) == 1, AppContext.getInstance().getValueGrid());
		r.valueColumn = t.getColumnIndex(d.getFieldText(0));
		return r;
	}

	// Steps: sets a column to a new value where its value lies in a range
	protected CalcStep makeRangeFilter(MultiFieldDialog d, DataTable t) throws Exception {
		RangeFilter f = new RangeFilter();
		f.useRange = true;
		// The column tested and the column set are the same.
		f.targetColumn = f.valueColumn = t.getColumnIndex(d.getFieldText(0));
		// The value is stored as a float, so it is rounded to float precision.
		f.newValue = (float) d.getFieldDouble(1, -9999, -1e9, 1e9);
		f.rangeMin = d.getFieldDouble(2, 0, -1e9, 1e9);
		f.rangeMax = d.getFieldDouble(3, 0, -1e9, 1e9);
		return f;
	}

	// Steps: writes a column's grid rows to a file of the output folder
	protected CalcStep makeRowWriter(MultiFieldDialog d, DataTable t) throws Exception {
		String path = AppContext.getInstance().outputDirectory() + d.getFieldText(1);
		// FileWriter empties an existing file of that name; from here the writer is closed only by
		// this step's end in Steps.
		BufferedWriter out = new BufferedWriter(new FileWriter(path));
		return new RowWriter(null, t, out, d.getFieldText(0), false, true, false);
	}

	// Steps: edits a column by one rule where a trigger column lies below a value
	protected CalcStep makeRuleEvaluator(MultiFieldDialog d, DataTable t) throws Exception {
		RuleEvaluator r = new RuleEvaluator(t, d.getFieldText(0), d.getFieldText(1), false, 0, false,
			(float) d.getFieldDouble(2, 0, -1e9, 1e9), (float) d.getFieldDouble(3, 0, -1e9, 1e9));
		r.addEntry(d.getFieldText(4), d.getFieldText(5), d.getFieldDouble(6, -1e9, -1e9, 1e9),
			d.getFieldDouble(7, 1e9, -1e9, 1e9));
		return r;
	}

	// Steps: removes a column's values that deviate within a radius
	protected CalcStep makeOutlierRemover(MultiFieldDialog d, DataTable t) throws Exception {
		ThresholdRemover r = new ThresholdRemover(t, d.getFieldText(0));
		r.checkDeviation = true;
		r.radius = d.getFieldDouble(1, 100, 0, 1e9);
		return r;
	}

	// Steps: grids a column's values into both tables through the project's value grid
	protected CalcStep makeValueAdjuster(MultiFieldDialog d, DataTable t) throws Exception {
		return new ValueAdjuster(t, d.getFieldText(0), d.getFieldText(1), d.getFieldDouble(2, 1e9, -1e9, 1e9), 1,
			AppContext.getInstance().getValueGrid());
	}

	// the eikonal model's velocity traces into section.sgy of the output folder: from its top node down to its base
	// (origin), nz samples
	protected void writeSectionTraces() {
		EikonalModel m = AppContext.getInstance().getEikonalModel();
		if (m == null)
			return;
		SectionRenderer t = new SectionRenderer();
		// With origin 0, step 10 and nz 101, depthMin is -10 and depthStart is 1000.
		t.depthMin = m.getDepthOrigin() - m.getDepthStep();
		t.depthStep = m.getDepthStep();
		t.depthStart = m.getDepthOrigin() + (m.getNz() - 1) * m.getDepthStep();
		t.fromSlowness = true;
		t.label = AppContext.getInstance().outputDirectory() + "section.sgy";
		runTask(t);
	}

	// the static corrections' output column asked and checked in a wizard, then computed
	protected void openStaticCorrections() {
		TravelTimeModel m = new TravelTimeModel(Dataset.create());
		NameInputPanel name = new NameInputPanel(m);
		ValidatedTextPanel confirm = new ValidatedTextPanel(m);
		// the Check page confirms the name typed on the Output page
		confirm.nameField.setDocument(name.nameField.getDocument());
		confirm.nameField.getDocument().addDocumentListener(confirm);
		ComponentEntry output = new ComponentEntry(name, "Output", "The column the corrections go to");
		ComponentEntry check = new ComponentEntry(confirm, "Check", "Confirm the output column");
		WizardDialog2 w = new WizardDialog2(new ArrayList<ComponentEntry>(List.of(output, check)), "Static corrections",
			500, 300);
		w.showWizard();
		try {
			// Outputs are computed only when the wizard completes.
			if (w.completed)
				m.computeOutputs();
		} catch (Exception x) { ErrorLog.log(x); }
	}

	// a new geometry from three files, then its columns; the geometry folder of the working directory is made
	protected void openNewGeometry() {
		// The folder exists before the dialog opens.
		new File(AppContext2.getGeometryPath()).mkdirs();
		SettingsDialog3 d = new SettingsDialog3(this);
		d.showDialog();
		if (d.confirmed)
			setColumns(d.sessionName);
	}

	// the project's data item and value range, saved to item.properties of the project folder as they change
	protected void openDataItem() {
		Index p = new Index();
		String f = AppContext.getInstance().getProjectPath() + "item.properties";
		try {
			// A failed load is logged, and the panel opens with whatever p holds.
			p.load(f);
		} catch (Exception x) { ErrorLog.log(x); }
		SettingsPanel3 s = new SettingsPanel3(2, null, p);
		// Every change saves p to f.
		s.getNotifier().addListener((o, a) -> p.save(f));
		showContent(s, "Data item and range");
	}

	// the columns of a geometry's three files, checked and saved when the dialog that shows them closes
	protected void setColumns(String geometry) {
		try {
			Preferences2 store = new Preferences2(geometry);
			// showMessageDialog blocks, so store.save runs after the dialog closes, however it is
			// closed.
			JOptionPane.showMessageDialog(this, new SplitSettingsPanel(store), geometry, JOptionPane.PLAIN_MESSAGE);
			store.save();
		} catch (Exception e) { ErrorLog.log(e); }
	}

	public Desktop getDesktop() {
		return desktop;
	}
}
