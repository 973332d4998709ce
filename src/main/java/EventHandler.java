/**
 * Callback contract with one method that receives an AnalysisModule to act on.
 */
public interface EventHandler
{
  void handle(AnalysisModule module);


}
