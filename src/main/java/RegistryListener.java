// Told when the tasks of an ItemRegistry have run.
public interface RegistryListener {
	void onNotify(ItemRegistry registry);
}
