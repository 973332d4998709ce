// The looks SettingsDialog lists: a look's place in the list, and the look a description names.
public class FsRegistry {
	public static int indexOf(Choice choice) {
		// The enum ordinal, so reordering Choice constants changes every index.
		return choice.ordinal();
	}

	public static Choice find(String description) {
		for (Choice choice : Choice.values())
			if (choice.Description.equals(description)) return choice;
		return null;
	}
}
