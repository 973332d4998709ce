/*
 * Exercises DocumentCache as a job store. Before each test the singleton is dropped and rebuilt
 * over a temporary folder. newJob writes a job's snapshot and a header index by UUID. launchTask
 * runs a job class named by string, and ended polls the cache until the snapshot leaves Created
 * and Working. HalfJob records what the cache shows while it runs into static fields the test
 * reads afterwards. The last test rebuilds the cache over the same folder to check that saved
 * state is read back.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JobCacheTest {
  @TempDir
  Path dir;
  DocumentCache cache;

  /** The work of a test job: reports the progress its header asks for, and what the cache shows meanwhile. */
  public static class HalfJob implements Key2 {
    /**
     * Static because the test launches the job only by class name and holds no reference to the
     * instance.
     */
    static SessionSnapshot midway;
    static boolean staleWhileRunning;

    @Override
    public void run(Index header, Item2 job) throws Exception {
      // Reads the 0.5 newJob put in the header, or 0 when the key is absent.
      job.setProgress(header.getDouble("progress", 0));
      SessionSnapshot mine = job.getSnapshot();
      // Loading by UUID during the run shows the stored snapshot; the test expects Working with
      // progress 0.5.
      midway = DocumentCache.getInstance().load(mine.getUuid());
      Validator validator = new Validator(mine.getName(), mine.getStartedAt(), mine.getUuid());
      validator.check();
      // The test expects a running job not to be marked for removal.
      staleWhileRunning = validator.shouldRemove();
    }
  }

  public static class BrokenJob implements Key2 {
    @Override
    public void run(Index header, Item2 job) throws Exception {
      // Progress is set before the throw; the test expects 0.1 kept and the message stored as the
      // job's error.
      job.setProgress(0.1);
      throw new Exception("no traces");
    }
  }

  @BeforeEach
  void freshCache() {
    // Clearing the singleton field makes getInstance build a new cache, which is then pointed at
    // the temporary folder.
    DocumentCache.instance = null;
    cache = DocumentCache.getInstance();
    cache.setBaseDir(dir.toString());
  }

  /**
   * Writes the snapshot to the index path and the header to the meta path, both keyed by the job's
   * UUID, and returns that UUID.
   */
  String newJob(String name, JobStatus state, double progress) throws Exception {
    SessionSnapshot job = new SessionSnapshot();
    job.setName(name);
    job.setState(state);
    job.setProgress(progress, new java.util.Date());
    SessionSnapshot.save(cache.getIndexPath(job.getUuid()), job);
    Index header = new Index();
    header.put("progress", 0.5);
    header.save(cache.getMetaPath(job.getUuid()));
    return job.getUuid();
  }

  SessionSnapshot ended(String id) throws Exception {
    SessionSnapshot end = cache.load(id);
    // At most 100 polls of 50 ms, about 5 s. A null snapshot also keeps polling. The last one
    // loaded is returned even if the job is still running.
    for (int i = 0; i < 100 && (end == null || end.getState() == JobStatus.Created || end.getState() == JobStatus.Working); i++) {
      Thread.sleep(50);
      end = cache.load(id);
    }
    return end;
  }

  @Test
  void launchedJobRunsAndItsSnapshotShowsProgressAndEnd() throws Exception {
    String id = newJob("sort", JobStatus.Created, 0);
    List<JobStatus> told = Collections.synchronizedList(new ArrayList<JobStatus>());
    // Records each new state reported for this job; only the last one is checked.
    cache.addListener(id, (name, was, now) -> told.add(now.getState()));
    cache.launchTask(id, HalfJob.class.getName());
    SessionSnapshot end = ended(id);
    cache.listAll();
    assertEquals(JobStatus.Working, HalfJob.midway.getState());
    assertEquals(0.5, HalfJob.midway.getProgress());
    assertFalse(HalfJob.staleWhileRunning);
    assertEquals(JobStatus.Finished, end.getState());
    assertTrue(end.isComplete());
    // The job set 0.5, yet the finished snapshot reports 1.0.
    assertEquals(1.0, end.getProgress());
    assertEquals(JobStatus.Finished, told.get(told.size() - 1));
  }

  @Test
  void failingJobEndsFailedWithItsErrorAndOnlyJobClassesLaunch() throws Exception {
    String id = newJob("broken", JobStatus.Created, 0);
    // String is not a job class, so launching it must throw.
    assertThrows(Exception.class, () -> cache.launchTask(id, String.class.getName()));
    cache.launchTask(id, BrokenJob.class.getName());
    SessionSnapshot end = ended(id);
    assertEquals(JobStatus.Failed, end.getState());
    assertEquals(0.1, end.getProgress());
    assertEquals("no traces", end.getError().getMessage());
  }

  @Test
  void cacheSurvivesARestart() throws Exception {
    String id = newJob("stack", JobStatus.Working, 0.25);
    SessionSnapshot job = cache.load(id);
    // The saved state is overwritten with Failed and an error, then stored over the index file.
    job.setState(JobStatus.Failed);
    job.setError(new Exception("disk full"));
    SessionSnapshot.save(cache.getIndexPath(id), job);
    // Rebuilding the cache over the same folder must find this job again from disk alone.
    freshCache();
    assertEquals(List.of(id), cache.listAll());
    assertEquals(List.of(id), cache.search(JobStatus.Failed));
    SessionSnapshot again = cache.load(id);
    assertEquals("stack", again.getName());
    assertEquals(0.25, again.getProgress());
    assertEquals("disk full", again.getError().getMessage());
  }
}
