// Receives an item together with a text
public interface ValueListener {
  public void onValue(Item item, String valueDescription);
    /**
     * Both callbacks have no default body, so every implementer must supply both.
     */
    void onChange(String fieldName, Object value);
}
