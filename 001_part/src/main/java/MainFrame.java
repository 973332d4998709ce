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
			new DatabaseMenu(bar);
			bar.add(new javax.swing.JMenu("Jobs")).add("Job table").addActionListener(e -> AppContext2.getInstance().session().open(JobTable.class.getName(), "Jobs", "Background jobs", true));
			bar.add(new WindowMenu(desktop));
			setJMenuBar(bar);
			setSize(1200, 900);
			setLocationRelativeTo(null);
			setDefaultCloseOperation(EXIT_ON_CLOSE);
		} catch (Exception e) { ErrorLog.log(e); }
	}

	public Desktop getDesktop() {
		return desktop;
	}
}
