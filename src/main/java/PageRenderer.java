// Owner of a SeriesGroup; nothing else names it.
public class PageRenderer {
}
