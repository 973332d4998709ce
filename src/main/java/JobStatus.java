/** State of a background job, as kept in its SessionSnapshot file. */
public enum JobStatus {
  /**
   * JobManager compares these with != and reports any change of state.
   */
  Created, Working, Finished, Failed
}
