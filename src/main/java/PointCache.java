import java.awt.Color;
import java.awt.Graphics2D;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;

public class PointCache
        implements IndexVisitor {

    protected ArrayList<PointCloud> entries;
    protected String filePath;
    public double selectedX;
    public double selectedY;
    public int selectedCol;
    public int selectedRow;
    protected double spacing;
    protected double radius;
    protected double radiusSq;
    public boolean modified;

    public PointCache(String pcfpath) {
        entries = new ArrayList<PointCloud>();
        modified = false;
        try {
            filePath = pcfpath;
        } catch (Exception err) {
            ErrorLog.report(err);
        }
    }

    public void releaseClouds() {
        try {
            Iterator iterator = entries.iterator();

            do
                if (!iterator.hasNext())
                    break;
                else
                    ((PointCloud) iterator.next()).loadFromTable();
            while (PolygonRegion.haltFlag == 0);
            System.gc();
        } catch (Exception err) {
            ErrorLog.report(err);
        }
    }

    public void save() {
        try {
            RandomAccessFile file = new RandomAccessFile(filePath, strings[2]);
            int f = 34553;
            int version = 1000;
            // empty clouds are not written
            for (int i = entries.size() - 1; i >= 0; i--) {
                PointCloud cloud = entries.get(i);
                try {
                    if (cloud.count < 1) {
                        entries.remove(i);
                    }
                } catch (Exception err) {
                    throw err;
                }
                if (PolygonRegion.haltFlag != 0)
                    break;
            }

            file.writeInt(f);
            file.writeInt(version);
            if (version == 1000) {
                file.writeInt(getCloudCount());
                for (Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
                    ((PointCloud) iterator.next()).save(file);
                    if (PolygonRegion.haltFlag != 0)
                        break;
                }

            }
            file.close();
        } catch (Exception err) {
            ErrorLog.report(err);
        }
    }

    public void load() {
        try {
            clear();
            if (!FileUtil.exists(filePath))
                return;
            RandomAccessFile file = new RandomAccessFile(filePath, strings[2]);
            int f = file.readInt();
            try {
                if (f != 34553)
                    throw new Exception(strings[1]);
            } catch (Exception err) {
                throw err;
            }
            int version = file.readInt();
            if (version == 1000) {
                int num = file.readInt();
                for (int i = 0; i < num; i++) {
                    entries.add(new PointCloud(this, file));
                    if (PolygonRegion.haltFlag != 0)
                        break;
                }
            }
            file.close();
        } catch (Exception err) {
            ErrorLog.report(err);
        }
    }

    public boolean hasClouds() {
        return entries.size() > 0;
    }

    public int getCloudCount() {
        return entries.size();
    }

    public void clearAndSave() {
        try {
            clear();
            save();
        } catch (Exception err) {
            ErrorLog.report(err);
        }
    }

    public void clear() {
        try {
            System.out.println(strings[0]);
            entries.clear();
            System.gc();
            System.gc();
            System.gc();
        } catch (Exception err) {
            ErrorLog.report(err);
        }
    }

    public boolean selectNearest(DataTable2 trajectory, int depth, int segment) {
        try {
            trajectory.setModified(false);
            PointCloud cloud = null;
            int bestdelta = 1000000;
            Iterator iterator = entries.iterator();

            do {
                if (!iterator.hasNext())
                    break;
                PointCloud candidate = (PointCloud) iterator.next();
                if (candidate.count > 1) {
                    int delta = Math.abs(depth - candidate.mode) + Math.abs(segment - candidate.flags);
                    if (delta < bestdelta) {
                        bestdelta = delta;
                        cloud = candidate;
                    }
                }
            } while (PolygonRegion.haltFlag == 0);
            if (cloud == null)
                return false;
            selectedX = cloud.originX;
            selectedY = cloud.originY;
            selectedCol = cloud.mode;
            selectedRow = cloud.flags;
            int idx_row = trajectory.getSchema().addColumn(strings[5], strings[4], ColumnType.Int);
            int idx_col = trajectory.getSchema().addColumn(strings[5], strings[7], ColumnType.Int);
            int idx_dataid = trajectory.getSchema().addColumn(strings[5], strings[6], ColumnType.Float);
            int idx_sample = trajectory.getSchema().addColumn(strings[5], strings[3], ColumnType.Float);
            for (int i = 0; i < cloud.count; i++) {
                Record rec = trajectory.addRecord();
                rec.getValues().set(idx_row, cloud.rows[i]);
                rec.getValues().set(idx_col, cloud.cols[i]);
                rec.getValues().set(idx_dataid, cloud.weights[i]);
                rec.getValues().set(idx_sample, cloud.scores[i]);
                if (PolygonRegion.haltFlag != 0)
                    break;
            }
            AppContext.getInstance().process(trajectory, true, true);
            return true;
        } catch (Exception err) {
            ErrorLog.report(err);
        }
        return false;
    }

    public void buildGrid(double gridsize, double searchradius) {
        try {
            radius = searchradius;
            radiusSq = radius * radius;
            spacing = gridsize;
            entries.clear();
            ArrayWriter xwriter = new ArrayWriter();
            ArrayWriter ywriter = new ArrayWriter();
            AppContext.getInstance().getFirstTable().collect(strings[8], xwriter);
            AppContext.getInstance().getFirstTable().collect(strings[9], ywriter);
            AppContext.getInstance().getSecondTable().collect(strings[8], xwriter);
            AppContext.getInstance().getSecondTable().collect(strings[9], ywriter);
            double x = xwriter.getMin() + 0.5D * spacing;

            while (x < xwriter.getMax()) {
                double y = ywriter.getMin() + 0.5D * spacing;

                do {
                    if (y >= ywriter.getMax())
                        break;
                    PointCloud cloud = new PointCloud(this, x, y);
                    entries.add(cloud);
                    y += spacing;
                } while (PolygonRegion.haltFlag == 0);

                x += spacing;
                if (PolygonRegion.haltFlag != 0)
                    return;
            }
        } catch (Exception err) {
            ErrorLog.report(err);
        }
    }

    public void addSample(double x, double y, int depth, int segment, float dataid, float value) {
        try {
            double dy, dx;
            for (Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
                PointCloud cloud = (PointCloud) iterator.next();
                dx = x - cloud.originX;
                dy = y - cloud.originY;
                if (dx * dx + dy * dy < radiusSq) {
                    int newRecord = cloud.table.addRow();
                    cloud.table.setInt(newRecord, cloud.rowColumn, depth);
                    cloud.table.setInt(newRecord, cloud.colColumn, segment);
                    cloud.table.setFloat(newRecord, cloud.valueColumn, dataid);
                    cloud.table.setFloat(newRecord, cloud.weightColumn, value);
                }
                if (PolygonRegion.haltFlag != 0)
                    break;
            }

        } catch (Exception err) {
            ErrorLog.report(err);
        }
    }

    @Override
    public boolean isValidIndex(int index) {
        return false;
    }

    @Override
    public int getIndexOffset(int index) {
        return 0;
    }

    @Override
    public void applyToPair(ArrayWriter xwriter, ArrayWriter ywriter, int indexOffset) {
        try {
            PointCloud cloud;
            for (Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
                cloud = (PointCloud) iterator.next();
                if (cloud.count > 0) {
                    xwriter.add(cloud.originX);
                    ywriter.add(cloud.originY);
                }
                if (PolygonRegion.haltFlag != 0)
                    break;
            }

        } catch (Exception err) {
            ErrorLog.report(err);
        }
    }

    @Override
    public void applyToItem(ArrayWriter imagewriter, int indexOffset) {
    }

    @Override
    public void applyToNode(PaintContext context, int indexOffset) {
        try {
            if (context.pass != 0) {
                return;
            }
            ViewState state = context.state;
            ViewTransform transform = context.transform;
            Graphics2D g2d = context.graphics;
            double sx = transform.getScaleX();
            double bx = transform.getOffsetX();
            double sy = transform.getScaleY();
            double by = transform.getOffsetY();
            int size = 13;
            int hcs = size / 2;
            g2d.setColor(Color.magenta);
            PointCloud cloud;
            for (Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
                cloud = (PointCloud) iterator.next();
                if (cloud.count > 0) {
                    // screen position is cached on the cloud for later picking
                    cloud.mode = (int) (sx * cloud.originX + bx);
                    cloud.flags = (int) (sy * cloud.originY + by);
                    g2d.drawOval(cloud.mode - hcs, cloud.flags - hcs, size, size);
                }
                if (PolygonRegion.haltFlag != 0) {
                    break;
                }
            }

        } catch (Exception err) {
            ErrorLog.report(err);
        }
    }

    private static final String[] strings;

    static {
        String[] encoded = { "?\u0005S6\"\u0015\u0007Qw$\u0014\u000c\u0016'?\u0015\u0007Bw3\u001d\n^2", "2\u0006Bw1\\\u0019Y>>\u0008IU63\u0014\u000c\u001619\u0010\u000c", "\u000e\u001e", "/\u0008['<\u0019", ".\u0006A", "?\u0005Y\"4", "8\u0008B6\u0019\u0018", "?\u0006Z\"=\u0012", "$", "%" };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
    }

    // XOR with a repeating five-value key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 124;
                    break;
                case 1:
                    key = 105;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 87;
                    break;
                default:
                    key = 80;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
