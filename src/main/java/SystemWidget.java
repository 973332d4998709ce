import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

// The Display menu's system widget: the Java runtime, the operating system and the memory the program has.
public class SystemWidget extends JPanel {
	public SystemWidget() {
		super(new BorderLayout());
		Runtime runtime = Runtime.getRuntime();
		// Used heap is total minus free. Integer division by 1048576 truncates to whole MB, so
		// 268435456 minus 104857600 bytes shows as 156.
		JTextArea text = new JTextArea("Java " + System.getProperty("java.version") + "\n"
			+ System.getProperty("os.name") + " " + System.getProperty("os.version") + "\n"
			+ "Processors: " + runtime.availableProcessors() + "\n"
			+ "Memory: " + (runtime.totalMemory() - runtime.freeMemory()) / 1048576 + " of " + runtime.maxMemory() / 1048576 + " MB");
		text.setEditable(false);
		add(new JScrollPane(text), BorderLayout.CENTER);
	}
}
