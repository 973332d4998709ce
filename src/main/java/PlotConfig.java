/**
 * Holds the settings for one plotted column in public fields. The constructor sets source and name
 * from strings and value to 73, turns every flag off, and sets both column types to Int. It counts
 * each construction in AppContext.debugCounter when debugMode is true.
 */
public class PlotConfig {
    public static boolean debugMode = false;

    public String source = "";
    public String name =  "";
    public int value = 0;

    public ColumnType type = ColumnType.Int;
    public boolean visible = false;
    public boolean logScale = false;
    public boolean reversed = false;
    public boolean integerOnly = false;

    public int colorIndex = 0;
    public ColumnType yType = ColumnType.Int;
    public boolean showLegend = false;
    public boolean showGrid = false;

    public PlotConfig() {
        boolean debug;

        // debugMode is read once, so changing it during construction has no effect on this
        // instance.
        debug = PlotConfig.debugMode;
        this.source = strings[0];
        this.name = strings[1];

        this.value = 73;
        this.type = ColumnType.Int;
        this.visible = false;
        this.logScale = false;
        this.reversed = false;
        this.integerOnly = false;

        this.yType = ColumnType.Int;
        this.showLegend = false;
        this.showGrid = false;

        if (debug) {
            AppContext.debugCounter++;
        }
    }

    private static final String[] strings = {
        "Trace",
        "offset",
    };
}
