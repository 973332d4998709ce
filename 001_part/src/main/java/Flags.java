// Map layers of the project by name, and the plain static flags some loops read (off)
public class Flags {
	public static boolean breakFlag = false;
	public static int mode = 0;

	// point layer of the project's first table at its X, Y columns, coloured by the named column
	public static Layer createLayer(String name) {
		Layer layer = new Layer();
		try {
			layer.setTable(AppContext.getInstance().getFirstTable());
			layer.setTitle(name);
			layer.setXField("X");
			layer.setYField("Y");
			layer.setFieldValue(name);
			layer.autoColor = true;
		} catch (Exception e) {
			ErrorLog.log(e);
		}
		return layer;
	}

	// whether the project's first and/or second table has the column
	public static boolean exists(String column, boolean first, boolean second) {
		AppContext app = AppContext.getInstance();
		return (first && app.getFirstTable().hasColumn(column)) || (second && app.getSecondTable().hasColumn(column));
	}

	// rotation of the project's grid
	public static double getAngle() {
		return AppContext.getInstance().getProjection().getRotation();
	}
}
