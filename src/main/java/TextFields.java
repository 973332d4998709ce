/**
 * Keeps label, unit, prefix and suffix text for its owning TextFieldGroup.
 */
public class TextFields {
	String label;
	String unit;
	String prefix;
	String suffix;
	final TextFieldGroup owner;
	
	protected TextFields(TextFieldGroup pOwner) {
		owner=pOwner;
	}
}
