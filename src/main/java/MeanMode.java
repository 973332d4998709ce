// What TravelTimeModel does with the mean of the static corrections: keep it, remove it, or tie it to another column's
public enum MeanMode {
	/**
	 * None keeps the mean; ZeroMean removes it; TieToAnother ties it to another column's mean.
	 */
	None, ZeroMean, TieToAnother
}
