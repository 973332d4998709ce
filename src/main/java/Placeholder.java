/**
 * Declares no members; only the implicit default constructor exists.
 */
public class Placeholder {
}
