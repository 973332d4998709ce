import java.util.ArrayList;

// Where the named profiles of a section are listed: the open project's store
// (AppContext.getProfiles()).
public interface ProfileStore {
    /**
     * Returns the names stored under the section. Store errors reach the caller.
     */
    ArrayList<String> listKeys(String section) throws Exception;
}
