import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

public class SessionSnapshot {
    static int magic = 0xF371;
    static boolean throttle = false;
    private static final String[] strings = new String[] { decode("!rI7"), decode("<iRg\u007fRlI%>\u0014oJ\"$R"), decode("\\rK7") };

    /** Removes the XOR mask from an embedded string constant. */
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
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
        finishedAt = newDate;
    }
    public double getProgress() { return progress; }


    static HashMap<String, String> interned = new HashMap<>();

    /**
     * Writes the snapshot to a temporary file next to the target and copies it over the target.
     */
    public static void save(String path_, SessionSnapshot job) throws Exception {
        FileOutputStream fundamental_ = null;
        try {
            ByteArrayOutputStream numBytes = new ByteArrayOutputStream();
            DataOutputStream message = new DataOutputStream(numBytes);

            message.writeInt(magic);
            message.writeUTF(job.getUuid());
            message.writeUTF(job.getName());
            message.writeUTF(job.getState().toString());
            message.writeLong(job.getStartedAt().getTime());
            message.writeLong(job.getCreatedAt().getTime());
            message.writeLong(job.getModifiedAt().getTime());
            message.writeLong(job.getFinishedAt().getTime());


            message.writeBoolean(job.isComplete());
            message.writeDouble(job.getProgress());

            message.writeUTF(job.getNote());

            int totalEvents = job.getEvents().size();
            message.writeInt(totalEvents);


            for (int e = 0; e < totalEvents; e++) {
                LongRange event = job.getEvents().get(e);
                message.writeLong(event.rangeStart);
                message.writeLong(event.rangeEnd);

            }

            boolean hasError = job.error != null;
            message.writeBoolean(hasError);

            if (hasError) {
                ByteArrayOutputStream bytes2 = new ByteArrayOutputStream();
                ObjectOutputStream objectMessage = new ObjectOutputStream(bytes2);
                objectMessage.writeObject(job.error);
                objectMessage.close();
                byte[] numBytes2 = bytes2.toByteArray();
                message.writeInt(numBytes2.length);
                message.write(numBytes2);

            }

            // end mark
            message.writeInt(magic);

            message.close();

            int suffix = 1;
            String keyFile2 = path_ + strings[2];
            File file = new File(keyFile2);

            while (file.exists()) {
                keyFile2 = path_ + strings[2] + Integer.toString(suffix);
                file = new File(keyFile2);
                suffix++;
            }


            byte[] a2 = numBytes.toByteArray();

            fundamental_ = new FileOutputStream(keyFile2);
            fundamental_.write(a2, 0, a2.length);
            fundamental_.close();
            fundamental_=null;
            Files.copy(Paths.get(keyFile2), Paths.get(path_), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            file.delete();
        }
        catch (Exception ex) {
            if (fundamental_ != null)
                fundamental_.close();
            ErrorLog.log(ex);
            throw ex;
        }
    }

    public static void trace(String path, String message) {
    }

    public static String intern2(String key) {
        synchronized (interned) {
            String cached = interned.get(key);
            if (cached == null) {
                cached = key;
                interned.put(key, key);
            }
            return cached;
        }
    }

    public static SessionSnapshot load(String path_) throws Exception {
        SessionSnapshot job_ = null;

        FileInputStream fundamental_ = null;
        try {
            job_ = new SessionSnapshot();
            File h1 = new File(path_);

            fundamental_ = new FileInputStream(path_);
            int numTotalBytes = (int) h1.length();


            if (numTotalBytes >= 0x30)  // minimum file size
            {

                byte[] a2 = new byte[numTotalBytes];
                int bytesRead = fundamental_.read(a2, 0, a2.length);

                if (bytesRead != numTotalBytes)
                    return null;

                fundamental_.close();
                fundamental_=null;

                ByteArrayInputStream bytes = new ByteArrayInputStream(a2);
                DataInputStream message = new DataInputStream(bytes);


                int magicValue = message.readInt();
                if (magicValue != magic) {
                    return null;
                }

                // the end mark occupies the last four bytes
                message.reset();
                message.skipBytes(numTotalBytes - 4);
                magicValue = message.readInt();
                if (magicValue != magic) {
                    return null;
                }

                message.reset();

                int magicValue2 = message.readInt();
                if (magicValue2 != magic)
                    throw new Exception(strings[1] + path_);

                job_.uuid = message.readUTF();
                job_.name = message.readUTF();
                String stateName = message.readUTF();
                job_.status = JobStatus.valueOf(stateName);

                long startedAtMillis = message.readLong();
                long createdAtMillis = message.readLong();
                long modifiedAtMillis = message.readLong();
                long finishedAtMillis= message.readLong();


                job_.startedAt = new Date(startedAtMillis);
                job_.createdAt = new Date(createdAtMillis);
                job_.modifiedAt = new Date(modifiedAtMillis);
                job_.finishedAt = new Date(finishedAtMillis);

                job_.complete = message.readBoolean();
                job_.progress = message.readDouble();

                job_.note = message.readUTF();

                int totalEvents = message.readInt();

                for (int e = 0; e < totalEvents; e++) {
                    long start = message.readLong();
                    long end = message.readLong();
                    LongRange event = new LongRange(start, end);
                    job_.events.add(event);

                }

                boolean failed = message.readBoolean();
                if (failed) {
                    int numEBytes = message.readInt();
                    byte[] eB = new byte[numEBytes];
                    message.read(eB, 0, eB.length);
                    ByteArrayInputStream istream = new ByteArrayInputStream(eB);
                    ObjectInputStream objectMessage = new ObjectInputStream(istream);
                    job_.error = (Exception) objectMessage.readObject();
                }

                magicValue = message.readInt();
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
            if (fundamental_ != null)
                fundamental_.close();
            ErrorLog.log(ex);
            throw ex;
        }

        return job_;
    }

    public void setNote(String newValue,Date createDate) {
        new NoteRecord(newValue, createDate.getTime());
        note = newValue;
    }


    public void addEvent(long start, long end) {
        LongRange event = new LongRange(start, end);
        events.add(event);
    }


    public String getUuid() { return uuid; }
    public boolean isComplete() { return complete; }
    public void setComplete(boolean c) {
        complete = c;
    }
    public JobStatus getState() { return status; }
    public void setState(JobStatus newState) {
        status = newState;
    }


}
