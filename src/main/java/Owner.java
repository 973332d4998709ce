// Owner of a ChartBounds (an axis range); nothing else in the first commit names it.
public class Owner {
}
