// Kind of velocity model ModelSetupDialog sets up
public enum ModelType {
	Layered, Eikonal3D, FWI3D
}
