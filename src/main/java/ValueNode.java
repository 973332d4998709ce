// The node a ValueListener2 is told of; nothing else in the first commit names it.
public class ValueNode {
}
