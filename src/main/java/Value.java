// The value a Handler2 action carries; nothing else in the first commit names it.
public class Value {
}
