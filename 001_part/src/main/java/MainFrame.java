import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;

// The project's main window: the menus over a desktop that holds the open views.
public class MainFrame extends JFrame {
	protected Desktop desktop = new Desktop();
	protected JMenuBar bar = new JMenuBar();
	protected boolean restored;

	public MainFrame(boolean restored) {
		try {
			this.restored = restored;
			setTitle(AppContext.getInstance().getCurrentName());
			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(new JScrollPane(desktop), BorderLayout.CENTER);
			new ToolMenu(bar);
			new ToolMenu2(bar);
			new HelpMenu(bar);
			new DisplayMenu(bar);
			new MainMenu2(bar);
			new MainMenu(bar);
			new DatabaseMenu(bar);
			bar.add(new javax.swing.JMenu("Jobs")).add("Job table").addActionListener(e -> AppContext2.getInstance().session().open(JobTable.class.getName(), "Jobs", "Background jobs", true));
			javax.swing.JMenu tables = bar.add(new javax.swing.JMenu("Tables"));
			tables.add("Import values by id").addActionListener(e -> new ImportDialog(LayerType.Geometry, "Primary"));
			tables.add("Impute values by key").addActionListener(e -> new ImputeDialog("Primary").showDialog());
			tables.add("Values from nearest points").addActionListener(e -> new CurveFitDialog("Primary").open());
			tables.add("Fill a column").addActionListener(e -> new ColumnFillDialog().open());
			tables.add("Replace missing values").addActionListener(e -> new ProjectSetupDialog());
			tables.add("Export columns").addActionListener(e -> new ExportDialog().open());
			tables.add("Add a column").addActionListener(e -> new PickDialog("Primary", this, "Add a column", AppContext.getInstance().getDataStore(), AppContext.getInstance().getFirstTable(), AppContext.getInstance().getSecondTable()));
			tables.add("Layer details").addActionListener(e -> { ContentFrame f = new ContentFrame(new LayerTabPane(AppContext.getInstance().getDataStore(), "Primary", LayerType.Geometry), "Primary"); desktop.add(f); f.setVisible(true); });
			javax.swing.JMenu tasks = bar.add(new javax.swing.JMenu("Tasks"));
			tasks.add("Reset scan column").addActionListener(e -> runTask(new ScanTask()));
			tasks.add("Count live traces per key").addActionListener(e -> runTask(new GridBuilder2()));
			tasks.add("Export contour model").addActionListener(e -> runTask(new ContourExport()));
			tasks.add("Export entries and records").addActionListener(e -> { TableExportTask t = new TableExportTask(); t.outputPath = AppContext.getInstance().outputDirectory() + "entries.txt"; runTask(t); });
			tasks.add("Export report").addActionListener(e -> { ReportExporter t = new ReportExporter(); t.title = javax.swing.JOptionPane.showInputDialog(this, "Field"); t.filePath = AppContext.getInstance().outputDirectory() + "report.txt"; if (t.title != null) runTask(t); });
			tasks.add("Import text grid").addActionListener(e -> { TextGridImporter t = new TextGridImporter(); javax.swing.JFileChooser c = new javax.swing.JFileChooser(); if (c.showOpenDialog(this) == javax.swing.JFileChooser.APPROVE_OPTION) { t.filePath = c.getSelectedFile().getPath(); runTask(t); } });
			tasks.add("Load trace table").addActionListener(e -> runTask(new TraceTableLoader()));
			tasks.add("Column from SQL expression").addActionListener(e -> { String x = javax.swing.JOptionPane.showInputDialog(this, "Column = SQL expression", SettingsStore2.getString("importExpression", "")); if (x != null) { SettingsStore2.putString("importExpression", x); runTask(new ImportTask()); } });
			tasks.add("Build grid tiles").addActionListener(e -> new ParameterDialog());
			// h15: the chart views (issue 10) fed the project's current traces, and the map rotation (issue 20)
			javax.swing.JMenu views = bar.add(new javax.swing.JMenu("Views"));
			views.add("Chart").addActionListener(e -> openView(Counter.class, "Chart", Counter::setData));
			views.add("Trace view").addActionListener(e -> openView(TraceView.class, "Trace view", TraceView::setData));
			views.add("Layer view").addActionListener(e -> openView(LayerView.class, "Layer view", LayerView::setData));
			views.add("Pick histogram").addActionListener(e -> openView(PickHistogramWidget.class, "Pick histogram", null));
			views.add("Spectrogram").addActionListener(e -> openView(SpectrumPanel.class, "Spectrogram", SpectrumPanel::setDataSource));
			views.add("Rotation").addActionListener(e -> { Projection p = AppContext.getInstance().getProjection(); new RotationDialog(p, p.getRotation() * 180 / Math.PI, p.getOriginX(), p.getOriginY()); });
			views.add("Profiles").addActionListener(e -> openView(ProfileView.class, "Profiles", null));
			views.add("Value histogram").addActionListener(e -> openView(ChartContext.class, "Value histogram", ChartContext::setData));
			bar.add(new WindowMenu(desktop));
			setJMenuBar(bar);
			setSize(1200, 900);
			setLocationRelativeTo(null);
			setDefaultCloseOperation(EXIT_ON_CLOSE);
		} catch (Exception e) { ErrorLog.log(e); }
	}

	// runs one background task as the program runs its tasks: in an ItemRegistry, through ProjectView
	public static ProjectView runTask(BaseTask task) {
		ItemRegistry registry = new ItemRegistry();
		registry.addItem(task);
		return new ProjectView(registry);
	}

	// opens a view through Session and hands it the project's current traces when the program holds some
	protected <T> void openView(Class<T> kind, String title, java.util.function.BiConsumer<T, DataTable2> feed) {
		AppContext2.getInstance().session().open(kind.getName(), title, title, true);
		DataTable2 traces = AppContext.getInstance().traces;
		javax.swing.JInternalFrame opened = desktop.getSelectedFrame();
		if (feed != null && traces.getRowCount() > 0 && opened instanceof ContentFrame && kind.isInstance(((ContentFrame) opened).getContent()))
			feed.accept(kind.cast(((ContentFrame) opened).getContent()), traces);
	}

	public Desktop getDesktop() {
		return desktop;
	}
}
