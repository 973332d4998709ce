// Owner of a ViewHolder; nothing else names it.
public class Owner3 {
}
