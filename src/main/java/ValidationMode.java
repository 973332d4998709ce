// The kind of derived file a name is checked for; each kind has its own project folder (a Project: the working directory).
public enum ValidationMode { Statics, AVO, Velocity, Geometry, Residual, Project }
