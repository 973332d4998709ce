// One layer of a new layered model as ItemEditorDialog defines it: its name, kind and the bounds of its velocity
// and thickness; the base item is the half-space below the others, so it has no thickness
public class DatasetItem {
	public ItemType type;
	public String name;
	public double minVelocity = 300, maxVelocity = 3000, minThickness = 0, maxThickness = 50;
	final Dataset owner;

	public DatasetItem(ItemType type, Dataset owner) {
		this.type = type;
		this.owner = owner;
		this.name = type.toString();
	}

	public boolean isValid() {
		if (name == null || name.trim().isEmpty()) return false;
		if (minVelocity <= 0 || minVelocity > maxVelocity) return false;
		// Thickness bounds are checked only for non-base items. Velocity must be above zero, while
		// thickness may start at zero.
		return type == ItemType.Base || (minThickness >= 0 && minThickness <= maxThickness);
	}
}
