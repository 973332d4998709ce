// Owner of a RowControls row; nothing else in the first commit names it.
public class Owner2 {
}
