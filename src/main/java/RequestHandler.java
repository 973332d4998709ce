/**
 * Single-method callback that acts on a session snapshot and an Index volume.
 */
public interface RequestHandler {
    void handle(SessionSnapshot session, Index volume);
}
