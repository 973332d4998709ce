/*
 * Reads and writes a fixed binary header made of a magic number, a format version, width, height,
 * count, offset and timestamp. One constructor builds a header in memory with placeholder offset
 * and timestamp. The other reads the fields from a file and rejects a wrong magic number or any
 * version other than 1000. write emits the same fields in the order the reading constructor
 * expects, so the two must change together.
 */
import java.io.RandomAccessFile;

public class FileHeader {
    
    /**
     * A constant that every file must begin with; the reading constructor checks it first.
     */
    protected int magic;
    public int width;
    public int height;
    public int count;
    public int offset;
    public long timestamp;

    public FileHeader(int width2, int height2) {
        this.magic = 54564565;
        // The value -9999 marks an offset or timestamp that has not been set.
        this.offset = -9999;
        this.count = 0;
        this.timestamp = -9999;
        this.width = width2;
        this.height = height2;
    }
    
    public FileHeader(RandomAccessFile file) throws Exception {
        boolean flag = SaveRecord.versionChecked;
        this.magic = 54564565;
        this.offset = -9999;
        this.count = 0;
        this.timestamp = -9999;
        try {
            // The layout is magic, version, width, height, count and offset as ints, then the
            // timestamp as a long: 32 bytes in all.
            int magicNumber = file.readInt();
            try {
                if(magicNumber != this.magic) {
                    throw new Exception(FileHeader.STRINGS[1]);
                }
           }
           catch(Exception e) {
               throw e;
           }
            int version = file.readInt();
            try {
                if (version != 1000) {
                    throw new Exception(FileHeader.STRINGS[0]);
                }
                this.width = file.readInt();
                this.height = file.readInt();
                this.count = file.readInt();
                this.offset = file.readInt();
                this.timestamp = file.readLong();
                if(flag) {
                    AppContext.eventCount++;
                    throw new Exception(FileHeader.STRINGS[0]);
                }
            }
            catch(Exception e) { 
                throw e;
            };
        }
        catch(Exception e) {
            // The error is logged and rethrown so the caller still sees a header it cannot read.
            ErrorLog.log(e);
            throw e;
        }
    }
    
    public void write(RandomAccessFile file) throws Exception {
        try {
        int version = 1000;
        try {
            file.writeInt(this.magic);
            file.writeInt(version);
            if(version == 1000) {
                 file.writeInt(this.width);
                 file.writeInt(this.height);
                 file.writeInt(this.count);
                 file.writeInt(this.offset);
                 file.writeLong(this.timestamp);
            }
        }
        catch(Exception e) { throw e; }
        }
        catch(Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }
    
    /**
     * Two exception messages built by XOR in the static block: index 1 is for a wrong magic number
     * and index 0 for a wrong version.
     */
    private static final String[] STRINGS;
    
    static {
        String ap[] = {"", ""};
        int stage = -1;
        String text = "";
        // The loop runs twice: the first pass, with stage -1, fills slot 0, and the second, with
        // stage 0, fills slot 1.
        while (true) {
            char ac[] = text.toCharArray();
            for (int i = 0; i < ac.length; i++) {
                int key;
                switch(i % 5) {                
                    case 0: key = 43; break;
                    case 1: key = 2; break;
                    case 2: key = 47; break;
                    case 3: key = 2; break;
                    default: key = 79; break;
                }
                ac[i] = (char)(ac[i] ^ key);
            }
            text = new String(ac).intern();

            switch (stage) {
                case 0:
                    ap[1] = text;
                    break;

                default:
                    ap[0] = text;
                    stage = 0;
                    text = "";
                    continue;
            }
            break;
        }
        STRINGS = ap;
    }
}
