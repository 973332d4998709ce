/**
 * Holds one program-wide integer flag, branchFlag, which starts at zero.
 */
public class AnalysisFlags {
  public static int branchFlag = 0;
}
