// Owner of a ParameterPanel; nothing else names it.
public class OwnerPanel {
}
