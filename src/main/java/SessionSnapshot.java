/*
 * Holds the state of one job and persists it in a custom binary file. That state is a status, a
 * name, four timestamps, a completion flag and progress, a note, a list of long ranges and an
 * optional exception. save writes the fields with DataOutputStream between two copies of a magic
 * number, stores the exception through Java serialization, and replaces the target by copying from
 * a temporary file. load reads the whole file, checks the magic at both ends, then reads the
 * fields back in exactly the same order, so any change to the layout in one method must be
 * mirrored in the other. Both methods log failures through ErrorLog and rethrow them.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

public class SessionSnapshot {
    /**
     * Written as both the first and the last four bytes of every saved file; load checks both
     * copies before trusting the contents.
     */
    static int magic = 0xF371;
    static boolean throttle = false;
    /**
     * strings[0] is the toString result, strings[1] prefixes the error message for a bad header in
     * load, and strings[2] is the suffix for the temporary file in save.
     */
    private static final String[] strings = new String[] { decode("!rI7"), decode("<iRg\u007fRlI%>\u0014oJ\"$R"), decode("\\rK7") };

    /** Removes the XOR mask from an embedded string constant. */
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The mask cycles with period five over the character position; because XOR undoes
            // itself, the same routine both masks and unmasks.
            switch (i % 5) {
                case 0:
                    mask = 114;
                    break;
                case 1:
                    mask = 6;
                    break;
                case 2:
                    mask = 38;
                    break;
                case 3:
                    mask = 71;
                    break;
                default:
                    mask = 30;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // Interning returns the canonical instance, so equal constants share one object.
        return new String(chars).intern();
    }


    JobStatus status = JobStatus.Created;
    Date createdAt;
    Date modifiedAt;
    Date startedAt;
    boolean complete = false;
    double progress = 0;
    Date finishedAt;
    String uuid = "";
    String name = "";
    Exception error = null;
    String note = "";
    ArrayList<LongRange> events = new ArrayList<LongRange>();

    public SessionSnapshot() {
        // startedAt keeps the construction time, while createdAt, modifiedAt and finishedAt are
        // reset to epoch zero below; each snapshot gets a fresh random uuid.
        startedAt = new Date();
        createdAt = new Date();
        modifiedAt = new Date();
        finishedAt = new Date();
        createdAt.setTime(0);
        createdAt.setTime(0);
        modifiedAt.setTime(0);
        finishedAt.setTime(0);
        uuid = UUID.randomUUID().toString();

    }
    @Override
    public String toString() {
        return strings[0];
    }

    public String getName() {
        return name;
    }
    public void setName(String newName) {
        name = newName;
    }

    public JobStatus getStatus() {
        return status;
    }
    public void setStatus(JobStatus newStatus) {
        status = newStatus;
    }
    public Exception getError() {
        return error;
    }
    public void setError(Exception newError) {
        error = newError;
    }
    public String getNote() { return note; }
    public ArrayList<LongRange> getEvents() { return events; }

    public Date getStartedAt() { return startedAt; }
    public Date getCreatedAt() { return createdAt; }
    public void setCreatedAt(Date newDate) { createdAt = newDate; }
    public Date getModifiedAt() { return modifiedAt; }
    public void setModifiedAt(Date newDate) { modifiedAt = newDate; }
    public Date getFinishedAt() { return finishedAt; }
    public void setProgress(double newProgress, Date newDate) {
        progress = newProgress;
        // Recording progress also replaces the finish timestamp with the given date.
        finishedAt = newDate;
    }
    public double getProgress() { return progress; }


    /**
     * Cache for intern2, guarded by synchronizing on the map itself.
     */
    static HashMap<String, String> interned = new HashMap<>();

    /**
     * Writes the snapshot to a temporary file next to the target and copies it over the target.
     */
    public static void save(String path_, SessionSnapshot job) throws Exception {
        FileOutputStream out = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(bytes);

            // Layout: magic, uuid, name, status, four timestamps in milliseconds, complete flag,
            // progress, note, event count and pairs, error flag with optional blob, then magic
            // again. writeUTF throws on a null string or one whose encoding exceeds 65535 bytes,
            // so every string field must stay non-null and within that size.
            data.writeInt(magic);
            data.writeUTF(job.getUuid());
            data.writeUTF(job.getName());
            // load parses this text with JobStatus.valueOf, so the two must agree on the status
            // name.
            data.writeUTF(job.getState().toString());
            data.writeLong(job.getStartedAt().getTime());
            data.writeLong(job.getCreatedAt().getTime());
            data.writeLong(job.getModifiedAt().getTime());
            data.writeLong(job.getFinishedAt().getTime());


            data.writeBoolean(job.isComplete());
            data.writeDouble(job.getProgress());

            data.writeUTF(job.getNote());

            // A count followed by 16 bytes per event, start then end, in list order.
            int totalEvents = job.getEvents().size();
            data.writeInt(totalEvents);


            for (int e = 0; e < totalEvents; e++) {
                LongRange event = job.getEvents().get(e);
                data.writeLong(event.rangeStart);
                data.writeLong(event.rangeEnd);

            }

            // The exception goes in as a length-prefixed blob of Java serialization. It and
            // everything it references must be serializable, or writeObject throws and the save
            // fails before any file is touched.
            boolean hasError = job.error != null;
            data.writeBoolean(hasError);

            if (hasError) {
                ByteArrayOutputStream errorStream = new ByteArrayOutputStream();
                ObjectOutputStream objectMessage = new ObjectOutputStream(errorStream);
                objectMessage.writeObject(job.error);
                objectMessage.close();
                byte[] errorBytes = errorStream.toByteArray();
                data.writeInt(errorBytes.length);
                data.write(errorBytes);

            }

            // end mark
            data.writeInt(magic);

            data.close();

            // Picks the first free temporary name: the target path plus the suffix, then the
            // suffix followed by 1, 2 and so on while each candidate exists.
            int suffix = 1;
            String tempPath = path_ + strings[2];
            File file = new File(tempPath);

            while (file.exists()) {
                tempPath = path_ + strings[2] + Integer.toString(suffix);
                file = new File(tempPath);
                suffix++;
            }


            byte[] content = bytes.toByteArray();

            // The full content reaches the temporary file before the target is touched. The copy
            // with REPLACE_EXISTING then overwrites the target, and only after that is the
            // temporary file deleted.
            out = new FileOutputStream(tempPath);
            out.write(content, 0, content.length);
            out.close();
            out=null;
            Files.copy(Paths.get(tempPath), Paths.get(path_), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            file.delete();
        }
        catch (Exception ex) {
            // Closes a stream that is still open, then logs and rethrows, so callers see the
            // original failure.
            if (out != null)
                out.close();
            ErrorLog.log(ex);
            throw ex;
        }
    }

    public static void trace(String path, String message) {
    }

    public static String intern2(String key) {
        // Returns the first instance stored for an equal key, so later equal strings map to that
        // one object.
        synchronized (interned) {
            String cached = interned.get(key);
            if (cached == null) {
                cached = key;
                interned.put(key, key);
            }
            return cached;
        }
    }

    /**
     * Returns null for files shorter than 48 bytes, a short read, or a wrong magic at either end.
     * Parse errors, unknown status names and rejected error classes are logged and rethrown.
     */
    public static SessionSnapshot load(String path_) throws Exception {
        SessionSnapshot job_ = null;

        FileInputStream in = null;
        try {
            job_ = new SessionSnapshot();
            File file = new File(path_);

            in = new FileInputStream(path_);
            int numTotalBytes = (int) file.length();


            if (numTotalBytes >= 0x30)  // minimum file size
            {

                byte[] content = new byte[numTotalBytes];
                // A single read call must deliver the whole file; otherwise load returns null.
                int bytesRead = in.read(content, 0, content.length);

                if (bytesRead != numTotalBytes)
                    return null;

                in.close();
                in=null;

                ByteArrayInputStream bytes = new ByteArrayInputStream(content);
                DataInputStream data = new DataInputStream(bytes);


                int magicValue = data.readInt();
                if (magicValue != magic) {
                    return null;
                }

                // the end mark occupies the last four bytes
                data.reset();
                // Rewinding works because a ByteArrayInputStream is marked at position 0 by
                // default; skipping to four bytes before the end lands on the trailing magic.
                data.skipBytes(numTotalBytes - 4);
                magicValue = data.readInt();
                if (magicValue != magic) {
                    return null;
                }

                // Rewinds again so the fields are read from the start; rereading the header steps
                // past it.
                data.reset();

                if (data.readInt() != magic)
                    throw new Exception(strings[1] + path_);

                job_.uuid = data.readUTF();
                job_.name = data.readUTF();
                // valueOf throws for a name that matches no status, which ends the load with a
                // logged exception.
                job_.status = JobStatus.valueOf(data.readUTF());

                long startedAtMillis = data.readLong();
                long createdAtMillis = data.readLong();
                long modifiedAtMillis = data.readLong();
                long finishedAtMillis= data.readLong();


                job_.startedAt = new Date(startedAtMillis);
                job_.createdAt = new Date(createdAtMillis);
                job_.modifiedAt = new Date(modifiedAtMillis);
                job_.finishedAt = new Date(finishedAtMillis);

                job_.complete = data.readBoolean();
                job_.progress = data.readDouble();

                job_.note = data.readUTF();

                int totalEvents = data.readInt();

                for (int e = 0; e < totalEvents; e++) {
                    long start = data.readLong();
                    long end = data.readLong();
                    job_.events.add(new LongRange(start, end));

                }

                // Mirrors save: a flag, then a length and that many serialized bytes.
                boolean failed = data.readBoolean();
                if (failed) {
                    int numEBytes = data.readInt();
                    byte[] eB = new byte[numEBytes];
                    data.read(eB, 0, eB.length);
                    ByteArrayInputStream istream = new ByteArrayInputStream(eB);
                    ObjectInputStream objectMessage = new ObjectInputStream(istream);
                    // only what save writes here: an exception with its causes, stack trace and suppressed list
                    objectMessage.setObjectInputFilter(info -> {
                        Class<?> c = info.serialClass();
                        while (c != null && c.isArray())
                            c = c.getComponentType();
                        // Arrays are unwrapped to their element type before the check. A null
                        // class, which the filter receives for checks that carry no class, is
                        // allowed. Any class not listed makes readObject throw, so the load fails.
                        return c == null || c.isPrimitive() || c == Object.class || Throwable.class.isAssignableFrom(c) || c == StackTraceElement.class
                                || c == ArrayList.class || c == Collections.emptyList().getClass() ? ObjectInputFilter.Status.ALLOWED : ObjectInputFilter.Status.REJECTED;
                    });
                    // The cast throws if the stored object is a Throwable that is not an
                    // Exception.
                    job_.error = (Exception) objectMessage.readObject();
                }

                // Reads the four bytes right after the body; when the layout matches, these are
                // the same trailing magic checked earlier.
                magicValue = data.readInt();
                if (magicValue != magic) {
                    return null;
                }
            }
            else
            {
                return null;
            }
        }
        catch (Exception ex) {
            if (in != null)
                in.close();
            ErrorLog.log(ex);
            throw ex;
        }

        return job_;
    }

    public void setNote(String newValue,Date createDate) {
        // createDate is dereferenced, so a null date throws before note changes.
        new NoteRecord(newValue, createDate.getTime());
        note = newValue;
    }


    public void addEvent(long start, long end) {
        // Events are saved and reloaded in insertion order.
        events.add(new LongRange(start, end));
    }


    public String getUuid() { return uuid; }
    public boolean isComplete() { return complete; }
    public void setComplete(boolean c) {
        complete = c;
    }
    /**
     * These read and replace the same status field as getStatus and setStatus; save goes through
     * getState.
     */
    public JobStatus getState() { return status; }
    public void setState(JobStatus newState) {
        status = newState;
    }


}
