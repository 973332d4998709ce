// What a Painter paints on; nothing else names it.
public class PaintTarget {
}
