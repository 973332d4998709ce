// What changed, as the program's parts announce it on the EventBus.
public enum EventType {
  /**
   * Passed as the first argument of Listener.onEventFired.
   */
  ColumnsModified,
  MoveoutTrendModified,
  ProjectPolygonModified,
  TraceTableReloaded,
  UpdateBranchOptionChanged,
  FeatureSelected
}
