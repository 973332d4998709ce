/**
 * Abstract base whose enabled flag starts true and is cleared only by reset; subclasses supply
 * scale.
 */
public abstract class Toggleable {
    public static boolean trackEdits = false;
    protected boolean enabled = true;

    public static boolean globalFlag;

    public boolean isEnabled() {
        return enabled;
    }

    public abstract float scale(float value);

    public void reset() {
        enabled = false;
    }
}
