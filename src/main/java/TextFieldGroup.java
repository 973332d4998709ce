// Owner of a TextFields entry (label, unit, prefix, suffix); nothing else names it.
public class TextFieldGroup {
}
