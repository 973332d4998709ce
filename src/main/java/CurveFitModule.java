import javax.swing.JComponent;

// Hosts CurveFitPanel in the module chain: its settings panel is the fit page, and each run writes every
// trace's fitted value and corrected value from the surface fitted to the chosen table.
public class CurveFitModule extends AnalysisModule implements Observer {
  protected CurveFitPanel panel = null;
  protected DataTable2 output = null;

  public CurveFitModule() {
    name = "SurfaceFit";
    category = "Statics";
    description = "Corrects each trace by a surface fitted to a value of a project table at the trace's position";
  }

  @Override
  public String getTitle() {
    return "Surface fit correction";
  }

  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public JComponent buildPanel() throws Exception {
    // Built once and reused. Listening to it lets panel changes rerun the chain.
    if (panel == null) {
      panel = new CurveFitPanel();
      panel.getHandler().addListener(this);
    }
    return panel;
  }

  @Override
  protected void processData(DataTable2 input) throws Exception {
    output = input;
    // With no panel built, the input passes through as the output.
    if (panel != null) panel.applyFit(input, "Correction");
  }

  @Override
  public DataTable2 getOutput(int index) throws Exception {
    return index == 0 ? output : null;
  }

  // the fit page changed: run the chain again
  public void onChange(Object source, Object arg) {
    fireEvent(this, "Fit changed");
  }
}
