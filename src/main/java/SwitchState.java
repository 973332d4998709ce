// Whether a key binding (KeyBinding) holds for the key alone, with shift or with ctrl: off or on.
public enum SwitchState { Off, On }
