import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

// Runs the tasks of an ItemRegistry one after the other and shows their progress (the TextWriter each
// task writes to). A failed task's message is shown when the run ends; after a task that ends well, the trace
// table it changed is saved with the project.
public class ProjectView implements TextWriter {
	protected ItemRegistry registry;
	protected JDialog window = new JDialog();
	protected JTextArea text = new JTextArea(20, 60);
	public boolean failed = false;

	public ProjectView(ItemRegistry registry) {
		this(registry, null);
	}

	public ProjectView(ItemRegistry registry, String name) {
		try {
			this.registry = registry;
			window.setTitle(name == null ? "Tasks" : name);
			window.getContentPane().setLayout(new BorderLayout());
			window.getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
			text.setEditable(false);
			window.pack();
			window.setLocationRelativeTo(null);
			window.setVisible(true);
			// run() is called from the constructor, so constructing a ProjectView blocks until
			// every task has finished; the dialog is disposed only after that.
			run();
			window.dispose();
		} catch (Exception e) { ErrorLog.log(e); }
	}

	protected void run() {
		String message = null;
		for (int i = 0; i < registry.getItemCount(); i++) {
			BaseTask task = registry.getItem(i);
			try {
				writeLabel(task.name);
				newLine();
				task.running = true;
				task.initialize();
				// A task counts as failed when execute returns false or it set failed itself; the
				// trace table is saved only when neither happened.
				if (!task.execute(this) || task.failed) {
					task.failed = true;
					writeError(task.errorMessage);
					// Each failure overwrites message, so the dialog after the loop shows only the
					// last failing task's message.
					message = task.errorMessage;
				} else
					AppContext.getInstance().saveTraceTable();
			} catch (Exception e) {
				ErrorLog.log(e);
				task.failed = true;
				message = e.toString();
			}
			// Reached even when the task threw, so running is always cleared and the task's
			// failure always reaches this view's failed flag.
			task.running = false;
			failed |= task.failed;
		}
		registry.notifyListeners();
		if (message != null)
			JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
	}

	@Override
	public void writeNumber(double value) { write(Double.toString(value)); }

	@Override
	public void writeText(String s) { write(s); }

	@Override
	public void writeLabel(String s) { write(s + " "); }

	@Override
	public void writeComment(String s) { write(s); }

	@Override
	public void writeError(String s) { write("Error: " + s + "\n"); System.err.println(s); }

	@Override
	public void newLine() { write("\n"); }

	protected void write(String s) {
		text.append(s);
		// Moving the caret to the end keeps the scroll pane on the newest output.
		text.setCaretPosition(text.getDocument().getLength());
	}
}
