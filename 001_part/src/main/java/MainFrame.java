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
			bar.add(new javax.swing.JMenu("Jobs")).add("Job table").addActionListener(e -> AppContext2.getInstance().session().open(JobTable.class.getName(), "Jobs", "Background jobs", true));
			javax.swing.JMenu tables = bar.add(new javax.swing.JMenu("Tables"));
			tables.add("Import values by id").addActionListener(e -> new ImportDialog(LayerType.Geometry, "Primary"));
			tables.add("Impute values by key").addActionListener(e -> new ImputeDialog("Primary").showDialog());
			tables.add("Values from nearest points").addActionListener(e -> new CurveFitDialog("Primary").open());
			tables.add("Fill a column").addActionListener(e -> new ColumnFillDialog().open());
			tables.add("Replace missing values").addActionListener(e -> new ProjectSetupDialog());
			tables.add("Export columns").addActionListener(e -> new ExportDialog().open());
			javax.swing.JMenu tasks = bar.add(new javax.swing.JMenu("Tasks"));
			tasks.add("Reset scan column").addActionListener(e -> runTask(new ScanTask()));
			tasks.add("Count live traces per key").addActionListener(e -> runTask(new GridBuilder2()));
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

	public Desktop getDesktop() {
		return desktop;
	}
}
