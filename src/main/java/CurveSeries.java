/*
 * Keeps one SamplePoint per color index, seeded with world coordinates from a TraceLine and
 * persisted to a binary file. The constructor fills the list, then either saves it when no file
 * exists or reads each point back when the stored count matches. resample pushes a shared onset,
 * scale and sample count into every point and records the first and last indices that hold
 * samples, and interpolate reads those bounds. applyToNode draws each point's samples as small
 * squares through the view transform; the other IndexVisitor methods do nothing.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class CurveSeries implements IndexVisitor {
    
    /**
     * List position is the color index, so the order must match the order the points were written
     * to the file.
     */
    protected ArrayList<SamplePoint> curves;
    protected String fileName;
    /**
     * Scratch buffer that interpolate fills and returns, so each blended result is overwritten by
     * the next blending call.
     */
    protected float[] values;
    protected boolean dirty;
    protected int sampleCount;
    protected float scale;
    protected float shift;
    /**
     * After resample, this is the smallest index whose point has samples; if none has any, it
     * stays at 1000000.
     */
    protected int firstIndex;
    /**
     * After resample, this is the largest index whose point has samples; if none has any, it stays
     * 0.
     */
    protected int lastIndex;
    
    public CurveSeries(String fileName, int colorCount, TraceLine transform) {
        int flag = SeriesFlags.state;
        this.curves = new ArrayList<SamplePoint> ();
        this.values = new float[10];
        this.dirty = true;
        this.sampleCount = 10;
        this.scale = 4.0f;
        this.shift = 0.0f;
        try {
        this.fileName = fileName;
        for(int i=0; i < colorCount; i++) {
            SamplePoint pt = new SamplePoint();
            pt.worldX = transform.getPointX(i);
            pt.worldY = transform.getPointY(i);
            this.curves.add(pt);
            if(flag != 0)break;
        }
        // A missing file is created from the freshly seeded points, and the constructor returns
        // because there is nothing to read back.
        if(!FileUtil.exists(this.fileName)) {
            this.save();
            return;
        }
        // Opened with the access mode held in TEXT, the same one that save uses.
        try (RandomAccessFile file = new RandomAccessFile(this.fileName,TEXT)) {
        int colors = file.readInt();
        // On a count mismatch the seeded points are kept and the file is left as it is.
        if(colors != colorCount) {
              return;
        }
        for(int i=0; i < colors; i++) {
            this.curves.get(i).read(file);
            if(flag != 0) break;
        }
        }
        }
        catch(Exception e)  { ErrorLog.log(e);  }        
    }
    
    public int getCurveCount() { return this.curves.size(); }
    
    public SamplePoint getCurve(int i) {
        try {
            return this.curves.get(i);
        }
        catch(Exception e) { ErrorLog.log(e); return null; }
    }
    
    /**
     * Counts the points with at least one sample; on an exception it logs and returns 0.
     */
    public int countNonEmpty() {
        int flag = SeriesFlags.state;
        try {
            int n = 0;
            for(SamplePoint traceData : this.curves) {
             try {   
                if(traceData.sampleCount() > 0) {
                    n++;
                }
             }
             catch(Exception e) { throw e; }
             if(flag != 0) break;
            }
            return n;
        }
        catch(Exception e) { ErrorLog.log(e); return 0; }
    }
    
    public void resample(float onset, float maxStops, int min) {
        int flag = SeriesFlags.state;
        try {
            // The sample count is at least 10 and the scale at least 2.0; for example min 4 gives
            // 10, and min 25 gives 25.
            this.sampleCount = Math.max(min, 10);
            this.values = new float[this.sampleCount];
            this.scale = Math.max(maxStops, 2.0f);
            this.shift = onset;
            // These sentinels let the min and max below pick up only indices with samples.
            this.firstIndex = 1000000;
            this.lastIndex = 0;
            for(int i=0; i < this.curves.size(); i++) {
               SamplePoint trace = this.curves.get(i);
               try {
               trace.resample(this.shift, this.scale, this.sampleCount);
               if(trace.sampleCount() > 0) {
                  this.firstIndex = Math.min(this.firstIndex, i);
                  this.lastIndex = Math.max(this.lastIndex, i);
                }
               }
               catch(Exception e) { throw e; }
             if(flag != 0) break;
            }
        }
        catch(Exception e) { ErrorLog.log(e); }
    }
    
    // Linear interpolation between the nearest non-empty neighbours
    public float[] interpolate(int index) throws Exception {
        int flag = SeriesFlags.state;
        try {
            // An index at or outside the bounds gets the end point's own array, not a copy.
            if(index <= this.firstIndex) {
                return this.curves.get(this.firstIndex).getValues();
            }
            if(index >= this.lastIndex) {
                return this.curves.get(this.lastIndex).getValues();
            }
            SamplePoint traceData = this.curves.get(index);
            if(traceData.sampleCount() > 0) {
                return traceData.getValues();
            }
            // The scans stop at firstIndex and lastIndex at the latest, because both bounds hold
            // samples and index lies strictly between them.
            int k0 = index -1;
            SamplePoint td0 = this.curves.get(k0);
            while(td0.sampleCount() < 1) {
                k0--;
                td0 = this.curves.get(k0);
                if(flag != 0) break;
            }
            int k1 = index +1;
            SamplePoint td1 = this.curves.get(k1);
            while(td1.sampleCount() < 1) {
                k1++;
                td1 = this.curves.get(k1);
                if(flag != 0) break;
            }
            // For example, with k0=2, k1=6 and index=3, sg=4, w1=0.25 and w0=0.75, so the nearer
            // neighbour weighs more.
            float sg = k1 - k0;
            float w1 = (index - k0) / sg;
            float w0 = (k1 - index) / sg;
            float[] v0 = td0.getValues();
            float[] v1 = td1.getValues();
            // Both neighbour arrays must hold at least sampleCount values.
            for(int i=0; i < this.sampleCount; i++) {
                this.values[i] = w0 * v0[i] + w1  * v1[i];
                if(flag != 0) break;
            }
            return this.values;
        }
        catch(Exception e) { ErrorLog.log(e); throw e; }
    }
    
    /**
     * Writes the point count and then each point in list order, which is the layout the
     * constructor reads back.
     */
    public void save() {
        int flag = SeriesFlags.state;
        try (RandomAccessFile file = new RandomAccessFile(this.fileName,TEXT)) {
            file.writeInt(this.curves.size());
            for(int i=0; i < this.curves.size(); i++) {
                this.curves.get(i).write(file);
                if(flag != 0) break;
            }
        }
        catch(Exception e) { ErrorLog.log(e); }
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
    public void applyToPair(ArrayWriter writer1, ArrayWriter writer2, int index) {
        
    }
    
    @Override
    public void applyToItem(ArrayWriter writer, int index) {
        
    }
    
    @Override
    public void applyToNode(PaintContext context, int index) {
        int flag = SeriesFlags.state;
        try {
            ViewState state1 = context.state;
            ViewTransform transform = context.transform;
            Graphics2D g = context.graphics;
            g.setColor(Color.black);
            double d0 = transform.getScaleX();
            double dc = transform.getOffsetX();
            double d1 = transform.getScaleY();
            double ed = transform.getOffsetY();
            for(int k=0; k < this.curves.size(); k++) {
               SamplePoint trace = this.curves.get(k);
               trace.screenX = -999999;
               // Screen x comes from the list index through the transform's x scale and offset,
               // and is kept on the point.
               trace.screenX = (int)(d0 * k + dc);
               for(int i=0; i < trace.sampleCount(); i++) {
                   int y = (int)(d1 * trace.getSample(i).value + ed);
                   // Draws a 5-by-5 square centred on the sample.
                   g.fillRect(trace.screenX-2, y-2, 5,5);
                 if(flag != 0) break;
               }
                if(flag != 0) break;
            }
        }
        catch(Exception e) { ErrorLog.log(e); }
    } 
      
    /**
     * The file access mode, built in the static block by XOR-ing each character with a key chosen
     * by its position modulo 5.
     */
    private static final String TEXT;
    
    static {
        char[] ac = "bY".toCharArray();
        for(int x=0; x < ac.length; x++) {
            char key;
            switch(x %5) {
            case 0: key = '\020'; break;
            case 1: key = '.'; break;
            case 2: key = 'G'; break;
            case 3: key = '^'; break;
            default: key = '4'; break;
            } 
            ac[x] = (char)(ac[x] ^ key);
        }
        TEXT = new String(ac).intern();    
    }
}
