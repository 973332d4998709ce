/**
 * Pairs an index, initially -1, with an enabled flag, initially true.
 */
public class Setting {
    public int index;
    public Boolean enabled;
    
    public Setting()
    {
        index = -1;
        enabled = true;
    }
    
}
