// Owner of a ParamSpec; nothing else names it.
public class ParamOwner {
}
