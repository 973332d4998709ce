// Between a ModeType and its place and description in SettingsDialog2's choice.
public class Converter {
	public static int convert(ModeType mode) {
		// The place equals the enum order.
		return mode.ordinal();
	}

	public static ModeType convert(String description) {
		for (ModeType mode : ModeType.values())
			if (mode.Description.equals(description)) return mode;
		// Unmatched descriptions yield Constant, never null.
		return ModeType.Constant;
	}
}
