// Owner type of ColorStyle, and the holder of GridModel's loop guard flag (off)
public class Panel {
	public static boolean flag = false;
}
