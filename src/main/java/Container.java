// Owner of a Sample (a range over an index, group and level); nothing else names it.
public class Container {
}
