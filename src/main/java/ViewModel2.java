// Model of a ViewHolder node; nothing else names it.
public class ViewModel2 {
}
