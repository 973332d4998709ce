// Owner of a PlotSlot; nothing else names it.
public class ChartHost {
}
