/*
 * Reads and writes one profile record in a RandomAccessFile: an int tag that must equal
 * header.serialVersion, an int layout version, then cols, rows, origin, sometimes step, and the
 * float values. The number of floats read comes from header.width, while writeTo writes
 * values.length of them, so a record reads back whole only when the two agree. writeTo writes the
 * 1002 layout.
 */
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public class ProfileRecord {

  public int cols, rows;

  public float[] values;

  public float noData;

  public double origin, step;

  final ChartState header;

  public ProfileRecord(ChartState header) {

    this.header = header;

    noData = -9999f;
    step = 1d;
  }

  public void readFrom(RandomAccessFile in) throws Exception {

    int flag = Flags.mode;

    try {

      int magic = in.readInt();

      if (magic != header.serialVersion)

        throw new Exception(strings[1]);

      int ver = in.readInt();

      // Layout 1000 has no step field, so step keeps its current value, which is 1 after
      // construction.
      if (ver == 1000) {

        cols = in.readInt();
        rows = in.readInt();
        origin = in.readDouble();

        values = new float[header.width];

        for (int a = 0; a < header.width; ++a) {

          values[a] = in.readFloat();

          if (flag != 0)
            break;
        }

        if (flag == 0)
          return;
      }

      if (ver == 1001) {

        cols = in.readInt();
        rows = in.readInt();
        origin = in.readDouble();
        step = in.readDouble();

        values = new float[header.width];

        for (int a = 0; a < header.width; ++a) {

          values[a] = in.readFloat();

          if (flag != 0)
            break;
        }

        if (flag == 0)
          return;
      }

      // Layout 1002 holds the same fields as 1001 but reads all floats with one readFully into a
      // pooled buffer and decodes each one at byte offset 4 * index.
      if (ver == 1002) {

        cols = in.readInt();
        rows = in.readInt();
        origin = in.readDouble();
        step = in.readDouble();

        // Values are stored as one block of 4-byte floats.
        ByteBuffer bb = BufferPool.allocate(0,
            4 * header.width);

        in.readFully(
            bb.array(),
            0,
            4 * header.width);

        values = new float[header.width];

        for (int a = 0; a < header.width; ++a) {

          values[a] = bb.getFloat(4 * a);

          if (flag != 0)
            break;
        }

        if (flag == 0)
          return;
      }

      // Reached when no layout branch returned, for example for version 999.
      throw new Exception(strings[0]);

    } catch (Exception ex) {

      ErrorLog.report(ex);

      // The error is logged and then rethrown, so callers still see the failure.
      throw ex;
    }
  }

  public void writeTo(RandomAccessFile out) throws Exception {

    int flag = Flags.mode;

    try {

      out.writeInt(header.serialVersion);

      int ver = 1002;

      out.writeInt(ver);

      if (ver == 1000) {

        out.writeInt(cols);
        out.writeInt(rows);
        out.writeDouble(origin);

        for (int a = 0; a < values.length; ++a) {

          out.writeFloat(values[a]);

          if (flag != 0)
            break;
        }
      }

      if (ver == 1001) {

        out.writeInt(cols);
        out.writeInt(rows);
        out.writeDouble(origin);
        out.writeDouble(step);

        for (int a = 0; a < values.length; ++a) {

          out.writeFloat(values[a]);

          if (flag != 0)
            break;
        }
      }

      if (ver == 1002) {

        out.writeInt(cols);
        out.writeInt(rows);
        out.writeDouble(origin);
        out.writeDouble(step);

        // The floats are packed into one buffer, 4 bytes each, and written with a single call.
        ByteBuffer bb = BufferPool.allocate(0,
            4 * values.length);

        for (int a = 0; a < values.length; ++a) {

          bb.putFloat(a * 4, values[a]);

          if (flag != 0)
            break;
        }

        out.write(
            bb.array(),
            0,
            4 * values.length);

        return;
      }

    } catch (Exception ex) {

      ErrorLog.report(ex);

      throw ex;
    }
  }

  private static final String[] strings =
      new String[] {
          "Unknown version of the profile record",
          "Not a profile record" };
}
