// What a Painter paints on; nothing else in the first commit names it.
public class PaintTarget {
}
