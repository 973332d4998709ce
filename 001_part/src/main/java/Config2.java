/** Settings of the layered-model computations; loopGuard is the loop stop flag, off by default. */
public class Config2
{
	public static int loopGuard = 0;
}
