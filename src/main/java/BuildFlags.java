/**
 * A single global switch, trackInstances, that is off unless code sets it.
 */
public class BuildFlags {
  public static boolean trackInstances = false;
}
