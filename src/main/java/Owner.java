// Owner of a ChartBounds (an axis range); nothing else names it.
public class Owner {
}
