// Marker shapes of the field series drawn over the traces (VisualExternalNode).
public enum PointType {
  /**
   * The only constant, so any PointType value is FilledSquare or null.
   */
  FilledSquare
}
