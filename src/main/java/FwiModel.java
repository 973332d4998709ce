// Full-waveform-inversion 3-D model: the grid, velocities and maps of an eikonal model, kept in the FWI models' folder
public class FwiModel extends EikonalModel {

	/**
	 * Every argument passes straight to EikonalModel.
	 */
	public FwiModel(double angle, double spacing, double depth, double step, boolean build, boolean allowWater, double waterVelocity) throws Exception {
		super(angle, spacing, depth, step, build, allowWater, waterVelocity);
	}

	/**
	 * The only difference from EikonalModel: models are kept in the FWI folder.
	 */
	@Override
	protected String getFolder() {
		return AppContext.getInstance().getFwiModelFolder();
	}
}
