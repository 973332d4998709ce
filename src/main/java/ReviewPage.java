/*
 * Shows a read-only summary of the import settings in the shared context, and lets the inline and
 * crossline header words be edited. The summary is rebuilt from the context each time the page is
 * shown. Edits reach the schema entries only when storeValues commits the editors. The page never
 * blocks completion.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

// Wizard page: the settings of the import to check before Finish, with the byte and type of the inline
// and crossline numbers in the trace header (a ValueEditor row each).
public class ReviewPage extends JPanel implements ConfigPanel {
	protected AppContext3 context;
	protected JTextArea text = new JTextArea(20, 60);
	protected ArrayList<ValueEditor> editors = new ArrayList<ValueEditor>();

	public ReviewPage(AppContext3 context) {
		super(new BorderLayout());
		this.context = context;
		JPanel words = new JPanel(new GridLayout(0, 3, 4, 4));
		try {
			// Each key adds three cells to fill one row of the three-column grid. An exception on
			// one key skips the keys after it, so editors then holds only those bound so far.
			for (String key : new String[] { "Inline", "Crossline" }) {
				ValueEditor editor = new ValueEditor(this);
				editor.bind(context.schema.getEntry(key, "Number"));
				editors.add(editor);
				words.add(new JLabel(key + " byte"));
				words.add(editor.textField);
				words.add(editor.columnType);
			}
		} catch (Exception e) { ErrorLog.log(e); }
		text.setEditable(false);
		add(words, BorderLayout.NORTH);
		add(new JScrollPane(text), BorderLayout.CENTER);
	}

	@Override
	public void onShow() {
		// Rebuilt on every show, so it reflects settings changed on earlier pages. The inline
		// range appears only when clip is set, and the crossline range only when autoValue is set.
		text.setText("Name: " + context.name + "\nKind: " + context.kind + "\nOwner: " + context.owner
			+ "\nFiles: " + String.join(", ", context.files)
			+ "\nShift: " + context.offsetX + ", " + context.offsetY + "\nScale: " + context.scale
			+ (context.invert ? " (inverted)" : "")
			+ (context.clip ? "\nInlines: " + context.minValue + " .. " + context.maxValue : "")
			+ (context.autoValue ? "\nCrosslines: " + context.rangeMin + " .. " + context.rangeMax : ""));
	}

	@Override
	public boolean isComplete() {
		return true;
	}

	@Override
	public void storeValues() {
		// Writes each editor's value back to the schema entry it was bound to. Until this runs,
		// edits stay in the editors.
		for (ValueEditor editor : editors) editor.commit();
	}

	@Override
	public void refresh() {
	}

	@Override
	public ChangeSupport getHandler() {
		return null;
	}
}
