// Owner of a TextFields entry (label, unit, prefix, suffix); nothing else in the first commit names it.
public class TextFieldGroup {
}
