// An iterative solver: its start value, tolerance and iteration limit are its SolverConfig.
public class Solver
{
	/**
	 * Made with this solver and final, so each solver keeps its one config.
	 */
	public final SolverConfig config = new SolverConfig(this);
}
