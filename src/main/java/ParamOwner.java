// Owner of a ParamSpec; nothing else in the first commit names it.
public class ParamOwner {
}
