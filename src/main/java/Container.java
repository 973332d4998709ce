// Owner of a Sample (002: a range over an index, group and level); nothing else in the first commit names it.
public class Container {
}
