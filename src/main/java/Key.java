// The key under which a SettingsStore keeps the start-up state it hands to Launcher.
public class Key {
}
