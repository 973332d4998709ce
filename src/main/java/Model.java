// Owner of a Sample2; nothing else names it.
public class Model {
}
