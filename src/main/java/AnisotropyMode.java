// Which velocity a layered model's first layer takes for static corrections: its own, or the fast or slow
// direction's column when the tables hold one
public enum AnisotropyMode {
	/**
	 * Declaration order fixes each ordinal; Normal is ordinal 0.
	 */
	Normal, AnisotropicFast, AnisotropicSlow
}
