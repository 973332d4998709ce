import javax.swing.JComponent;

// The base of the processing modules: a module takes a trace table, changes its traces as its
// settings say and hands the result on; the host (MainPanel) keeps a chain of them.
public abstract class AnalysisModule {
  // the settings key, description and menu category of the module
  public String name = "";
  public String description = "";
  public String category = "";
  public boolean enabled = false;
  // set false by processData when a run fails, with the reason
  public boolean success = true;
  // the settings panel may be resized
  public boolean resizable = false;
  public String errorMessage = null;
  // hears of settings changes (the host reruns the chain)
  public Observer observer = null;

  public String getTitle() {
    return name;
  }

  // true when the module has a settings panel
  public boolean isAvailable() {
    // Defaults to false, so a module shows no settings panel unless a subclass overrides this and
    // buildPanel.
    return false;
  }

  public JComponent buildPanel() throws Exception {
    return null;
  }

  // stores the settings shown in the panel
  public void commit() {
  }

  protected abstract void processData(DataTable2 input) throws Exception;

  public DataTable2 getOutput(int index) throws Exception {
    // By default there is no indexed output, so callers must accept null here.
    return null;
  }

  // an input module feeds traces of its own: initialize() prepares the feed (false: no feed), each processNext()
  // loads the next block into getOutput() (false at the end); status and getProgress() tell how far it is
  public String status = "";

  public boolean initialize() {
    return false;
  }

  public boolean processNext() {
    return false;
  }

  public DataTable2 getOutput() {
    return null;
  }

  public double getProgress() {
    return 0;
  }

  protected void fireEvent(Object source, String what) {
    try {
      // A null observer is skipped. Exceptions from the observer are logged here and never reach
      // the module.
      if (observer != null) observer.onChange(source, what);
    } catch (Exception e) { ErrorLog.log(e); }
  }
}
