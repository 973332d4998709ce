/**
 * Three public boolean flags, starting enabled, not selected and not dirty.
 */
public class ViewFlags {
	public boolean enabled=true;
	public boolean selected=false;
	public boolean dirty=false;
}
