public interface ValueListener {
    void onChange(String fieldName, Object value);
}
