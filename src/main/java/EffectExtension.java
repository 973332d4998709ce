// Marks a module that works on each trace as an effect (the callers use no members).
public interface EffectExtension {
}
