// The value a Handler2 action carries; nothing else names it.
public class Value {
}
