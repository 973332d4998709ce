// Owner of a ViewHolder; nothing else in the first commit names it.
public class Owner3 {
}
