import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JobCacheTest {
  @TempDir
  Path dir;
  DocumentCache cache;

  /** The work of a test job: reports the progress its header asks for, and what the cache shows meanwhile. */
  public static class HalfJob implements Key2 {
    static SessionSnapshot midway;
    static boolean staleWhileRunning;

    @Override
    public void run(Index header, Item2 job) throws Exception {
      job.setProgress(header.getDouble("progress", 0));
      SessionSnapshot mine = job.getSnapshot();
      midway = DocumentCache.getInstance().load(mine.getUuid());
      Validator validator = new Validator(mine.getName(), mine.getStartedAt(), mine.getUuid());
      validator.check();
      staleWhileRunning = validator.shouldRemove();
    }
  }

  @BeforeEach
  void freshCache() {
    DocumentCache.instance = null;
    cache = DocumentCache.getInstance();
    cache.setBaseDir(dir.toString());
  }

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

  @Test
  void launchedJobRunsAndItsSnapshotShowsProgressAndEnd() throws Exception {
    String id = newJob("sort", JobStatus.Created, 0);
    cache.launchTask(id, HalfJob.class.getName());
    SessionSnapshot end = cache.load(id);
    for (int i = 0; i < 100 && end.getState() != JobStatus.Finished; i++) {
      Thread.sleep(50);
      end = cache.load(id);
    }
    assertEquals(JobStatus.Working, HalfJob.midway.getState());
    assertEquals(0.5, HalfJob.midway.getProgress());
    assertFalse(HalfJob.staleWhileRunning);
    assertEquals(JobStatus.Finished, end.getState());
    assertTrue(end.isComplete());
    assertEquals(1.0, end.getProgress());
  }

  @Test
  void jobTableListsJobsAndRemovesAStaleOne() throws Exception {
    String done = newJob("done", JobStatus.Finished, 1);
    String stale = newJob("stale", JobStatus.Working, 0.3);
    JobTable[] jobs = new JobTable[1];
    SwingUtilities.invokeAndWait(() -> jobs[0] = new JobTable());
    assertEquals(2, jobs[0].table.getRowCount());
    int row = jobs[0].table.getValueAt(0, 0).equals("stale") ? 0 : 1;
    SwingUtilities.invokeAndWait(() -> {
      jobs[0].table.editCellAt(row, JobTable.STOP_COLUMN);
      ((JButton) jobs[0].table.getEditorComponent()).doClick();
    });
    assertEquals(1, jobs[0].table.getRowCount());
    assertEquals("done", jobs[0].table.getValueAt(0, 0));
    assertEquals(List.of(done), cache.listAll());
    assertFalse(new File(cache.getIndexPath(stale)).exists());
    assertFalse(new File(cache.getMetaPath(stale)).exists());
  }

  @Test
  void cacheSurvivesARestart() throws Exception {
    String id = newJob("stack", JobStatus.Working, 0.25);
    SessionSnapshot job = cache.load(id);
    job.setState(JobStatus.Failed);
    job.setError(new Exception("disk full"));
    SessionSnapshot.save(cache.getIndexPath(id), job);
    freshCache();
    assertEquals(List.of(id), cache.listAll());
    assertEquals(List.of(id), cache.search(JobStatus.Failed));
    SessionSnapshot again = cache.load(id);
    assertEquals("stack", again.getName());
    assertEquals(0.25, again.getProgress());
    assertEquals("disk full", again.getError().getMessage());
  }
}
