// Model of a ViewHolder node; nothing else in the first commit names it.
public class ViewModel2 {
}
