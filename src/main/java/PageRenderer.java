// Owner of a SeriesGroup; nothing else in the first commit names it.
public class PageRenderer {
}
