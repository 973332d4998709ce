/*
 * Holds one key binding: the key code, the text shown for the key, and a SwitchState each for the
 * plain, shift and ctrl cases, tied to its owning key map. The constructor fills these in and logs
 * failures instead of throwing them.
 */
import java.awt.event.KeyEvent;

public class KeyBinding {
    public int keyCode = KeyEvent.VK_0;
    public SwitchState plainState = SwitchState.Off;
    public SwitchState shiftState = SwitchState.Off;
    public SwitchState ctrlState = SwitchState.Off;
    public String keyText = "";
    final KeyMap owner;
    private static final String[] STRINGS;

    public KeyBinding(KeyMap listener, int keyCode, String description, SwitchState plainState, SwitchState shiftState, SwitchState ctrlState) {
        this.owner = listener;
        try {
            this.keyCode = keyCode;
            this.keyText = description;

            // A null description falls back to the key name from KeyEvent.getKeyText.
            if (this.keyText == null) {
                this.keyText = KeyEvent.getKeyText(keyCode);
            }
            // These punctuation checks run after that fallback. For comma, period, semicolon and
            // slash they therefore replace a caller-given description as well.
            try {
                if (keyCode == KeyEvent.VK_COMMA) {
                    this.keyText = STRINGS[1];
                }
            }
            catch (Exception exc) {
                throw exc;
            }
            try {
                if (keyCode == KeyEvent.VK_PERIOD) {
                    this.keyText = STRINGS[0];
                }
            }
            catch (Exception exc) {
                throw exc;
            }
            try {
                if (keyCode == KeyEvent.VK_SEMICOLON) {
                    this.keyText = ";";
                }
            }
            catch (Exception exc) {
                throw exc;
            }
            try {
                if (keyCode == KeyEvent.VK_SLASH) {
                    this.keyText = "/";
                }
            }
            catch (Exception exc) {
                throw exc;
            }

            // The states are set last. If an earlier step throws, the error is only logged and the
            // states keep their Off defaults.
            this.plainState = plainState;
            this.shiftState = shiftState;
            this.ctrlState = ctrlState;
        }
        catch (Exception exc) {
            ErrorLog.log(exc);
        }
    }

    // XOR-decodes the string table with a five-value key
    static {
        // Entry 1 is used for the comma key and entry 0 for the period key.
        String[] table = {"9", ";"};
        for (int i = 0; i < table.length; i++) {
            char[] chars = table[i].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                int key;
                switch (k % 5) {
                    case 0:
                        key = 23;
                        break;
                    case 1:
                        key = 73;
                        break;
                    case 2:
                        key = 36;
                        break;
                    case 3:
                        key = 42;
                        break;
                    default:
                        key = 63;
                        break;
                }
                chars[k] = (char) (chars[k] ^ key);
            }
            table[i] = new String(chars).intern();
        }
        STRINGS = table;
    }
}
