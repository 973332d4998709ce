// The node a ValueListener2 is told of; nothing else names it.
public class ValueNode {
}
