/**
 * Drawing contract with three entry points onto a PaintTarget: at a pixel position, at a level, or
 * for the whole target.
 */
public interface Painter {
    void paintAt(PaintTarget target, int x, int y);
    void paintLevel(PaintTarget target, int level);
    void paint(PaintTarget target);
}
