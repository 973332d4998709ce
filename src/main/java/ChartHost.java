// Owner of a PlotSlot; nothing else in the first commit names it.
public class ChartHost {
}
