/**
 * Table scroll pane whose model is bound to itself, first two columns sized 400 and 800.
 */
public class WidthTable extends TableScrollPane {

    public WidthTable() {
        try {
            table.setModel(
                new TableModel(this));
            setColumnWidth(0,400);
            setColumnWidth(1,800);
        } catch (Exception err) {
            ErrorLog.report(err);
        }
    }

}
