// Plain static build mode (zero by default).
public class BuildInfo {
  public static int mode = 0;
}
