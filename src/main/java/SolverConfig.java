/**
 * Solver settings defaulting to start 0, tolerance 1e-7 (10.0e-8) and 3000 iterations.
 */
public class SolverConfig
{
  public double start;
  public double tolerance;
  public double maxIterations;
  final Solver owner;


  protected SolverConfig(Solver owner)
  {
    this.owner = owner;
    start = 0.0;
    tolerance = 10.0e-8;
    maxIterations = 3000.0;
  }


}
