import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

// The content of the synthetic 2-D window (MainWindow): the host of the processing modules. It keeps
// a chain of modules over a trace table, shows each module's settings panel and the processed traces.
public class MainPanel extends JPanel implements EventHandler, Observer {
	protected DataSource chain = new DataSource();
	protected DataTable2 data = new DataTable2();
	// the samples of each trace as set, restored before each run of the chain
	protected ArrayList<float[]> original = new ArrayList<float[]>();
	protected DataTable2 result = null;
	// set while the chain runs: a module that fires from its commit (TrendOptionsPanel) does not start it again
	protected boolean running = false;
	protected MenuButton addButton = new MenuButton(chain, true, this);
	protected FormPanel2 settings = new FormPanel2(Orientation.Vertical, 4, null);
	protected Counter view = new Counter();

	public MainPanel() {
		super(new BorderLayout());
		try {
			JPanel side = new JPanel(new BorderLayout());
			side.add(addButton, BorderLayout.NORTH);
			side.add(new JScrollPane(settings), BorderLayout.CENTER);
			add(side, BorderLayout.WEST);
			add(view, BorderLayout.CENTER);
		} catch (Exception e) { ErrorLog.log(e); }
	}

	public void setData(DataTable2 data) {
		this.data = data;
		original.clear();
		for (int i = 0; i < data.getRowCount(); i++) {
			DataSeries series = data.getRecord(i).getSeries();
			// An empty table leaves original empty; the chain then processes the new data as it
			// is.
			float[] samples = new float[series.getSampleCount()];
			series.getSamples(samples);
			original.add(samples);
		}
		run();
	}

	// adds a module made from MenuButton's menu to the end of the chain and shows its settings
	@Override
	public void handle(AnalysisModule module) {
		try {
			module.observer = this;
			chain.getModules().add(module);
			// A module that is not available still joins the chain but gets no settings group.
			if (module.isAvailable()) settings.addGroup(Orientation.Vertical, 0, module.getTitle(), 4).addComponent(module.buildPanel(), 0);
			revalidate();
			run();
		} catch (Exception e) { ErrorLog.log(e); }
	}

	// a module's settings changed
	@Override
	public void onChange(Object source, Object arg) {
		if (!running) run();
	}

	// runs the chain over the traces its input module feeds, else over the traces as set, and shows the result (null when a module failed)
	public DataTable2 run() {
		// Reset first, so a run that throws returns null.
		result = null;
		running = true;
		try {
			for (AnalysisModule module : chain.getModules()) module.commit();
			result = chain.processInput();
			// Skipped when the input module produced a result; otherwise every trace gets its
			// samples as set back before processing, so the chain never runs on an earlier run's
			// output.
			for (int i = 0; result == null && i < original.size(); i++) data.getRecord(i).getSeries().setSamples(original.get(i), original.get(i).length);
			if (result == null) result = chain.process(data);
			view.setData(result);
		} catch (Exception e) { ErrorLog.log(e); }
		// Cleared outside the try, so a failing module does not leave running set and block later
		// runs from onChange.
		running = false;
		return result;
	}
}
