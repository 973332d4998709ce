// The project's saved point models (PointInterpolator.save) by name: each in the file <name>.xml of the project's folder.
public class ModelLibrary {
	// the model saved under name, or null when there is none
	public PointInterpolator find(String name) {
		String path = FileUtil.combine(AppContext.getInstance().getDataDirectory(), name + ".xml");
		// Returns null both for a null name and for a name with no saved file.
		if (name == null || !FileUtil.exists(path)) return null;
		PointInterpolator model = new PointInterpolator();
		model.load(path);
		return model;
	}
}
