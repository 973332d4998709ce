import java.io.File;

// Corrector's store: the embedded file database beside its model file.
public class DataStore extends DbConnection {
    public DataStore(String fileName) throws Exception {
        // Resolved against the working directory at construction, so later directory changes do
        // not move the store.
        super(new File(fileName).getAbsolutePath());
    }
}
