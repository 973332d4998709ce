// Owner of a Sample2; nothing else in the first commit names it.
public class Model {
}
