// The choice made in the start dialog (ImportDialog2), read by Launcher.
public enum DialogResult {
	/**
	 * One constant for each way the start dialog can end.
	 */
	Cancel, OpenProject, Synthetic2D, Merge, ImportSegy, ImportSegyExp, ImportMarine2D, ImportGLI, ImportSei2D, ImportMultiple
}
