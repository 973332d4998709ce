/**
 * Exposes an item's title, description, key and whether it is active.
 */
public interface Labelled {
  public String getTitle();
  public String getDescription2();
  public String getKey();
  public boolean isActive();
}
