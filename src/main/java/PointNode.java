// A corner of an RqTriple; nothing else in the first commit names it.
public class PointNode {
}
