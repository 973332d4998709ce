import java.util.ArrayList;

// The chain of processing modules run, in order, over a trace table.
public class DataSource {
  protected ArrayList<AnalysisModule> modules = new ArrayList<AnalysisModule>();
  protected ArrayList<String> categories = new ArrayList<String>();

  public ArrayList<AnalysisModule> getModules() {
    return modules;
  }

  // the module categories this chain takes
  public ArrayList<String> getCategories() {
    return categories;
  }

  // runs each module over the output of the one before; returns the last output
  public DataTable2 process(DataTable2 data) throws Exception {
    for (AnalysisModule module : modules) {
      // Cleared before each run so an earlier failure does not stop this module.
      module.success = true;
      module.processData(data);
      if (!module.success) throw new Exception(module.errorMessage);
      // Output 0 of this module is the input of the next.
      data = module.getOutput(0);
    }
    return data;
  }

  // with an input module first, runs the chain over each block the input loads; returns the blocks' results as one
  // table, or null when the first module feeds no traces
  public DataTable2 processInput() throws Exception {
    // initialize must succeed before processNext is called.
    if (modules.isEmpty() || !modules.get(0).initialize()) return null;
    DataTable2 all = new DataTable2();
    while (modules.get(0).processNext()) {
      DataTable2 block = process(modules.get(0).getOutput());
      // The schema of the last block wins. If initialize succeeds but no block loads, an empty
      // table comes back, not null.
      all.schema = block.schema;
      all.records.addAll(block.records);
    }
    return all;
  }
}
