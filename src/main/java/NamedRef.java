/**
 * Pairs a name and a display label with the FieldSchema that owns them.
 */
public class NamedRef {
  public String name;
  public String label;
  final FieldSchema owner;
  
  public NamedRef(FieldSchema owner, String name, String label) {
    this.owner = owner;
    this.name = name;
    this.label = label;
  }
}
