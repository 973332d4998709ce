// Owner of a RowControls row; nothing else names it.
public class Owner2 {
}
