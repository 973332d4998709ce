/**
 * A single static flag, false until some caller sets it.
 */
public class Toggles {
  public static boolean enabled = false;
}
