// Hands modules the services of the open project.
public class Services {
    private static final Services instance = new Services();

    public static Services getInstance() {
        return instance;
    }

    // the open project's database; none while no project is open (the synthetic 2-D window started alone)
    public DataStore2 getDataStore() {
        // Null while the context is not ready; callers must check.
        return AppContext.getInstance().isReady() ? AppContext.getInstance().getDataStore() : null;
    }
}
