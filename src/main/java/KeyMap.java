// The owner of the key bindings (KeyBinding): the keyboard map of the program.
public class KeyMap {
}
