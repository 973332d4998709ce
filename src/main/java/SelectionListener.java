/**
 * Callbacks for a NumericTextField's selection changes and focus changes.
 */
public interface SelectionListener {
    void onSelectionChanged(NumericTextField field, boolean forced);
    void onFocusChanged(NumericTextField field, boolean focused);
}
