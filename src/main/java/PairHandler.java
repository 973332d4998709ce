/**
 * Callback taking a set name and two session snapshots; usable as a lambda.
 */
public interface PairHandler
{
  void handle(String setName, SessionSnapshot first, SessionSnapshot second);
}
