/**
 * The work of a background job: a class named in the job's launch, created by
 * reflection. It reads its settings from the job's header and reports through the job.
 */
public interface Key2 {
  /**
   * Failures pass to the caller; settings come from the header.
   */
  void run(Index header, Item2 job) throws Exception;
}
