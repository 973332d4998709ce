import java.awt.Color;
import java.awt.Graphics2D;
import java.io.RandomAccessFile;

public class PolygonRegion
        implements IndexVisitor {
    public double[] xs;
    public double[] ys;
    protected int[] screenX = new int[3];
    protected int[] screenY = new int[3];
    public Color fillColor = new Color(192, 255, 192);
    public double cosAngle;
    public double sinAngle;
    public double probeX;
    public double probeY;
    public static int haltFlag;
    private static final String[] STRINGS;

    static {
        String[] encoded = { "\u0013X", "/@\u0001\u001bdA_\u001aW|\u0006@\u001b\u001bc\u0008C\u0010", "1@\u001cUqAC\u001c^vAF\u001bHl\u0005JUOm\u0004\u000f\u0005Ti\u0018H\u001aU" };
        String[] decoded = new String[encoded.length];
        for (int slot = 0; slot < encoded.length; slot++) {
            char[] chars = encoded[slot].toCharArray();
            int index = 0;
            // xor every char with a five-value key; the first char is always touched
            do {
                int key;
                switch (index % 5) {
                    case 0:
                        key = 97;
                        break;
                    case 1:
                        key = 47;
                        break;
                    case 2:
                        key = 117;
                        break;
                    case 3:
                        key = 59;
                        break;
                    default:
                        key = 5;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            decoded[slot] = new String(chars).intern();
        }
        STRINGS = decoded;
    }

    public PolygonRegion(double[] sourceXs, double[] sourceYs) {
        int halt = haltFlag;
        try {
            if (sourceXs.length < 3) {
                return;
            }
            this.xs = new double[sourceXs.length];
            this.ys = new double[sourceXs.length];
            int index = 0;
            while (index < sourceXs.length) {
                this.xs[index] = sourceXs[index];
                this.ys[index] = sourceYs[index];
                if (halt != 0) break;
                ++index;
            }
        }
        catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public PolygonRegion(int count) {
        try {
            if (count < 3) return;
            this.xs = new double[count];
            this.ys = new double[count];
            return;
        }
        catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public PolygonRegion() {
    }

    public static void runDemo() {
        try {
            PolygonRegion p = new PolygonRegion(4);
            try {
                p.xs[0] = 0.0;
                p.ys[0] = 0.0;
                p.xs[1] = 100.0;
                p.ys[1] = 0.0;
                p.xs[2] = 100.0;
                p.ys[2] = 100.0;
                p.xs[3] = 0.0;
                p.ys[3] = 100.0;
                if (!p.contains(50.0, 50.0)) return;
                System.out.println(STRINGS[2]);
                return;
            }
            catch (Exception e) {
                throw e;
            }
        }
        catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public void clear() {
        this.xs = null;
        this.ys = null;
    }

    public boolean hasPolygon() {
        if (this.xs == null) return false;
        if (this.ys == null) {
            return false;
        }
        if (this.xs.length < 3) return false;
        if (this.ys.length < 3) return false;
        return true;
    }

    public void load(String path) throws Exception {
        int halt = haltFlag;
        try {
            this.xs = null;
            this.ys = null;
            if (!FileUtil.exists(path)) {
                return;
            }
            RandomAccessFile randomAccessFile = new RandomAccessFile(path, STRINGS[0]);
            int magic = randomAccessFile.readInt();
            try {
                if (magic != 941854) {
                    throw new Exception(STRINGS[1]);
                }
            }
            catch (Exception e) {
                throw e;
            }
            if (randomAccessFile.readInt() == 1000) {
                int count = randomAccessFile.readInt();
                if (count < 3) {
                    randomAccessFile.close();
                    return;
                }
                this.xs = new double[count];
                this.ys = new double[count];
                int index = 0;
                while (index < count) {
                    this.xs[index] = randomAccessFile.readDouble();
                    this.ys[index] = randomAccessFile.readDouble();
                    ++index;
                    if (halt != 0) break;
                }
            }
            randomAccessFile.close();
            return;
        }
        catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    public void save(String path) {
        int halt = haltFlag;
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(path, STRINGS[0]);
            int magic = 941854;
            int version = 1000;
            try {
                randomAccessFile.writeInt(magic);
                randomAccessFile.writeInt(version);
            }
            catch (Exception e) {
                throw e;
            }
            if (version == 1000) {
                if (this.xs == null) {
                    randomAccessFile.writeInt(0);
                    randomAccessFile.close();
                    return;
                }
                randomAccessFile.writeInt(this.xs.length);
                int index = 0;
                while (index < this.xs.length) {
                    randomAccessFile.writeDouble(this.xs[index]);
                    randomAccessFile.writeDouble(this.ys[index]);
                    ++index;
                    if (halt != 0) break;
                }
            }
            randomAccessFile.close();
        }
        catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public PolygonRegion copy() {
        try {
            if (this.xs == null) return new PolygonRegion();
            return new PolygonRegion(this.xs, this.ys);
        }
        catch (Exception e) {
            ErrorLog.log(e);
        }
        return new PolygonRegion();
    }

    public boolean contains(double x, double y) {
        int halt = haltFlag;
        try {
            if (this.xs == null) {
                return false;
            }
            this.probeX = x;
            this.probeY = y;
            double minX = Double.MAX_VALUE;
            double maxX = -Double.MAX_VALUE;
            double minY = Double.MAX_VALUE;
            double maxY = -Double.MAX_VALUE;
            double nearest = Double.MAX_VALUE;
            int nearestIndex = -9999;
            int index = 0;
            while (index < this.xs.length) {
                minX = Math.min(this.xs[index], minX);
                maxX = Math.max(this.xs[index], maxX);
                minY = Math.min(this.ys[index], minY);
                maxY = Math.max(this.ys[index], maxY);
                double distance = Math.abs(this.probeX - this.xs[index]) + Math.abs(this.probeY - this.ys[index]);
                if (distance < nearest) {
                    nearestIndex = index;
                    nearest = distance;
                }
                ++index;
                if (halt != 0) break;
            }
            double extent = Math.max(maxX - minX, maxY - minY);
            // a point lying on a vertex counts as inside
            if (nearest < 1.0E-5 * extent) {
                return true;
            }
            if (y >= maxY) {
                return false;
            }
            if (y <= minY) {
                return false;
            }
            if (x >= maxX) {
                return false;
            }
            if (x <= minX) {
                return false;
            }
            // turn the ray step by step until it passes through no vertex
            double step = 0.00031415558973857936;
            double angle = 0.0 - step;
            this.cosAngle = 1.0;
            this.sinAngle = 0.0;
            boolean hitsVertex = true;
            while (hitsVertex) {
                hitsVertex = false;
                angle += step;
                this.cosAngle = Math.cos(angle);
                this.sinAngle = Math.sin(angle);
                index = 0;
                while (index < this.xs.length && !hitsVertex) {
                    double along = (this.xs[index] - this.probeX) * this.cosAngle + (this.ys[index] - this.probeY) * this.sinAngle;
                    if (along > 0.0) {
                        double rayX = x + along * this.cosAngle;
                        double rayY = y + along * this.sinAngle;
                        if (Math.abs(rayX - this.xs[index]) + Math.abs(rayY - this.ys[index]) < 1.0E-7 * extent) {
                            hitsVertex = true;
                        }
                    }
                    ++index;
                    if (halt != 0) break;
                }
                if (halt != 0) break;
            }
            int crossings = 0;
            index = 0;
            while (index < this.xs.length - 1) {
                if (this.intersects(this.xs[index], this.ys[index], this.xs[index + 1], this.ys[index + 1])) {
                    ++crossings;
                }
                ++index;
                if (halt != 0) break;
            }
            try {
                if (this.intersects(this.xs[0], this.ys[0], this.xs[this.xs.length - 1], this.ys[this.xs.length - 1])) {
                    ++crossings;
                }
            }
            catch (Exception e) {
                throw e;
            }
            if (crossings % 2 != 1) return false;
            return true;
        }
        catch (Exception e) {
            ErrorLog.log(e);
        }
        return false;
    }

    protected boolean intersects(double x1, double y1, double x2, double y2) {
        double distance;
        try {
            double denominator = this.sinAngle * (x2 - x1) - this.cosAngle * (y2 - y1);
            if (Math.abs(denominator) < 1.0E-7) {
                return false;
            }
            double t = (this.sinAngle * (this.probeX - x1) - this.cosAngle * (this.probeY - y1)) / denominator;
            try {
                if (t <= 0.0) return false;
                if (t >= 1.0) {
                    return false;
                }
            }
            catch (Exception e) {
                throw e;
            }
            if (Math.abs(this.cosAngle) > 0.01) {
                distance = (x1 - this.probeX + t * (x2 - x1)) / this.cosAngle;
                if (haltFlag != 0) {
                    distance = (y1 - this.probeY + t * (y2 - y1)) / this.sinAngle;
                }
            } else {
                distance = (y1 - this.probeY + t * (y2 - y1)) / this.sinAngle;
            }
        }
        catch (Exception e) {
            ErrorLog.log(e);
            return false;
        }
        return distance > 0.0;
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
    public void applyToNode(PaintContext paintContext, int mode) {
        int halt = haltFlag;
        try {
            if (this.xs == null) {
                return;
            }
            if (this.xs.length < 2) {
                return;
            }
            if (this.screenY.length != this.xs.length) {
                this.screenY = new int[this.xs.length];
                this.screenX = new int[this.xs.length];
            }
            if (paintContext.pass != 0) return;
            ViewTransform viewTransform = paintContext.transform;
            Graphics2D graphics2D = paintContext.graphics;
            graphics2D.setColor(this.fillColor);
            double scaleX = viewTransform.getScaleX();
            double offsetX = viewTransform.getOffsetX();
            double scaleY = viewTransform.getScaleY();
            double offsetY = viewTransform.getOffsetY();
            int index = 0;
            while (index < this.xs.length) {
                this.screenX[index] = (int)(scaleX * this.xs[index] + offsetX);
                this.screenY[index] = (int)(scaleY * this.ys[index] + offsetY);
                ++index;
                if (halt != 0) break;
            }
            graphics2D.fillPolygon(this.screenX, this.screenY, this.screenX.length);
        }
        catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    @Override
    public void applyToPair(ArrayWriter arrayWriter, ArrayWriter arrayWriter2, int mode) {
        try {
            if (this.xs == null) {
                return;
            }
            arrayWriter.add(this.xs);
            arrayWriter2.add(this.ys);
        }
        catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    @Override
    public void applyToItem(ArrayWriter arrayWriter, int mode) {
    }
}
