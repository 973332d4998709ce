public interface Listener {
    void onAdded(Object o);

    void onRemoved(Object o);
}
