// Owner of a ParameterPanel; nothing else in the first commit names it.
public class OwnerPanel {
}
