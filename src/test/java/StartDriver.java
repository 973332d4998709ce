import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextField;

// Runs the program as its main does and gives the window the start opened.
public class StartDriver extends SwingDriver {
	static JFrame run() {
		// Cleared so a status from an earlier run isn't read as this one's.
		exitStatus = null;
		// The steps are started before this call, since the start dialog they drive opens inside
		// main.
		App.main(new String[0]);
		return App.getWindow().getFrame();
	}

	// imports the SEG-Y files as one survey (Import SEG-Y (header settings), each file added on the wizard's first
	// page, the other pages as they are) into the working directory and gives the main window opened on its project
	static MainFrame importSegy(File... files) {
		drive(on(ImportDialog2.class, click("Import SEG-Y (header settings)")), on(WizardDialog2.class, w -> {
			for (File file : files) {
				find(w, JTextField.class).get(0).setText(file.getPath());
				press(w, "Add");
			}
			// Nine presses of Next leave every later page as it is, then Finish.
			for (int page = 1; page < 10; page++) press(w, "Next >");
			press(w, "Finish");
		}));
		return (MainFrame) run();
	}

	// imports a GLI file of these lines (Import GLI) into the project of its name and gives the main window opened on it
	static MainFrame importGli(File gli, String... lines) throws Exception {
		// Writes one GLI record a line.
		Files.write(gli.toPath(), List.of(lines));
		drive(on(ImportDialog2.class, click("Import GLI")), onChooser(gli));
		return (MainFrame) run();
	}
}
