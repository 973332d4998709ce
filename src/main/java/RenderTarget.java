// The colours a shot image is drawn in (ImageExportPanel): the section layer attached takes the colour table's items
public class RenderTarget {
	protected ColorTablePanel table;

	public RenderTarget(ColorTablePanel table) {
		this.table = table;
	}

	public void attach(ColorBar layer) {
		// The model is read at attach time, so attach again after the table's model is replaced.
		layer.colors = table.model;
	}
}
