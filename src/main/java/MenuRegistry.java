/*
 * Builds each module class named in classNames once, on the first getInstance(), by reflection
 * with its no-argument constructor. A class that cannot be found or built is logged and skipped.
 * Both queries scan these instances in classNames order.
 */
import java.util.ArrayList;

// Lists the processing module classes by their menu category.
public class MenuRegistry {
  protected static MenuRegistry instance = null;
  protected ArrayList<AnalysisModule> items = new ArrayList<AnalysisModule>();
  protected static final String[] classNames = { "GammaSettingsPanel", "DerivativeEffect", "SmoothingEffect", "CurveSettingsPanel", "PeakTroughOptions", "BandGainPanel", "SpectrumAverager", "SettingsPanelProcessor", "SequenceTask", "MultiFileSource", "SpectrumView", "FilterSettingsPanel", "SweepSimulation", "TrendOptionsPanel", "OptimalPointFinder", "CurveFitModule" };

  public static MenuRegistry getInstance() {
    if (instance == null) instance = new MenuRegistry();
    return instance;
  }

  protected MenuRegistry() {
    for (String className : classNames) {
      try {
        items.add((AnalysisModule) Class.forName(className).getDeclaredConstructor().newInstance());
      } catch (Exception e) { ErrorLog.log(e); }
    }
  }

  // every category (all) or those of wanted that have modules
  public ArrayList<String> listCategories(boolean all, ArrayList<String> wanted) {
    ArrayList<String> result = new ArrayList<String>();
    for (AnalysisModule item : items) {
      // Each category is listed once, in the order its first module appears. When all is false,
      // wanted must not be null.
      if (!result.contains(item.category) && (all || wanted.contains(item.category))) result.add(item.category);
    }
    return result;
  }

  public ArrayList<AnalysisModule> itemsIn(String category) {
    ArrayList<AnalysisModule> result = new ArrayList<AnalysisModule>();
    for (AnalysisModule item : items) {
      if (item.category.equals(category)) result.add(item);
    }
    return result;
  }
}
