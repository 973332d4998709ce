// The item a LabeledMenuItem2 stands for and a ValueListener receives; nothing else names it.
public class Item {
}
