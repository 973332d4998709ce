// How a layer of the layered model takes its velocity (ChoiceRow): one value for the whole layer, or varying along the line
public enum ChoiceType {
	/**
	 * Listed in the combo box in this order and matched by identity.
	 */
	Constant, Variable
}
