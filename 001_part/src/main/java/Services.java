// Hands modules the services of the open project.
public class Services {
    private static final Services instance = new Services();

    public static Services getInstance() {
        return instance;
    }

    public DataStore2 getDataStore() {
        return AppContext.getInstance().getDataStore();
    }
}
