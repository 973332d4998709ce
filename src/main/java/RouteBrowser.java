import java.io.File;
import java.util.ArrayList;

public class RouteBrowser {
    protected String directory;
    protected double cellSize;
    protected double maxDistance;

    public double minValue = 0;
    public double maxValue = 20000;

    protected int bucketCount = 10;
    protected int bucketSize = 10;
    protected int sampleCount = 200;

    protected boolean needsInit = true;

    protected ArrayList<PageCache> items = new ArrayList<PageCache>();

    public PageCache current = null;

    public double currentX;
    public double currentY;

    public int currentIndex = 0;

    public RouteBrowser(String directory) {
        try {
            this.directory = directory;
            reload();
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    public int size() {
        try {
            return this.items.size();
        } catch (Exception ex) {
            ErrorLog.log(ex);
            return 0;
        }
    }

    public double getX(int index) {
        try {
            return items.get(index).offsetX;
        } catch (Exception ex) {
            ErrorLog.log(ex);
            return 0;
        }
    }

    public double getY(int index) {
        try {
            return items.get(index).offsetY;
        } catch (Exception ex) {
            ErrorLog.log(ex);
            return 0;
        }
    }

    public boolean hasItems() {
        return this.items.size() >= 1;
    }

    public boolean selectNearest(double x, double y, DataTable2 dataset) {
        try {
            dataset.setModified(false);

            this.current = null;
            if (this.items.size() < 1) return false;

            double smallest = 1e+40;
            PageCache nearest = null;
            this.currentIndex = 0;

            for (int i = 0; i < this.items.size(); i++) {
                PageCache route = this.items.get(i);
                double xOff = route.offsetX - x;
                double yOff = route.offsetY - y;

                double dist2 = xOff * xOff + yOff * yOff;

                if (dist2 < smallest) {
                    smallest = dist2;
                    nearest = route;
                    this.currentIndex = i;
                }
            }

            String name = formatItemName(nearest.row, nearest.col);

            current = new PageCache(this, name, true);
            current.render(dataset);
            currentX = current.offsetX;
            currentY = current.offsetY;

            return true;
        } catch (Exception ex) {
            ErrorLog.log(ex);
            current = null;
            return false;
        }
    }

    public void selectNext(DataTable2 dataset) {
        try {
            dataset.setModified(false);

            this.current = null;
            if (this.items.size() < 1) return;

            this.currentIndex++;
            if (this.currentIndex >= this.items.size()) this.currentIndex = 0;

            PageCache route = this.items.get(this.currentIndex);

            String name = formatItemName(route.row, route.col);
            current = new PageCache(this, name, true);
            current.render(dataset);
            currentX = current.offsetX;
            currentY = current.offsetY;
        } catch (Exception ex) {
            ErrorLog.log(ex);
            current = null;
        }
    }

    public void selectPrevious(DataTable2 dataset) {
        try {
            dataset.setModified(false);

            this.current = null;
            if (this.items.size() < 1) return;

            this.currentIndex--;
            if (this.currentIndex < 0) this.currentIndex = this.items.size() - 1;

            PageCache route = this.items.get(this.currentIndex);
            String name = formatItemName(route.row, route.col);
            current = new PageCache(this, name, true);
            current.render(dataset);
            currentX = current.offsetX;
            currentY = current.offsetY;
        } catch (Exception ex) {
            ErrorLog.log(ex);
            current = null;
        }
    }

    public void reload() {
        try {
            this.items.clear();

            File folder = new File(this.directory);
            File[] listOfFiles = folder.listFiles();

            for (int i = 0; i < listOfFiles.length; i++) {
                String itemFullName = listOfFiles[i].getAbsolutePath();

                try {
                    if (listOfFiles[i].isFile() && itemFullName.endsWith(lookupStrings[0])) {
                        PageCache item = new PageCache(this, itemFullName, false);

                        try {
                            if (!item.valid) {
                                listOfFiles[i].delete();
                            } else {
                                this.items.add(item);
                            }
                        } catch (Exception ex) {
                            throw ex;
                        }
                    }
                } catch (Exception ex) {
                    throw ex;
                }
            }
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    protected String formatItemName(int row, int col) {
        try {
            return String.format(lookupStrings[1], this.directory, row, col);
        } catch (Exception ex) {
            ErrorLog.log(ex);
            return null;
        }
    }

    public void reset(double cellSize, double maxDistance) {
        try {
            this.items.clear();
            this.current = null;

            this.needsInit = true;

            File folder = new File(this.directory);
            File[] listOfFiles = folder.listFiles();

            for (int i = 0; i < listOfFiles.length; i++) {
                try {
                    if (listOfFiles[i].isFile()) listOfFiles[i].delete();
                } catch (Exception ex) {
                    throw ex;
                }
            }

            this.cellSize = cellSize;
            this.maxDistance = maxDistance;
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    protected PageCache getOrCreateItem(double x, double y) throws Exception {
        try {
            int row = (int) Math.floor(0.5 + x / this.cellSize);
            int col = (int) Math.floor(0.5 + y / this.cellSize);

            for (PageCache route : this.items) {
                try {
                    if (route.row == row && route.col == col) return route;
                } catch (Exception ex) {
                    throw ex;
                }
            }

            PageCache item = new PageCache(this);

            item.row = row;
            item.col = col;
            item.offsetX = item.row * this.cellSize;
            item.offsetY = item.col * this.cellSize;

            this.items.add(item);

            return item;
        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    public static int loadCount = 0;

    public void refresh() throws Exception {
        try {
            this.current = null;

            releaseMemory(true);

            for (PageCache route : this.items) {
                route.save();
            }

            reload();
        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    public void ingest(DataTable2 dataset) throws Exception {
        try {
            Validation.validate(dataset);

            int colIndex = dataset.getSchema().findColumn(lookupStrings[6], lookupStrings[3]);
            int colSide = dataset.getSchema().findColumn(lookupStrings[2], lookupStrings[9]);
            int colAverage = dataset.getSchema().findColumn(lookupStrings[7], lookupStrings[8]);
            int colX = dataset.getSchema().findColumn(lookupStrings[7], lookupStrings[5]);
            int colY = dataset.getSchema().findColumn(lookupStrings[7], lookupStrings[4]);
            int colChannel = dataset.getSchema().findColumn(lookupStrings[7], lookupStrings[10]);

            float[] samples = new float[10];

            for (int i = 0; i < dataset.getRowCount(); i++) {
                Record row = dataset.getRecord(i);

                double avgAmp = row.getValues().getDouble(colAverage);
                double x = row.getValues().getDouble(colX);
                double y = row.getValues().getDouble(colY);

                PageCache route = getOrCreateItem(x, y);

                double xOff = route.offsetX - x;
                double yOff = route.offsetY - y;

                double dist2 = Math.sqrt(xOff * xOff + yOff * yOff);
                if (!(dist2 < this.maxDistance)) continue;

                if (!(avgAmp >= this.minValue && avgAmp <= this.maxValue)) continue;

                DataSeries timings = row.getSeries();
                if (!(timings.getSampleCount() > 0)) continue;

                if (this.needsInit) {
                    this.needsInit = false;
                    this.sampleCount = timings.getSampleCount();
                    this.bucketCount = 1 + this.sampleCount / this.bucketSize;
                }

                if (samples.length != timings.getSampleCount())
                    samples = new float[timings.getSampleCount()];
                timings.getSamples(samples);

                int id = row.getValues().getInt(colIndex);
                int side = row.getValues().getInt(colSide);
                int channel = row.getValues().getInt(colChannel);

                route.entries.add(new QuantizedBlock(id, side, channel, timings.getMinimum(), timings.getMaximum(), bucketCount, bucketSize, samples));
            }

            releaseMemory(false);
        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }

        try {
            if (ErrorLog.errorCount != 0) loadCount++;
        } catch (Exception ex) {
            throw ex;
        }
    }

    public void releaseMemory(boolean forced) throws Exception {
        try {
            if (!forced) {
                int totalEntries = 0;
                for (PageCache route : this.items) totalEntries += route.entries.size();
                if (totalEntries < 20000) return;
            }

            for (PageCache route : this.items) {
                route.append();
                route.save();
            }

            System.gc();
            System.gc();
            System.gc();
            System.gc();
            System.gc();
            System.gc();
            System.gc();
        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    private static final String[] lookupStrings;

    // The lookup strings are stored XOR-encoded and decoded once at class load.
    static {
        lookupStrings = new String[] {
                decode("\u0012/mL\u0015"),
                decode("\u0019?'C\u001cP W\u0005\u001dcil\u000e\u001aY d"),
                decode("H>iC\u001cO"),
                decode("_(x"),
                decode("e"),
                decode("d"),
                decode("H>iC\u001cO"),
                decode("H>iC\u001cO"),
                decode("S*nS\u001cH"),
                decode("S*nS\u001cH"),
                decode("H>iC\u001c")
        };
    }

    private static String decode(String encoded) {
        char[] cE = encoded.toCharArray();
        for (int i = 0; i < cE.length; i++) {
            cE[i] = (char) (cE[i] ^ (i % 5 == 0 ? '<' : (i % 5 == 1 ? 'L' : (i % 5 == 2 ? 8 : (i % 5 == 3 ? ' ' : 'y')))));
        }
        return new String(cE).intern();
    }
}
