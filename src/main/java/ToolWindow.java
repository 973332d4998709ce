/*
 * The constructor asks for a file first. If the chooser is cancelled it returns before setting the
 * title, content or size, so no frame is shown.
 */
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

// The tool window: the trace format of a SEG-Y file the user picks.
public class ToolWindow extends JFrame {
	public ToolWindow() {
		try {
			JFileChooser chooser = new JFileChooser();
			if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) return;
			DataFile file = new DataFile();
			file.open(chooser.getSelectedFile().getPath());
			TraceFormat f = file.getFormat();
			setTitle(file.getName());
			// A valid file is listed by trace count and binary-header fields, and any other file
			// by a single notice.
			add(new JScrollPane(new JTextArea(file.isValid() ? "Traces: " + file.getRecordCount() + "\nSamples: " + f.sampleCount
				+ "\nInterval: " + f.sampleInterval + "\nFormat: " + f.formatCode + "\nByte order: " + f.byteOrder
				+ "\nTrace size: " + f.traceSize : "Not a SEG-Y file")));
			setSize(300, 200);
			setVisible(true);
		} catch (Exception e) { ErrorLog.log(e); }
	}
}
