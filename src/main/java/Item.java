// The item a LabeledMenuItem2 stands for and a ValueListener receives; nothing else in the first commit names it.
public class Item {
}
